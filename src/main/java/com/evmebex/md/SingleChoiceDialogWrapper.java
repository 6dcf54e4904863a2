/*
 * Wraps a MaterialDialogs builder so a B4A program can show a single-choice list dialog and
 * receive its actions as events. Initialize creates the builder and attaches listeners for
 * whichever event subs the program defines. SetTheme then adds colors, and Show or Show2 fills in
 * the title, items and buttons and displays the dialog. One builder is kept in a field and reused,
 * so anything set on it by earlier calls stays in effect for later ones. Events are raised through
 * raiseEventFromUI with names built from the stored prefix plus a fixed suffix.
 */
package com.evmebex.md;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.R;

@BA.ShortName("Pars_SingleChoiceDialog") // B4A/B4J shortname
@BA.ActivityObject // causes all the Activity methods and properties to be included.

public class SingleChoiceDialogWrapper {

    /**
     * Prefix for every raised event name, e.g. "dlg" gives "dlg_singlechoice".
     */
    private String EventName;
    /**
     * Shared by all methods and null until Initialize runs, so Initialize must be called before
     * SetTheme, Show or Show2.
     */
    private MaterialDialog.Builder MD;
    private BA ba;


    /**
     * Each listener is attached only if the matching sub exists, so events the program does not
     * handle are never raised.
     */
    public void Initialize(final BA ba, final String EventName) {
        this.ba = ba;
        this.EventName = EventName;
        MD = new MaterialDialog.Builder(ba.context);

//Button press event : Positive(1) , Neutral(0) ,Negative(-1)
        if (ba.subExists(EventName + "_buttonpress")) {
            // One callback covers all three buttons, and the B4A sub tells them apart by its
            // integer argument.
            MD.callback(new MaterialDialog.ButtonCallback() {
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

//Dialog form showed
        if (ba.subExists(EventName + "_show")) {
            MD.showListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    ba.raiseEventFromUI(this, EventName + "_show");
                }
            });
        }

//Dialog form canceled
        if (ba.subExists(EventName + "_cancel")) {
            // Android also dismisses a canceled dialog, so a program with both subs gets the
            // cancel event and then the dismiss event.
            MD.cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    ba.raiseEventFromUI(this, EventName + "_cancel");
                }
            });    }

//Dialog form dismissed
        if (ba.subExists(EventName + "_dismiss")) {
            MD.dismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ba.raiseEventFromUI(this, EventName + "_dismiss");
                }
            }); }


    }

    /**
     * An empty title, item list or button text skips that setter, so a value from an earlier Show
     * on the same builder is kept. MyTitle, PositiveText, NegativeText and Items must be non-null,
     * because their length or size is read directly.
     */
    public void Show(String MyTitle, Typeface TitleTypeface, int TitleGravity, List Items, Typeface ItemsTypeface, int ItemsGravity, int selectedIndex, String PositiveText, String NegativeText, Typeface ButtonsTypeface, boolean Cancelable, boolean canceledOnTouchOutside, boolean autoDismiss) {
        if (MyTitle.length() > 0) {
            MD.title(MyTitle);
        }
        if (Items.getSize() > 0) {
            MD.items(Utils.B4AList2CharSequence(Items));
        }
        if (PositiveText.length() > 0) {
            MD.positiveText(PositiveText);
        }
        if (NegativeText.length() > 0) {
            MD.negativeText(NegativeText);
        }

        // selectedIndex preselects a row only when the sub exists, because it is passed only with
        // this callback. The event carries the index and the item text, e.g. (2, "Blue").
        if (ba.subExists(EventName + "_singlechoice")) {
            MD.itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                    ba.raiseEventFromUI(this, EventName + "_singlechoice", i, charSequence.toString());
                    // Returning true lets the library keep the newly picked radio item selected.
                    return true;
                }
            });
        }

        // RIGHT, LEFT and CENTER map to END, START and CENTER. Any other value leaves items gravity
        // unchanged.
        if (ItemsGravity == Gravity.RIGHT) {
            MD.itemsGravity(GravityEnum.END);
        }
        if (ItemsGravity == Gravity.LEFT) {
            MD.itemsGravity(GravityEnum.START);
        }
        if (ItemsGravity == Gravity.CENTER) {
            MD.itemsGravity(GravityEnum.CENTER);
        }

        // These three flags are set on every call, so unlike the optional settings they never
        // carry over from an earlier call.
        MD.cancelable(Cancelable);
        MD.canceledOnTouchOutside(canceledOnTouchOutside);
        MD.autoDismiss(autoDismiss);
        // Both typeface arguments get ItemsTypeface, and null leaves the builder's fonts as they
        // were.
        if (ItemsTypeface != null) {
            MD.typeface(ItemsTypeface, ItemsTypeface);
        }


        MD.adapter(null, null);
        // The title and button views are looked up only after show, because they exist only once
        // the dialog is built.
        MaterialDialog MyDialog = MD.show();
        if (MyTitle.length() > 0) {
            // TitleGravity goes straight to setGravity, so any Gravity flags work here, unlike
            // ItemsGravity, which only honours RIGHT, LEFT or CENTER.
            TextView TV = (TextView) MyDialog.getView().findViewById(R.id.title);
            TV.setTypeface(TitleTypeface);
            TV.setGravity(TitleGravity);
        }

        if (ButtonsTypeface != null) {
            // Only the negative and positive buttons get the typeface; the neutral button is left
            // unchanged.
            TextView TV = (TextView) MyDialog.getView().findViewById(R.id.buttonDefaultNegative);
            TV.setTypeface(ButtonsTypeface);
            TV = (TextView) MyDialog.getView().findViewById(R.id.buttonDefaultPositive);
            TV.setTypeface(ButtonsTypeface);
        }


    }


    /**
     * Call after Initialize and before Show or Show2 so the colors are on the builder when the
     * dialog is built.
     */
    public void SetTheme(Pars_Theme Theme) {

        // Each color is applied only when its int value is below 1. Opaque colors have the top
        // alpha bit set and so are negative, e.g. 0xFF2196F3 is -14575885 and passes. Any positive
        // value leaves the builder's color as it was.
        if (Theme.gettitleColor() < 1) {
            MD.titleColor(Theme.gettitleColor());
        }

        if (Theme.getcontentColor() < 1) {
            MD.contentColor(Theme.getcontentColor());
        }

        if (Theme.getdividerColor() < 1) {
            MD.dividerColor(Theme.getdividerColor());
        }

        if (Theme.getbackgroundColor() < 1) {
            MD.backgroundColor(Theme.getbackgroundColor());
        }

        if (Theme.getpositiveColor() < 1) {
            MD.positiveColor(Theme.getpositiveColor());
        }

        if (Theme.getneutralColor() < 1) {
            MD.neutralColor(Theme.getneutralColor());
        }

        if (Theme.getnegativeColor() < 1) {
            MD.negativeColor(Theme.getnegativeColor());
        }

        if (Theme.getwidgetColor() < 1) {
            MD.widgetColor(Theme.getwidgetColor());
        }

        if (Theme.getbuttonRippleColor() < 1) {
            MD.buttonRippleColor(Theme.getbuttonRippleColor());
        }

        if (Theme.getitemColor() < 1) {
            MD.itemColor(Theme.getitemColor());
        }

    }

    /**
     * Like Show, except that title gravity goes through the builder and no title or button
     * typeface is set. Nothing touches the dialog's views after it is displayed.
     */
    public void Show2(String MyTitle, int TitleGravity, List Items, int ItemsGravity, int selectedIndex, String PositiveText, String NegativeText, Typeface ItemsTypeface, boolean Cancelable, boolean canceledOnTouchOutside, boolean autoDismiss) {
        if (MyTitle.length() > 0) {
            MD.title(MyTitle);
        }
        if (Items.getSize() > 0) {
            MD.items(Utils.B4AList2CharSequence(Items));
        }
        if (PositiveText.length() > 0) {
            MD.positiveText(PositiveText);
        }
        if (NegativeText.length() > 0) {
            MD.negativeText(NegativeText);
        }

        if (ba.subExists(EventName + "_singlechoice")) {
            MD.itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                    ba.raiseEventFromUI(this, EventName + "_singlechoice", i, charSequence.toString());
                    return true;
                }
            });
        }

        // Mapped as for items gravity. Other values leave the title gravity unchanged.
        if (TitleGravity == Gravity.RIGHT) {
            MD.titleGravity(GravityEnum.END);
        }
        if (TitleGravity == Gravity.LEFT) {
            MD.titleGravity(GravityEnum.START);
        }
        if (TitleGravity == Gravity.CENTER) {
            MD.titleGravity(GravityEnum.CENTER);
        }

        if (ItemsGravity == Gravity.RIGHT) {
            MD.itemsGravity(GravityEnum.END);
        }
        if (ItemsGravity == Gravity.LEFT) {
            MD.itemsGravity(GravityEnum.START);
        }
        if (ItemsGravity == Gravity.CENTER) {
            MD.itemsGravity(GravityEnum.CENTER);
        }

        MD.cancelable(Cancelable);
        MD.canceledOnTouchOutside(canceledOnTouchOutside);
        MD.autoDismiss(autoDismiss);
        if (ItemsTypeface != null) {
            MD.typeface(ItemsTypeface, ItemsTypeface);
        }
        MD.adapter(null, null);
        // The returned dialog is discarded, so later interaction reaches the program only through
        // the registered events.
        MD.show();

    }


}
