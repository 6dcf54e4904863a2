// Stand-in for the Magnet ad SDK (an ad service; not rebuilt). It serves no ads: load reports to
// the listener from what it was given, a receive when the binder's ids name views in the panel,
// a failure otherwise.
package com.magnetadservices.sdk;

import android.app.Activity;
import android.view.ViewGroup;

public class MagnetNativeContentAd {
    public static final int ERROR_NO_VIEWS = 1;

    private MagnetAdLoadListener listener;
    private MagnetNativeViewBinder binder;

    private MagnetNativeContentAd() {
    }

    public static MagnetNativeContentAd create(Activity activity) {
        return new MagnetNativeContentAd();
    }

    public void setAdLoadListener(MagnetAdLoadListener listener) {
        this.listener = listener;
    }

    public void buildNativeAdView(ViewGroup panel, MagnetNativeViewBinder binder) {
        this.binder = binder;
    }

    public void load(String placementId, ViewGroup panel) {
        if (listener == null)
            return;
        if (binder != null) {
            for (int id : binder.ids) {
                if (id != 0 && panel.findViewById(id) != null) {
                    listener.onReceive();
                    return;
                }
            }
        }
        listener.onFail(ERROR_NO_VIEWS, "No view of the binder is in the panel");
    }
}
