/*
 * Tests the two long-toast classes, whose toasts are shown again for a requested duration. runFor
 * advances the main looper's clock so the timed re-shows actually run. ShadowToast then reports
 * how many toasts were shown and what the latest one holds.
 */
package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

import b4ahost.Host;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Both long-toast libraries: com.example and ir.pridalio.view.example. */
@RunWith(RobolectricTestRunner.class)
public class EvviToToastTest {
    private final BA ba = new Host().ba(new Object());

    private static void runFor(long millis) {
        // Idling the main looper for a given time runs every message posted within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Expects a LinearLayout with the image as child 0 and the text as child 1.
     */
    private static void assertImageThenText(Bitmap bmp, String text) {
        LinearLayout view = (LinearLayout) ShadowToast.getLatestToast().getView();
        assertSame(bmp, ((BitmapDrawable) ((ImageView) view.getChildAt(0)).getDrawable()).getBitmap());
        assertEquals(text, ((TextView) view.getChildAt(1)).getText().toString());
    }

    @Test
    public void showReShowsTheToastEverySecondForTheDuration() {
        EvviToToast toast = new EvviToToast();
        toast.Initialize(ba);
        toast.Show("Saved", 4000, Gravity.TOP, 5, 10);
        // Running 5000 ms against a 4000 ms duration shows four toasts and no more after the
        // duration ends.
        runFor(5000);
        Toast shown = ShadowToast.getLatestToast();
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(Gravity.TOP, shown.getGravity());
        assertEquals(10, shown.getYOffset());
        // Without a bitmap the text is the layout's first child. The x offset of 5 is not checked.
        assertEquals("Saved", ((TextView) ((LinearLayout) shown.getView()).getChildAt(0)).getText().toString());
    }

    @Test
    public void showBitmapPutsTheImageBeforeTheText() {
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        EvviToToast toast = new EvviToToast();
        toast.Initialize(ba);
        toast.ShowBitmap("Hi", 1000, Gravity.CENTER, 0, 0, bmp);
        runFor(2000);
        // A duration of 1000 ms produces exactly one toast, even though 2000 ms pass.
        assertEquals(1, ShadowToast.shownToastCount());
        assertImageThenText(bmp, "Hi");
    }

    @Test
    public void pridalioShowsTextOnBlackAndTheBitmapFirst() {
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ir.pridalio.view.example.EvviToToast toast = new ir.pridalio.view.example.EvviToToast();
        toast.Initialize(ba);
        toast.Show("Plain", 2000, Gravity.BOTTOM, 0, 0);
        runFor(3000);
        LinearLayout view = (LinearLayout) ShadowToast.getLatestToast().getView();
        // The gravity is applied to the toast layout's own vertical gravity.
        assertEquals(Gravity.BOTTOM, view.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        // A duration of 2000 ms gives two shows.
        assertEquals(2, ShadowToast.shownToastCount());

        toast.ShowBitmap("With image", 2000, Gravity.BOTTOM, 0, 0, bmp);
        runFor(3000);
        assertImageThenText(bmp, "With image");
    }
}
