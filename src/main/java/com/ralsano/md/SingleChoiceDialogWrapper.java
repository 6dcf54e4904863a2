/*
 * Wraps one reusable MaterialDialog builder as a single-choice list dialog for B4A code and raises
 * B4A events named from a prefix the caller gives. Initialize creates the builder and attaches
 * button, show, cancel and dismiss callbacks, but only for event subs that exist at that moment.
 * SetTheme and either Show variant then write their settings onto that same builder, and each Show
 * call builds and displays a new dialog from it. The builder is kept across calls, so items,
 * titles and button texts set by an earlier call remain when a later call passes empty values.
 */
package com.ralsano.md;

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
import com.evmebex.md.Pars_Theme;
import com.evmebex.md.Utils;

@BA.ShortName("Pars_SingleChoiceDialog")
@BA.ActivityObject
public class SingleChoiceDialogWrapper {

    /**
     * Created once in Initialize and then mutated by SetTheme, Show and Show2, so settings build
     * up over calls; those methods need Initialize to have run first, or this is still null.
     */
    private MaterialDialog.Builder MD;
    private String EventName;
    private BA ba;

    public void Initialize(final BA ba, final String EventName) {
        this.ba = ba;
        this.EventName = EventName;
        MD = new MaterialDialog.Builder(ba.context);

        // Each listener is attached only if its sub exists now; the check is not repeated later,
        // so a sub that is missing at this point never gets its event from this object.
        if (ba.subExists(EventName + "_buttonpress")) {
            MD.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    // The button event carries one argument: 1 for positive, -1 for negative and 0
                    // for neutral.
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

        if (ba.subExists(EventName + "_show")) {
            MD.showListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface di) {
                    ba.raiseEventFromUI(this, EventName + "_show");
                }
            });
        }

        if (ba.subExists(EventName + "_cancel")) {
            MD.cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface di) {
                    ba.raiseEventFromUI(this, EventName + "_cancel");
                }
            });
        }

        if (ba.subExists(EventName + "_dismiss")) {
            MD.dismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    ba.raiseEventFromUI(this, EventName + "_dismiss");
                }
            });
        }
    }

    /**
     * Builds and shows the dialog, then sets the title and button typefaces on the inflated views
     * instead of through the builder. An empty string or an empty list leaves the matching builder
     * setting unchanged.
     */
    public void Show(String title, Typeface titleTypeface, int titleGravity,
            anywheresoftware.b4a.objects.collections.List items,
            Typeface dialogTypeface, int itemsGravity, int selectedIndex,
            String positiveText, String negativeText, Typeface buttonTypeface,
            boolean cancelable, boolean canceledOnTouchOutside, boolean autoDismiss) {

        if (title.length() > 0) {
            MD.title(title);
        }
        if (items.getSize() > 0) {
            MD.items(Utils.B4AList2CharSequence(items));
        }
        if (positiveText.length() > 0) {
            MD.positiveText(positiveText);
        }
        if (negativeText.length() > 0) {
            MD.negativeText(negativeText);
        }

        // Attached here and not in Initialize because it needs selectedIndex, which the builder
        // treats as the item checked at first.
        if (ba.subExists(EventName + "_singlechoice")) {
            MD.itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    // Passes the zero-based position and the item's text; returning true lets the
                    // selection stand.
                    ba.raiseEventFromUI(this, EventName + "_singlechoice", which, text.toString());
                    return true;
                }
            });
        }

        // Only the exact constants RIGHT (5), LEFT (3) and CENTER (17) are mapped. A combined
        // value such as RIGHT | CENTER_VERTICAL (21) matches none of them, and the builder keeps
        // its earlier gravity.
        if (itemsGravity == Gravity.RIGHT) {
            MD.itemsGravity(GravityEnum.END);
        }
        if (itemsGravity == Gravity.LEFT) {
            MD.itemsGravity(GravityEnum.START);
        }
        if (itemsGravity == Gravity.CENTER) {
            MD.itemsGravity(GravityEnum.CENTER);
        }

        MD.cancelable(cancelable);
        MD.canceledOnTouchOutside(canceledOnTouchOutside);
        MD.autoDismiss(autoDismiss);

        // The same typeface fills both builder arguments. A null value skips the call, so a
        // typeface from an earlier call stays in effect.
        if (dialogTypeface != null) {
            MD.typeface(dialogTypeface, dialogTypeface);
        }

        MD.adapter(null, null);
        // The returned dialog is used only for the view styling below and is not kept in a field.
        MaterialDialog dialog = MD.show();

        // Title typeface and gravity are applied directly to the shown dialog's title view
        if (title.length() > 0) {
            // These views exist only after show() inflates the dialog, so this styling cannot move
            // before it.
            TextView textView = (TextView) dialog.getView().findViewById(R.id.title);
            // Here titleGravity goes straight to TextView.setGravity, so flag combinations work,
            // unlike the exact-match items mapping above.
            textView.setTypeface(titleTypeface);
            textView.setGravity(titleGravity);
        }

        // Only the positive and negative button views are restyled; the neutral button is left
        // alone.
        if (buttonTypeface != null) {
            ((TextView) dialog.getView().findViewById(R.id.buttonDefaultNegative)).setTypeface(buttonTypeface);
            ((TextView) dialog.getView().findViewById(R.id.buttonDefaultPositive)).setTypeface(buttonTypeface);
        }

    }

    /**
     * Copies the theme colors onto the builder, so they affect dialogs shown after this call; call
     * it after Initialize and before Show.
     */
    public void SetTheme(Pars_Theme theme) {

        // Only values below 1 are applied. A color stored as a Java int with the top alpha bit set
        // is negative, so opaque 0xFF2196F3 passes, as does 0. Any positive int, such as 5, is
        // skipped, and the builder's color stays as it was.
        if (theme.gettitleColor() < 1) {
            MD.titleColor(theme.gettitleColor());
        }

        if (theme.getcontentColor() < 1) {
            MD.contentColor(theme.getcontentColor());
        }

        if (theme.getdividerColor() < 1) {
            MD.dividerColor(theme.getdividerColor());
        }

        if (theme.getbackgroundColor() < 1) {
            MD.backgroundColor(theme.getbackgroundColor());
        }

        if (theme.getpositiveColor() < 1) {
            MD.positiveColor(theme.getpositiveColor());
        }

        if (theme.getneutralColor() < 1) {
            MD.neutralColor(theme.getneutralColor());
        }

        if (theme.getnegativeColor() < 1) {
            MD.negativeColor(theme.getnegativeColor());
        }

        if (theme.getwidgetColor() < 1) {
            MD.widgetColor(theme.getwidgetColor());
        }

        if (theme.getbuttonRippleColor() < 1) {
            MD.buttonRippleColor(theme.getbuttonRippleColor());
        }

        if (theme.getitemColor() < 1) {
            MD.itemColor(theme.getitemColor());
        }
    }

    /**
     * Works like Show but has no separate title or button typefaces. Title gravity is set on the
     * builder before showing, so no view lookup is needed afterward.
     */
    public void Show2(String title,
            int titleGravity,
            anywheresoftware.b4a.objects.collections.List items,
            int itemsGravity, int selectedIndex,
            String positiveText, String negativeText,
            Typeface dialogTypeface,
            boolean cancelable, boolean canceledOnTouchOutside, boolean autoDismiss) {

        if (title.length() > 0) {
            MD.title(title);
        }
        if (items.getSize() > 0) {
            MD.items(Utils.B4AList2CharSequence(items));
        }
        if (positiveText.length() > 0) {
            MD.positiveText(positiveText);
        }
        if (negativeText.length() > 0) {
            MD.negativeText(negativeText);
        }

        if (ba.subExists(EventName + "_singlechoice")) {
            MD.itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    ba.raiseEventFromUI(this, EventName + "_singlechoice", which, text.toString());
                    return true;
                }
            });
        }

        // Maps the raw Gravity value with the same exact-match rule as the items gravity below;
        // for example, Gravity.LEFT (3) becomes START.
        if (titleGravity == Gravity.RIGHT) {
            MD.titleGravity(GravityEnum.END);
        }
        if (titleGravity == Gravity.LEFT) {
            MD.titleGravity(GravityEnum.START);
        }
        if (titleGravity == Gravity.CENTER) {
            MD.titleGravity(GravityEnum.CENTER);
        }

        if (itemsGravity == Gravity.RIGHT) {
            MD.itemsGravity(GravityEnum.END);
        }
        if (itemsGravity == Gravity.LEFT) {
            MD.itemsGravity(GravityEnum.START);
        }
        if (itemsGravity == Gravity.CENTER) {
            MD.itemsGravity(GravityEnum.CENTER);
        }

        MD.cancelable(cancelable);
        MD.canceledOnTouchOutside(canceledOnTouchOutside);
        MD.autoDismiss(autoDismiss);

        if (dialogTypeface != null) {
            MD.typeface(dialogTypeface, dialogTypeface);
        }

        MD.adapter(null, null);
        // The shown dialog is not kept, so every setting has to be on the builder before this
        // call.
        MD.show();
    }
}
