/*
 * Wraps a reusable MaterialDialog builder so a B4A activity can show a dialog around its own view.
 * Button, show, cancel and dismiss events go back to subs named from an event prefix. Initialize
 * must run first, because it creates the builder and attaches a listener only for each sub that
 * exists. SetTheme and CustomView then add settings to that same builder, and CustomView ends by
 * showing the dialog. The builder is a field kept across calls, so a setting from an earlier call
 * stays in place unless a later call overwrites it.
 */
package com.evmebex.md;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;

import anywheresoftware.b4a.BA;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

@BA.ActivityObject
@BA.ShortName("Pars_CustomDialog")
public class CustomMaterialDialogsWrapper {

    /**
     * Shared by every method and null until Initialize runs, so Initialize has to come first.
     */
    private MaterialDialog.Builder MD;
    private BA ba;
    private String EventName;

    public void Initialize(final BA ba, final String EventName)
    {

        this.ba = ba;
        this.EventName = EventName;
        this.MD = new MaterialDialog.Builder(ba.context);

        // A listener is attached only when its sub exists. The buttonpress sub receives one int: 1
        // for positive, -1 for negative and 0 for neutral.
        if (ba.subExists(EventName + "_buttonpress")) {
            this.MD.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    ba.raiseEventFromUI(this, EventName + "_buttonpress", 1);
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    ba.raiseEventFromUI(this, EventName + "_buttonpress", -1);
                }

                @Override
                public void onNeutral(MaterialDialog dialog) {
                    ba.raiseEventFromUI(this, EventName + "_buttonpress", 0);
                }
            });
        }

        // The show, cancel and dismiss subs are raised with no arguments.
        if(ba.subExists(EventName + "_show")){
            this.MD.showListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    ba.raiseEventFromUI(this,EventName+"_show");
                }
            });
        }
        if(ba.subExists(EventName + "_cancel")){
            this.MD.cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ba.raiseEventFromUI(this,EventName+"_cancel");
                }
            });
        }

        if(ba.subExists(EventName + "_dismiss")){
            this.MD.dismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ba.raiseEventFromUI(this,EventName+"_dismiss");
                }
            });
        }

    }

    /**
     * Copies theme colors into the builder, skipping any value of 1 or more. Android packs colors
     * as ARGB ints, so an opaque color such as 0xFF000000 is -16777216 in Java and passes the
     * check, while a value of 1 or above leaves the builder's current color. Call this before
     * CustomView so the colors reach the shown dialog.
     */
    public void SetTheme(Pars_Theme Theme){

        if(Theme.gettitleColor()<1) {
            this.MD.titleColor(Theme.gettitleColor());
        }
        if(Theme.getcontentColor()<1) {
            this.MD.contentColor(Theme.getcontentColor());
        }
        if(Theme.getdividerColor()<1) {
            this.MD.dividerColor(Theme.getdividerColor());
        }
        if(Theme.getbackgroundColor()<1) {
            this.MD.backgroundColor(Theme.getbackgroundColor());
        }
        if(Theme.getpositiveColor()<1) {
            this.MD.positiveColor(Theme.getpositiveColor());
        }
        if(Theme.getneutralColor()<1) {
            this.MD.neutralColor(Theme.getneutralColor());
        }
        if(Theme.getnegativeColor()<1) {
            this.MD.negativeColor(Theme.getnegativeColor());
        }
        if(Theme.getwidgetColor()<1) {
            this.MD.widgetColor(Theme.getwidgetColor());
        }
        if(Theme.getbuttonRippleColor()<1) {
            this.MD.buttonRippleColor(Theme.getbuttonRippleColor());
        }
        if(Theme.getitemColor()<1) {
            this.MD.itemColor(Theme.getitemColor());
        }

    }
    /**
     * Puts text, icon, behavior flags and title gravity on the builder, places CustomView in the
     * content area (optionally inside a scroll view), then shows the dialog. A skipped text keeps
     * whatever an earlier call set on the shared builder.
     */
    public void CustomView(
            String Title,
            int TitleGravity,
            android.view.View CustomView,
            Boolean WrapInScrollView,
            String PositiveText,
            String NegativeText,
            String NeutralText,
            Typeface ButtonTypeface,
            android.graphics.Bitmap Icon,
            boolean LimitIconSizeToDefaultSize,
            boolean ForceStacking,
            boolean Cancelable,
            boolean CanceledOnTouchOutside,
            boolean AutoDismiss){

        if(Title.length()>1) {
            this.MD.title(Title);
        }
        if(PositiveText.length()>1) {
            this.MD.positiveText(PositiveText);
        }
        if(NegativeText.length()>1) {
            this.MD.negativeText(NegativeText);
        }
        if(NeutralText.length()>1) {
            this.MD.neutralText(NeutralText);
        }
        if(Icon!=null){
            BitmapDrawable d = new BitmapDrawable(Icon);
            this.MD.icon(d);
        }

        this.MD.cancelable(Cancelable);
        this.MD.canceledOnTouchOutside(CanceledOnTouchOutside);
        this.MD.autoDismiss(AutoDismiss);

        // Only an exact Gravity.RIGHT (5), LEFT (3) or CENTER (17) maps to the library enum. A
        // combined value such as LEFT|CENTER_VERTICAL (19) matches none and leaves the title
        // gravity unchanged.
        if(TitleGravity==Gravity.RIGHT){
            this.MD.titleGravity(GravityEnum.END);
        }
        if(TitleGravity==Gravity.LEFT){
            this.MD.titleGravity(GravityEnum.START);
        }
        if(TitleGravity==Gravity.CENTER){
            this.MD.titleGravity(GravityEnum.CENTER);
        }

        if(LimitIconSizeToDefaultSize){
            this.MD.limitIconToDefaultSize();
        }

        if(ButtonTypeface!= null){
            // The same face fills both typeface slots the builder takes.
            this.MD.typeface(ButtonTypeface,ButtonTypeface);
        }

        this.MD.forceStacking(ForceStacking);

        this.MD.customView(CustomView,WrapInScrollView);

        // Builds the dialog from every setting gathered so far and displays it.
        this.MD.show();

    }

}
