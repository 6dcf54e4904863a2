/*
 * Shows toasts on a black background, optionally with a bitmap, for a caller-chosen duration
 * rather than the fixed short length. Each toast is created short, then shown again on every tick
 * of a countdown until the duration ends.
 */
package ir.pridalio.view.example;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

@BA.Version(1.40f)
@BA.ShortName("EvviTo_CustomToast")
public class EvviToToast {
    private BA ba;

    /**
     * Must run before any Show call, because both Show methods build the toast from this BA's
     * application context.
     */
    public void Initialize(final BA ba) {
        this.ba = ba;
    }

    /**
     * Duration is in milliseconds. For 3500 the countdown runs 2500 ms with 1000 ms ticks. At or
     * below 1000 the countdown has no time left, so only onFinish shows it.
     */
    public void Show(CharSequence message, int duration, int gravity, int xOffset, int yOffset) {

        final Toast toast = Toast.makeText(ba.applicationContext.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);

        // Assumes the default toast view is a LinearLayout, since the cast fails otherwise.
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        toastLayout.setGravity(Gravity.BOTTOM);
        toastLayout.setBackgroundResource(android.R.color.black);

        // re-show the toast every second so it stays visible for the requested duration
        new CountDownTimer(duration - 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            @Override
            public void onFinish() {
                toast.show();
            }
        }.start();
    }

    /**
     * Same timing as Show, with the bitmap inserted above the message text.
     */
    public void ShowBitmap(CharSequence message, int duration, int gravity, int xOffset, int yOffset, Bitmap b) {

        final Toast toast = Toast.makeText(ba.applicationContext.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);

        LinearLayout toastLayout = (LinearLayout) toast.getView();
        ImageView imageView = new ImageView(ba.applicationContext.getApplicationContext());
        imageView.setImageBitmap(b);
        toastLayout.setGravity(97);
        toastLayout.setBackgroundResource(android.R.color.black);
        // Index 0 puts the image before the existing text view in the layout.
        toastLayout.addView(imageView, 0);

        new CountDownTimer(duration - 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            @Override
            public void onFinish() {
                toast.show();
            }
        }.start();
    } 
}
