// Part of the Android stand-in (Robolectric): Robolectric's own Toast.makeText gives a toast with
// no view, while the platform, for an app that targets SDK 29 or lower, gives its own LinearLayout
// with the message, which the toast libraries cast and fill. This shadow runs the platform's
// makeText and, for such an app, gives the toast the platform's text-toast view.
package hostshadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@Implements(Toast.class)
public class ShadowPlatformToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = reflector(ToastReflector.class).makeText(context, text, duration);
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R)
            toast.setView(reflector(ToastPresenterReflector.class).getTextToastView(context, text));
        toast.setDuration(duration);
        return toast;
    }

    @ForType(Toast.class)
    interface ToastReflector {
        @Static
        @Direct
        Toast makeText(Context context, CharSequence text, int duration);
    }

    @ForType(className = "android.widget.ToastPresenter")
    interface ToastPresenterReflector {
        @Static
        View getTextToastView(Context context, CharSequence text);
    }
}
