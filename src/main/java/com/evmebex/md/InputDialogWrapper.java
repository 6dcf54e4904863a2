/*
 * Wraps a reusable MaterialDialog builder to show a text input dialog from B4A. The typed text and
 * the button, show, cancel and dismiss events go to subs named from an event prefix. Initialize
 * creates the builder and attaches listeners, then SetTheme and either Show or Show2 configure
 * that same builder, and each show method ends by displaying the dialog. Show styles the title,
 * content and buttons by editing the shown dialog's views. Show2 instead passes gravity and button
 * typeface to the builder before showing. Settings stay on the builder across calls, so earlier
 * values remain unless replaced.
 */
package com.evmebex.md;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.R;

@BA.ActivityObject
@BA.ShortName("Pars_InputDialog")
public class InputDialogWrapper {

    /**
     * Null until Initialize creates it; every other method writes to this one builder.
     */
    private MaterialDialog.Builder MD;
    private BA ba;
    private String EventName;

    public void Initialize(final BA ba, final String EventName)
    {

        this.ba = ba;
        this.EventName = EventName;
        this.MD = new MaterialDialog.Builder(ba.context);

        // The listener exists only when its sub does; buttonpress receives 1 for positive, -1 for
        // negative and 0 for neutral.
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

        if(ba.subExists(EventName + "_show")){
            this.MD.showListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    ba.raiseEventFromUI(this,EventName + "_show");
                }
            });
        }
        if(ba.subExists(EventName + "_cancel")){
            this.MD.cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ba.raiseEventFromUI(this,EventName + "_cancel");
                }
            });
        }

        if(ba.subExists(EventName + "_dismiss")){
            this.MD.dismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ba.raiseEventFromUI(this,EventName + "_dismiss");
                }
            });
        }

    }

    /**
     * Configures and shows an input dialog, then sets typefaces and gravity directly on the
     * resulting views. An empty string skips its builder setting, which leaves any value from an
     * earlier call in place.
     */
    public void Show(String Title,
                     Typeface TitleTypeface,
                     int TitleGravity,
                     String Content,
                     Typeface ContentTypeface,
                     int ContentGravity,
                     String PrefillInput,
                     String HintInput,
                     boolean AllowEmptyInput,
                     int MaxInputLength,
                     String PositiveText,
                     String NegativeText,
                     String NeutralText,
                     Typeface ButtonTypeface,
                     android.graphics.Bitmap Icon,
                     boolean LimitIconSizeToDefaultSize,
                     boolean ForceStacking,
                     boolean Cancelable,
                     boolean CanceledOnTouchOutside,
                     boolean AutoDismiss) {

        if (Title.length() > 0) {
            this.MD.title(Title);
        }
        if (Content.length() > 0) {
            this.MD.content(Content);
        }
        if (PositiveText.length() > 0) {
            this.MD.positiveText(PositiveText);
        }
        if (NegativeText.length() > 0) {
            this.MD.negativeText(NegativeText);
        }
        if (NeutralText.length() > 0) {
            this.MD.neutralText(NeutralText);
        }
        if (Icon != null) {
            BitmapDrawable d = new BitmapDrawable(Icon);
            this.MD.icon(d);
        }

        // Asks for a text keyboard suited to person names that capitalizes the first letter of
        // each word.
        this.MD.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // A limit of 0 or less sets nothing here, leaving whatever limit the builder already
        // holds.
        if(MaxInputLength>0){
            this.MD.inputMaxLength(MaxInputLength);
        }

        // With an _input sub, the callback sends the entered text to it as a String. Otherwise the
        // same hint, prefill and empty-input settings are passed with a null callback, so no
        // _input event is raised.
        if (ba.subExists(EventName + "_input")) {
            this.MD.input(HintInput, PrefillInput, AllowEmptyInput, new MaterialDialog.InputCallback() {
                @Override
                public void onInput(MaterialDialog dialog, CharSequence input) {
                    ba.raiseEventFromUI(this, EventName + "_input", input.toString());
                }
            });
        } else {
            this.MD.input(HintInput, PrefillInput, AllowEmptyInput,null);
        }


        this.MD.cancelable(Cancelable);
        this.MD.canceledOnTouchOutside(CanceledOnTouchOutside);
        this.MD.autoDismiss(AutoDismiss);

        if (LimitIconSizeToDefaultSize) {
            this.MD.limitIconToDefaultSize();
        }

        this.MD.forceStacking(ForceStacking);

        // The returned dialog's view holds the TextViews changed below. These edits happen after
        // the dialog is built, so they replace whatever styling the builder applied.
        MaterialDialog dialog = this.MD.show();


        // A title or content that is set is styled too.
        if (Title.length() > 0) {
            // These lookups depend on R.id matching the ids in the dialog's layout.
            TextView txt = (TextView) dialog.getView().findViewById(R.id.title);
            txt.setTypeface(TitleTypeface);
            // The raw int is applied as is, so a combined value like LEFT|CENTER_VERTICAL works
            // here, unlike the three-value mapping in Show2.
            txt.setGravity(TitleGravity);
        }

        if (Content.length() > 0) {
            TextView txt = (TextView) dialog.getView().findViewById(R.id.content);
            txt.setTypeface(ContentTypeface);
            txt.setGravity(ContentGravity);
        }

        // All three button views get the face, whether or not their text was set.
        if (ButtonTypeface != null) {
            TextView mNegativeButton = (TextView) dialog.getView().findViewById(R.id.buttonDefaultNegative);
            mNegativeButton.setTypeface(ButtonTypeface);

            TextView mNeutralButton = (TextView) dialog.getView().findViewById(R.id.buttonDefaultNeutral);
            mNeutralButton.setTypeface(ButtonTypeface);

            TextView mPositiveButton = (TextView) dialog.getView().findViewById(R.id.buttonDefaultPositive);
            mPositiveButton.setTypeface(ButtonTypeface);
        }
    }

    /**
     * Copies only colors whose int is below 1. An opaque ARGB color like 0xFF000000 (-16777216)
     * passes, and a value of 1 or more keeps the builder's color. Call this before a show method
     * so the colors apply.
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
     * Variant of Show with no title or content typeface. Gravity and button typeface go through
     * the builder before showing, so nothing is edited after the dialog appears.
     */
    public void Show2(
            String Title,
            int TitleGravity,
            String Content,
            int ContentGravity,
            String PrefillInput,
            String HintInput,
            boolean AllowEmptyInput,
            int MaxInputLength,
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

        if(Title.length()>0) {
            this.MD.title(Title);
        }
        if(Content.length()>0) {
            this.MD.content(Content);
        }
        if(PositiveText.length()>0) {
            this.MD.positiveText(PositiveText);
        }
        if(NegativeText.length()>0) {
            this.MD.negativeText(NegativeText);
        }
        if(NeutralText.length()>0) {
            this.MD.neutralText(NeutralText);
        }
        if(Icon!=null){
            BitmapDrawable d = new BitmapDrawable(Icon);
            this.MD.icon(d);
        }

        this.MD.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        if(MaxInputLength>0){
            this.MD.inputMaxLength(MaxInputLength);
        }

        if (ba.subExists(EventName + "_input")) {
            this.MD.input(HintInput, PrefillInput, AllowEmptyInput, new MaterialDialog.InputCallback() {
                @Override
                public void onInput(MaterialDialog dialog, CharSequence input) {
                    ba.raiseEventFromUI(this, EventName + "_input", input.toString());
                }
            });
        } else {
            this.MD.input(HintInput, PrefillInput, AllowEmptyInput,null);
        }


        this.MD.cancelable(Cancelable);
        this.MD.canceledOnTouchOutside(CanceledOnTouchOutside);
        this.MD.autoDismiss(AutoDismiss);


        this.MD.forceStacking(ForceStacking);

        // Only an exact RIGHT (5), LEFT (3) or CENTER (17) maps to the library enum. Any other
        // value, including combined flags, leaves the gravity the builder already had.
        if(TitleGravity==Gravity.RIGHT){
            this.MD.titleGravity(GravityEnum.END);
        }
        if(TitleGravity==Gravity.LEFT){
            this.MD.titleGravity(GravityEnum.START);
        }
        if(TitleGravity==Gravity.CENTER){
            this.MD.titleGravity(GravityEnum.CENTER);
        }

        // Content gravity follows the same three-value mapping as the title.
        if(ContentGravity==Gravity.RIGHT){
            this.MD.contentGravity(GravityEnum.END);
        }
        if(ContentGravity==Gravity.LEFT){
            this.MD.contentGravity(GravityEnum.START);
        }
        if(ContentGravity==Gravity.CENTER){
            this.MD.contentGravity(GravityEnum.CENTER);
        }

        if(LimitIconSizeToDefaultSize){
            this.MD.limitIconToDefaultSize();
        }

        // One face fills both typeface slots and is set before show(), so it is part of the built
        // dialog.
        if(ButtonTypeface!= null){
            this.MD.typeface(ButtonTypeface,ButtonTypeface);
        }

        this.MD.show();

    }

}
