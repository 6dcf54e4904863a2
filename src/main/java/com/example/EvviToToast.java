/*
 * Shows a Toast at a chosen gravity and offset, and keeps it on screen for a caller-given time by
 * showing it again once per second from a CountDownTimer. ShowBitmap does the same after it adds
 * an image in front of the text. Initialize stores the BA, but neither show method reads it.
 */
package com.example;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

@BA.ShortName("EvviToCustomToast")
@BA.Version(1.1f)
public class EvviToToast {
    private BA ba;
    public void Initialize(final BA ba) {
        this.ba = ba;
    }

    public void Show(final CharSequence text, final int duration , final int gravity , final int xOffset , final int yOffset) {
        final Toast mToast = Toast.makeText(BA.applicationContext.getApplicationContext(), text, Toast.LENGTH_SHORT);
        mToast.setGravity(gravity, xOffset, yOffset);
        // The timer runs for duration minus 1000 ms. It ticks once at start and then every second,
        // and onFinish shows the Toast once more. For a duration of 5000, the Toast is shown at
        // about 0, 1, 2, 3 and 4 seconds.
        new CountDownTimer(duration - 1000 /*Total time to show Toast*/, 1000 /*interval*/) {
            public void onTick(long millisUntilFinished) {
                mToast.show();
            }
            public void onFinish() {
                mToast.show();
            }
        }.start();
    }

    public void ShowBitmap(final CharSequence text, final int duration , final int gravity , final int xOffset , final int yOffset , final Bitmap bmp) {
        final Toast mToast = Toast.makeText(BA.applicationContext.getApplicationContext(), text, Toast.LENGTH_SHORT);
        mToast.setGravity(gravity, xOffset, yOffset);
        LinearLayout toastView = (LinearLayout) mToast.getView();
        ImageView imageView = new ImageView(BA.applicationContext.getApplicationContext());
        imageView.setImageBitmap(bmp);
        // Index 0 puts the image before the Toast's existing text view in its layout.
        toastView.addView(imageView, 0);

        new CountDownTimer(duration - 1000 /*Total time to show Toast*/, 1000 /*interval*/) {
            public void onTick(long millisUntilFinished) {
                mToast.show();
            }
            public void onFinish() {
                mToast.show();
            }
            public void Color(int color){
                mToast.getView().setBackgroundColor(android.graphics.Color.WHITE);
            }
        }.start();
    }
}
