/*
 * Runs as a plain program through main, which hands this class to JUnitCore and turns the outcome
 * into an exit code. Its one test builds the example activity and calls its call methods in a
 * fixed order. After each call whose result comes later, such as a dialog click, a toast, an image
 * load, an HTTP reply or a timer tick, it lets the main looper run. Each fake, such as the HTTP
 * server or the store binding, is set up just before the call that needs it.
 */
package com.evvito.aks.neveshtesaz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.farsitel.bazaar.IUpdateCheckService;

import java.nio.file.Files;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/**
 * Starts the example app under Robolectric, which stands for Android, and does the host's part: it
 * runs the main looper, clicks, answers the picker, plays the store and serves HTTP on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Prints each failure's stack trace, then exits with 0 only when every test passed and with 1
     * otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Advances the main looper's clock in 50 ms steps and sleeps 20 ms of real time after each
     * step, so work posted from other threads gets a chance to arrive. For example, runFor(100)
     * makes two steps: 100 ms of looper time and about 40 ms of wall time.
     */
    private static void runFor(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void run() throws Exception {
        main app = Robolectric.buildActivity(main.class).setup().get();

        app.callDesignerLayout();

        app.callDialog();
        runFor(100);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        runFor(100);

        app.callToast();
        // Runs the looper for 3000 ms, the same figure that callToast passes to Show, before the
        // toast is read back.
        runFor(3000);
        // Takes the toast's first child as the TextView that holds its text, which only works
        // while the toast's view is a LinearLayout.
        TextView text = (TextView) ((LinearLayout) ShadowToast.getLatestToast().getView()).getChildAt(0);
        System.out.println("toast: \"" + text.getText() + "\" shown " + ShadowToast.shownToastCount() + " times");

        app.callImageLoad(Files.createTempDirectory("example").toString());
        runFor(1000);
        app.printImage();

        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"version\":\"2.1\"}"));
        // Port 0 lets the system choose a free port. The single queued response answers the first
        // request only.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        app.callHttp(new Retrofit.Builder().baseUrl(server.url("/")).build());
        runFor(1000);
        // The server is shut down only after a second of looper time, so the request can complete
        // first.
        server.shutdown();

        app.callNotification();

        app.callRam();
        runFor(1100);

        app.callPickImage();
        Intent picker = shadowOf(app).getNextStartedActivityForResult().intent;
        // Hands the picker's own Intent back with RESULT_OK and an image content URI, which
        // reaches main.onActivityResult.
        shadowOf(app).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/12")));

        shadowOf(app.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.farsitel.bazaar.service.UpdateCheckService.BIND").setPackage("com.farsitel.bazaar"),
                new ComponentName("com.farsitel.bazaar", "UpdateCheckService"),
                new IUpdateCheckService.Stub() {
                    public long getVersionCode(String packageName) {
                        // The stub returns 21 for this app's package and -1 for any other.
                        return packageName.equals(app.getPackageName()) ? 21 : -1;
                    }
                });
        app.callStoreVersion();
        runFor(100);

        app.callAd();

        // A separate plain activity, so callActivityFinish has another activity to finish.
        app.callActivityFinish(Robolectric.buildActivity(Activity.class).setup().get());

        app.callImageEffect();
    }
}
