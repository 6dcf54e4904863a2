/*
 * Runs each push message through both notification builders and checks the resulting Notification
 * for title, text, ticker, icons, click and dismiss intents, LEDs, sound, flags, priority, style
 * extras, custom layout and action buttons. A local MockWebServer answers every image URL with a
 * blank PNG whose width and height are read from the request path, so the download branches get
 * real bitmaps of known size. setUp starts the server before each test and tearDown stops it
 * afterwards. buildBoth always returns the Api21 result first and the Compat result second, and
 * the priority checks depend on that order.
 */
package co.ronash.pushe.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.ronash.pushe.R;
import co.ronash.pushe.action.NotificationAction;
import co.ronash.pushe.exception.NotificationException;
import co.ronash.pushe.message.model.ActionButton;
import co.ronash.pushe.message.model.PushMessage;
import co.ronash.pushe.task.impl.NotificationReceiverTask;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Both builders, NotificationBuilderApi21 and NotificationBuilderCompat, on the same messages. */
@RunWith(RobolectricTestRunner.class)
public class NotificationBuildersTest {
    /**
     * The Robolectric application serves as the builders' context, and its package name and icon
     * are the values the intents and the small-icon fallback are checked against.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so every test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Keeps only digits and 'x' and splits on 'x', so "/img40x20.png" gives ["40",
                // "20"], while "/missing.png" gives [""], which is too short and gets a 404.
                String[] size = request.getPath().replaceAll("[^0-9x]", "").split("x");
                if (size.length < 2)
                    return new MockResponse().setResponseCode(404);
                // Builds an empty ARGB_8888 bitmap of the requested size and sends it as PNG
                // bytes, so the tests can identify each downloaded image by its width.
                Bitmap b = Bitmap.createBitmap(Integer.parseInt(size[0]), Integer.parseInt(size[1]), Bitmap.Config.ARGB_8888);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.PNG, 100, png);
                return new MockResponse().setBody(new Buffer().write(png.toByteArray()));
            }
        });
        // Port 0 lets the system pick a free port on loopback, and image() reads that port back
        // through server.url.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Encodes the size in the path in the form the dispatcher parses, for example image(30, 10)
     * gives ".../img30x10.png".
     */
    private String image(int width, int height) {
        return server.url("/img" + width + "x" + height + ".png").toString();
    }

    /**
     * Both builders receive notification id 42, which the click intent carries as its
     * "notification_id" extra.
     */
    private Notification[] buildBoth(PushMessage m) throws NotificationException {
        return new Notification[]{new NotificationBuilderApi21(context, m, 42).build(),
                new NotificationBuilderCompat(context, m, 42).build()};
    }

    /**
     * Robolectric's shadow returns the Intent that a PendingIntent wraps, so the test can read its
     * extras.
     */
    private static Intent saved(android.app.PendingIntent pi) {
        return shadowOf(pi).getSavedIntent();
    }

    /**
     * Only id, title and content are set, so the builders apply no style and the template extra
     * stays null.
     */
    private static PushMessage plain() {
        PushMessage m = new PushMessage();
        m.messageId = "m1";
        m.title = "Sale";
        m.content = "Half price today";
        return m;
    }

    @Test
    public void plainMessageWithIntentsLightsSoundOngoingAndPriority() throws Exception {
        PushMessage m = plain();
        m.ticker = "New sale";
        m.action = new NotificationAction("open_app");
        m.ledColor = Color.RED;
        m.ledOnTime = 300;
        m.ledOffTime = 700;
        m.sound = "yes";
        m.ongoing = true;
        // The two builders treat 5 differently: Api21 turns it into PRIORITY_MAX, while Compat
        // stores 5 unchanged.
        m.priority = 5;
        Notification[] both = buildBoth(m);
        for (Notification n : both) {
            assertEquals("Sale", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Half price today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals("New sale", n.tickerText.toString());
            assertNull(n.extras.getString(Notification.EXTRA_TEMPLATE));
            assertEquals(context.getApplicationInfo().icon, n.getSmallIcon().getResId());
            Intent click = saved(n.contentIntent);
            // The extras are joined into one string for a single comparison, and the trailing
            // "null" shows that a plain content click carries no button id.
            assertEquals("open_app clicked 42 m1 null", click.getStringExtra("action") + " " + click.getStringExtra("response_action")
                    + " " + click.getStringExtra("notification_id") + " " + click.getStringExtra("orig_msg_id") + " " + click.getStringExtra("btn_id"));
            assertEquals(NotificationReceiverTask.class.getName(), click.getStringExtra("task_class"));
            assertEquals(context.getPackageName(), click.getPackage());
            Intent dismiss = saved(n.deleteIntent);
            // The delete intent carries only the "dismissed" response and no action.
            assertEquals("dismissed null", dismiss.getStringExtra("response_action") + " " + dismiss.getStringExtra("action"));
            assertEquals(Color.RED + " 300 700", n.ledARGB + " " + n.ledOnMS + " " + n.ledOffMS);
            // A sound value of "yes" becomes the system default notification sound.
            assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, n.sound);
            assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        }
        assertEquals(Notification.PRIORITY_MAX, both[0].priority);
        assertEquals(5, both[1].priority);

        // The second round flips each option: a low priority is kept by both builders, LED colour
        // 0 gives no LED colour, an empty sound string gives no sound, and the ongoing flag is
        // cleared.
        m.priority = Notification.PRIORITY_LOW;
        m.ledColor = 0;
        m.sound = "";
        m.ongoing = false;
        for (Notification n : buildBoth(m)) {
            assertEquals(Notification.PRIORITY_LOW, n.priority);
            assertEquals(0, n.ledARGB);
            assertNull(n.sound);
            assertEquals(0, n.flags & Notification.FLAG_ONGOING_EVENT);
        }
    }

    @Test
    public void bigTextStyleFallsBackToTitleAndContent() throws Exception {
        PushMessage m = plain();
        // With bigContent set and no bigTitle, the big title falls back to the normal title
        // "Sale".
        m.bigContent = "All shoes are half price until Friday";
        m.summary = "Shop";
        for (Notification n : buildBoth(m)) {
            assertEquals(Notification.BigTextStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
            assertEquals("Sale", n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
            assertEquals(m.bigContent, n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
            assertEquals("Shop", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        }
        // With bigContent removed but bigTitle set, the builders still fill the big-text extras
        // and use the normal content as the big text.
        m.bigContent = null;
        m.bigTitle = "Big sale";
        for (Notification n : buildBoth(m)) {
            assertEquals("Big sale", n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
            assertEquals("Half price today", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        }
    }

    @Test
    public void bigPictureStyleWithDownloadedImagesAndIcons() throws Exception {
        PushMessage m = plain();
        m.imageUrl = image(40, 20);
        // The large icon must come from iconUrl's 16-pixel image, not from the 8-pixel bigIconUrl
        // image.
        m.bigIconUrl = image(8, 8);
        m.iconUrl = image(16, 16);
        // usePusheIcon makes the small icon R.drawable.ic_pushe instead of the app icon.
        m.usePusheIcon = true;
        for (Notification n : buildBoth(m)) {
            assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
            Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
            assertEquals(40, picture.getWidth());
            assertEquals(R.drawable.ic_pushe, n.getSmallIcon().getResId());
            assertEquals(16, n.getLargeIcon().loadDrawable(context).getIntrinsicWidth());
        }
        m.usePusheIcon = false;
        // A smallIconName of "pushe" also resolves to R.drawable.ic_pushe.
        m.smallIconName = "pushe";
        m.imageUrl = null;
        for (Notification n : buildBoth(m))
            assertEquals(R.drawable.ic_pushe, n.getSmallIcon().getResId());
        // An unknown icon name falls back to the application icon.
        m.smallIconName = "no such icon";
        for (Notification n : buildBoth(m))
            assertEquals(context.getApplicationInfo().icon, n.getSmallIcon().getResId());
    }

    @Test
    public void backgroundImageFillsTheCustomLayout() throws Exception {
        PushMessage m = plain();
        m.backgroundImageUrl = image(30, 10);
        for (Notification n : buildBoth(m)) {
            // The custom RemoteViews is inflated into a throwaway parent so the background
            // ImageView can be looked up and its bitmap measured.
            android.view.View v = n.contentView.apply(context, new FrameLayout(context));
            ImageView bg = v.findViewById(R.id.notif_bkgrnd_image);
            assertEquals(30, ((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth());
            // When the custom layout is used, the standard title extra stays unset.
            assertNull(n.extras.getCharSequence(Notification.EXTRA_TITLE));
        }
    }

    @Test
    public void actionButtonsCarryTheirIdsActionsAndIcons() throws Exception {
        PushMessage m = plain();
        ActionButton yes = new ActionButton();
        yes.id = 7;
        yes.text = "Buy";
        yes.icon = "ic_pushe";
        yes.action = new NotificationAction("open_url");
        ActionButton no = new ActionButton();
        no.id = 8;
        no.text = "Later";
        no.icon = "no_such_icon";
        // The button ids become the "btn_id" string extras ("7" and "8") on each button's
        // PendingIntent.
        m.buttons = Arrays.asList(yes, no);
        for (Notification n : buildBoth(m)) {
            assertEquals(2, n.actions.length);
            assertEquals("Buy", n.actions[0].title.toString());
            assertEquals(R.drawable.ic_pushe, n.actions[0].getIcon().getResId());
            Intent buy = saved(n.actions[0].actionIntent);
            assertEquals("open_url 7 clicked", buy.getStringExtra("action") + " " + buy.getStringExtra("btn_id") + " " + buy.getStringExtra("response_action"));
            Intent later = saved(n.actions[1].actionIntent);
            // The second button has no action and an icon name that does not resolve, yet it still
            // gets an intent, with a null "action" extra.
            assertEquals("null 8", later.getStringExtra("action") + " " + later.getStringExtra("btn_id"));
        }
    }

    @Test
    public void anImageThatCannotBeDownloadedFailsTheBuild() {
        PushMessage m = plain();
        // The dispatcher returns 404 for this path, so the download fails and build throws.
        m.imageUrl = server.url("/missing.png").toString();
        try {
            new NotificationBuilderApi21(context, m, 1).build();
            fail();
        } catch (NotificationException expected) {
            assertEquals("Downloading custom_notification image failed", expected.getMessage());
        }
        m.imageUrl = null;
        // When the background image fails in the Compat builder, the exception carries the message
        // below.
        m.backgroundImageUrl = server.url("/missing.png").toString();
        try {
            new NotificationBuilderCompat(context, m, 1).build();
            fail();
        } catch (NotificationException expected) {
            assertEquals("Downloading custom_notification big icon failed", expected.getMessage());
        }
    }
}
