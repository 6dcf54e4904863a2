/*
 * Checks that SMMagnetNativeContentAd assigns ids to the six bound views when it builds the native
 * ad view. It also checks that Load raises receive or fail depending on the panel it is given.
 */
package misafen.magnet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import b4ahost.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMMagnetNativeContentAdTest {
    private final Host host = new Host();

    public class App {
        public void _ad_receive() {
            host.record("receive");
        }

        public void _ad_fail(int code, String reason) {
            host.record("fail", code);
        }
    }

    /**
     * Puts the views in a FrameLayout and wraps it as a B4A panel, so the bound views also sit in
     * the background passed to BuildNativeAdView.
     */
    private PanelWrapper panel(View... views) {
        FrameLayout layout = new FrameLayout(host.activity);
        for (View v : views)
            layout.addView(v);
        return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), layout);
    }

    @Test
    public void boundViewsGetTheirIdsAndTheLoadIsReceivedOrFails() {
        BA ba = host.ba(new App());
        View[] views = {new ImageView(host.activity), new ImageView(host.activity), new ImageView(host.activity),
                new TextView(host.activity), new TextView(host.activity), new TextView(host.activity)};
        PanelWrapper background = panel(views);
        SMMagnetNativeContentAd ad = new SMMagnetNativeContentAd();
        // Initialize links the Ad prefix to the App's _ad_ handlers.
        ad.Initialize(ba, "Ad");
        ad.BindViews(AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), views[0]),
                AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), views[1]),
                AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), views[2]),
                AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), views[3]),
                AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), views[4]),
                AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), views[5]));
        // The ids are read back in the order the views were bound: three image views, then three
        // labels.
        ad.BuildNativeAdView(ba, background);
        StringBuilder ids = new StringBuilder();
        for (View v : views)
            ids.append(v.getId());
        // indicative 1, icon 2, image 5, description 4, call to action 6, title 3
        assertEquals("125463", ids.toString());
        // The first Load uses the panel with the bound views and raises receive. The second uses a
        // panel holding only a fresh TextView and raises fail with code 1; the reason is not
        // recorded.
        ad.Load("placement", background);
        ad.Load("placement", panel(new TextView(host.activity)));
        assertEquals("[receive[], fail[1]]", host.events.toString());
    }
}
