/*
 * Wraps a Magnet native content ad for B4A code: Initialize creates the ad and stores a
 * lower-cased event prefix, BindViews records the views to fill, BuildNativeAdView attaches a
 * listener that turns SDK callbacks into "_preload", "_receive", "_fail" and "_close" events and
 * builds the ad view in a panel, and Load requests an ad for a placement. Initialize must run
 * first, since every other method reads the object it creates, and BindViews must precede
 * BuildNativeAdView, which reads the stored views.
 */
package misafen.magnet;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import com.magnetadservices.sdk.BadImplementationException;
import com.magnetadservices.sdk.MagnetAdLoadListener;
import com.magnetadservices.sdk.MagnetNativeContentAd;
import com.magnetadservices.sdk.MagnetNativeViewBinder;

@BA.ActivityObject
@BA.ShortName("SMMagnetNativeContentAd")
public class SMMagnetNativeContentAd extends AbsObjectWrapper<MagnetNativeContentAd> {

    private String event;
    private ImageViewWrapper vAdIndicative, vIconImage, vImage;
    private LabelWrapper vCallToAction, vDescription, vTitle;

    public void Initialize(final BA ba, String EventName) {
        setObject(MagnetNativeContentAd.create(ba.activity));
        event = EventName.toLowerCase(BA.cul);
    }

    /**
     * Bind views to the native ad components.
     * <p>
     * Set a view to null when the given ad component is not needed.
     */
    public void BindViews(ImageViewWrapper vAdIndicative, ImageViewWrapper vIconImage, ImageViewWrapper vImage, LabelWrapper vDescription, LabelWrapper vCallToAction, LabelWrapper vTitle) {
        // Only references are stored here; ids are assigned in BuildNativeAdView, so views bound
        // after it are not used until it runs again.
        this.vAdIndicative = vAdIndicative;
        this.vCallToAction = vCallToAction;
        this.vDescription = vDescription;
        this.vIconImage = vIconImage;
        this.vImage = vImage;
        this.vTitle = vTitle;
    }

    /**
     * Sets the load listener and builds the native ad view inside the given panel,
     * using fixed ids for the views set with BindViews.
     */
    public void BuildNativeAdView(final BA ba, PanelWrapper Background) {
        // The listener captures this local copy, so a later Initialize with another name does not
        // rename the events this listener raises.
        final String event = this.event;
        getObject().setAdLoadListener(new MagnetAdLoadListener() {
            public void onPreload(int code, String message) {
                // Each callback passes the wrapped ad as sender, with true letting the event be
                // raised while the activity is paused and false skipping the error when no handler
                // sub exists; codes and messages are passed through unchanged.
                ba.raiseEvent2(SMMagnetNativeContentAd.this.getObject(), true, event + "_preload", false, code, message);
            }

            public void onReceive() {
                ba.raiseEvent2(SMMagnetNativeContentAd.this.getObject(), true, event + "_receive", false);
            }

            public void onFail(int code, String reason) {
                ba.raiseEvent2(SMMagnetNativeContentAd.this.getObject(), true, event + "_fail", false, code, reason);
            }

            public void onClose() {
                ba.raiseEvent2(SMMagnetNativeContentAd.this.getObject(), true, event + "_close", false);
            }
        });

        MagnetNativeViewBinder binder = null;
        try {
            MagnetNativeViewBinder.Builder binderBuilder = new MagnetNativeViewBinder.Builder();

            // Ids are fixed: indicator 1, icon 2, title 3, description 4, image 5, call to action
            // 6. A null or uninitialized view keeps its own id, yet the builder still gets the
            // number, so the binder always lists all six ids.
            if (vAdIndicative != null && vAdIndicative.IsInitialized())
                vAdIndicative.getObject().setId(1);

            binderBuilder.adIndicativeId(1);

            if (vIconImage != null && vIconImage.IsInitialized())
                vIconImage.getObject().setId(2);

            binderBuilder.iconImageId(2);

            if (vTitle != null && vTitle.IsInitialized())
                vTitle.getObject().setId(3);

            binderBuilder.titleId(3);

            if (vDescription != null && vDescription.IsInitialized())
                vDescription.getObject().setId(4);

            binderBuilder.descriptionId(4);

            if (vImage != null && vImage.IsInitialized())
                vImage.getObject().setId(5);

            binderBuilder.imageId(5);

            if (vCallToAction != null && vCallToAction.IsInitialized())
                vCallToAction.getObject().setId(6);

            binderBuilder.callToActionId(6);

            binder = binderBuilder.build();
        } catch (BadImplementationException bix) {
            // When the builder throws, the message is logged and binder stays null, and that null
            // is still handed to buildNativeAdView below.
            BA.LogError(bix.getMessage());
        }

        getObject().buildNativeAdView(Background.getObject(), binder);
    }

    /**
     * Load an ad into the NativeAdView
     */
    public void Load(String PlacementId, PanelWrapper Background) {
        // The ad is loaded into the same panel passed to BuildNativeAdView.
        getObject().load(PlacementId, Background.getObject());
    }

}
