/*
 * Checks that selectimage starts an image picker for a result and turns each returned intent into
 * a pick_result event. It also checks that resizeImage scales a bitmap so its longer side equals
 * the given width.
 */
package cymevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import anywheresoftware.b4a.BA;

import b4ahost.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectImageTest {
    private final Host host = new Host();

    public class App {
        public void _pick_result(boolean success, String dir, String path) {
            host.record("pick_result", success, dir, path);
        }
    }

    @Test
    public void raisesResultForContentAndFileUrisAndNothingForNoDataOrExtrasOnly() {
        BA ba = host.ba(new App());
        selectimage picker = new selectimage();
        picker.Initialize(ba, "Pick");

        // Each ChooseImageFromGalley call starts a new activity for a result. Its request code is
        // read from the shadow so each answer goes back to the pending request.
        picker.ChooseImageFromGalley();
        ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        ba.onActivityResult(started.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        picker.ChooseImageFromGalley();
        started = shadowOf(host.activity).getNextStartedActivityForResult();
        ba.onActivityResult(started.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/a.jpg")));

        picker.ChooseImageFromGalley();
        started = shadowOf(host.activity).getNextStartedActivityForResult();
        // A cancel with no intent and an OK carrying only an extra and no data URI must raise
        // nothing. So the final list holds just two events: the content URI with the ContentDir
        // folder, and the file URI as its bare path with an empty folder.
        ba.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);

        picker.ChooseImageFromGalley();
        started = shadowOf(host.activity).getNextStartedActivityForResult();
        ba.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().putExtra("data", 1));

        assertEquals("[pick_result[true, ContentDir, content://media/external/images/media/7], "
                + "pick_result[true, , /sdcard/DCIM/a.jpg]]", host.events.toString());
    }

    @Test
    public void resizeMakesTheLongerSideTheGivenWidth() {
        selectimage picker = new selectimage();
        // 400x200 scaled by 100/400 gives 100x50, 200x400 gives 50x100, and the 300x300 square
        // scaled by 100/300 gives 100x100.
        Bitmap wide = picker.resizeImage(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100);
        Bitmap tall = picker.resizeImage(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888), 100);
        Bitmap square = picker.resizeImage(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888), 100);
        assertEquals("100x50 50x100 100x100", wide.getWidth() + "x" + wide.getHeight() + " "
                + tall.getWidth() + "x" + tall.getHeight() + " " + square.getWidth() + "x" + square.getHeight());
    }
}
