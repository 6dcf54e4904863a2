package co.ronash.pushe.notification;

import android.content.Context;

import co.ronash.pushe.util.text.StringUtils;

public class IconResolver {

    /**
     * The app's drawable of that name, or 0 when there is none.
     */
    public static int getIconResourceId(Context context, String iconName) {
        // Returns 0 for null or empty names without any lookup; getIdentifier also gives 0 when no
        // drawable has that name.
        if (StringUtils.isEmpty(iconName)) {
            return 0;
        }
        return context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
    }
}
