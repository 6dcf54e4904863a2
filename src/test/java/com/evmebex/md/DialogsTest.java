/*
 * Shows and clicks the B4A material-dialog wrappers of two packages through the Host test harness
 * and checks the events they raise. host.ba(new App()) produces a BA whose event subs are App's
 * _dlg_* methods, so each wrapper initialized with the prefix "Dlg" calls into App, and App
 * records every call in host.events. The helpers idle the host after each show or click so that
 * posted callbacks have run before anything is asserted. Most tests compare the recorded sequence,
 * for example "button[1]", with an expected string.
 */
package com.evmebex.md;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import b4ahost.Host;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The dialog wrappers of com.evmebex.md and com.ralsano.md, shown and clicked as a B4A app would. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * One Host per test instance: it supplies the BA, the activity used for views, and the events
     * list that the App methods fill.
     */
    private final Host host = new Host();
    private final BA ba = host.ba(new App());
    /**
     * A B4A List of three items, so index 0 is "Red", 1 is "Green" and 2 is "Blue" in the expected
     * item and choice events.
     */
    private final List items = Common.ArrayToList(new Object[]{"Red", "Green", "Blue"});

    /**
     * Each method name is "_" plus the lowercase prefix "dlg" and an event name, which is how the
     * wrappers initialized with "Dlg" reach them. A BA built on a plain Object has none of these
     * methods, so nothing is recorded.
     */
    public class App {
        /**
         * As the assertions show, positive arrives as 1, negative as -1 and neutral as 0.
         */
        public void _dlg_buttonpress(int which) {
            host.record("button", which);
        }

        public void _dlg_show() {
            host.record("show");
        }

        public void _dlg_cancel() {
            host.record("cancel");
        }

        public void _dlg_dismiss() {
            host.record("dismiss");
        }

        public void _dlg_input(String text) {
            host.record("input", text);
        }

        public void _dlg_itemselected(int index, String text) {
            host.record("item", index, text);
        }

        public void _dlg_singlechoice(int index, String text) {
            host.record("choice", index, text);
        }
    }

    /**
     * Idles first so the wrapper's dialog is actually shown, then takes the newest dialog from
     * Robolectric. The cast assumes every wrapper shows a MaterialDialog.
     */
    private static MaterialDialog shown() {
        Host.idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Looks up the library's own view ids (title, content, buttons) inside the dialog's root view.
     */
    private static TextView view(MaterialDialog d, int id) {
        return (TextView) d.getView().findViewById(id);
    }

    private static void click(MaterialDialog d, DialogAction which) {
        // Clicks the real action button, so the wrapper's callback runs as it would on a user tap,
        // and idles so the raised event is recorded before the next step.
        d.getActionButton(which).performClick();
        Host.idle();
    }

    private static void clickItem(MaterialDialog d, int position) {
        ListView list = d.getListView();
        // Takes the row view from the adapter and passes the position both as position and as id,
        // which fires the list's item-click listener as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Host.idle();
    }

    @Test
    public void basicDialogShowsItsTextsAndRaisesEachButton() {
        MaterialDialogsWrapper dlg = new MaterialDialogsWrapper();
        dlg.Initialize(ba, "Dlg");
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Title and content each get their own typeface and gravity, and the button typeface is
        // applied to every action button. The trailing flags are passed through unchanged.
        dlg.Show("Delete?", Typeface.DEFAULT_BOLD, Gravity.RIGHT, "It cannot be undone", Typeface.MONOSPACE, Gravity.CENTER,
                "Yes", "No", "Later", Typeface.SERIF, icon, true, false, true, true, true);
        MaterialDialog d = shown();
        assertEquals("Delete?", view(d, R.id.title).getText().toString());
        assertSame(Typeface.DEFAULT_BOLD, view(d, R.id.title).getTypeface());
        assertEquals(Gravity.RIGHT, view(d, R.id.title).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals("It cannot be undone", view(d, R.id.content).getText().toString());
        assertSame(Typeface.MONOSPACE, view(d, R.id.content).getTypeface());
        assertEquals("Later", view(d, R.id.buttonDefaultNeutral).getText().toString());
        assertSame(Typeface.SERIF, view(d, R.id.buttonDefaultPositive).getTypeface());
        assertTrue(d.getIconView().getVisibility() == View.VISIBLE);
        // Positive records button[1] and closes the dialog, giving the first show, button and
        // dismiss events.
        click(d, DialogAction.POSITIVE);

        dlg.Show2("Again", Gravity.CENTER, "Twice", Gravity.LEFT, "Yes", "No", "Later", null, null, false, false, true, true, false);
        d = shown();
        // Negative and neutral record button[-1] and button[0] without closing this dialog. The
        // expected list has no dismiss until cancel() is called.
        click(d, DialogAction.NEGATIVE);
        click(d, DialogAction.NEUTRAL);
        d.cancel();
        Host.idle();
        assertEquals("[show[], button[1], dismiss[], show[], button[-1], button[0], cancel[], dismiss[]]",
                host.events.toString());
    }

    @Test
    public void withoutTheSubsNothingIsRaised() {
        MaterialDialogsWrapper dlg = new MaterialDialogsWrapper();
        // A BA on a plain Object has no _dlg_ subs, so the wrapper raises nothing, yet the
        // positive click still closes the dialog.
        dlg.Initialize(host.ba(new Object()), "Dlg");
        dlg.Show2("Title", Gravity.LEFT, "Content", Gravity.LEFT, "Yes", "No", "", null, null, false, false, true, true, true);
        MaterialDialog d = shown();
        click(d, DialogAction.POSITIVE);
        assertFalse(d.isShowing());
        assertTrue(host.events.isEmpty());
    }

    @Test
    public void customDialogShowsTheCallersView() {
        CustomMaterialDialogsWrapper dlg = new CustomMaterialDialogsWrapper();
        dlg.Initialize(ba, "Dlg");
        TextView mine = new TextView(host.activity);
        dlg.CustomView("Custom", Gravity.CENTER, mine, false, "Ok", "", "", Typeface.SERIF, null, false, false, true, true, true);
        MaterialDialog d = shown();
        View v = mine;
        // Walks up from the caller's view until it reaches the dialog's root view or runs out of
        // parents, which proves the view was placed inside the dialog.
        while (v != null && v != d.getView())
            v = (View) v.getParent();
        assertSame(d.getView(), v);
        click(d, DialogAction.POSITIVE);
        assertEquals("[show[], button[1], dismiss[]]", host.events.toString());
    }

    @Test
    public void inputDialogPrefillsHintsLimitsAndDeliversTheText() {
        InputDialogWrapper dlg = new InputDialogWrapper();
        dlg.Initialize(ba, "Dlg");
        // Prefill "Ali", hint "First name", the false flag and limit 5 control the positive
        // button: an empty text disables it, and so does "Alexander" with nine characters, while
        // "Reza" with four enables it.
        dlg.Show("Name", Typeface.DEFAULT, Gravity.LEFT, "Your name", Typeface.DEFAULT, Gravity.LEFT, "Ali", "First name",
                false, 5, "Ok", "Cancel", "", null, null, false, false, true, true, true);
        MaterialDialog d = shown();
        assertEquals("Ali", d.getInputEditText().getText().toString());
        assertEquals("First name", d.getInputEditText().getHint().toString());
        d.getInputEditText().setText("");
        assertFalse(d.getActionButton(DialogAction.POSITIVE).isEnabled());
        d.getInputEditText().setText("Alexander");
        assertFalse(d.getActionButton(DialogAction.POSITIVE).isEnabled());
        d.getInputEditText().setText("Reza");
        assertTrue(d.getActionButton(DialogAction.POSITIVE).isEnabled());
        click(d, DialogAction.POSITIVE);
        assertTrue(host.events.contains("input[Reza]"));

        host.events.clear();
        // Here the flag is true and the limit 0, so empty input keeps the positive button enabled
        // and delivers an empty text.
        dlg.Show2("Name", Gravity.CENTER, "", Gravity.LEFT, "", "Hint", true, 0, "Ok", "", "", null, null, false, false, true, true, true);
        d = shown();
        assertTrue(d.getActionButton(DialogAction.POSITIVE).isEnabled());
        click(d, DialogAction.POSITIVE);
        assertTrue(host.events.contains("input[]"));
    }

    @Test
    public void listDialogsOfBothPackagesRaiseTheSelectedItem() {
        ListDialogWrapper evmebex = new ListDialogWrapper();
        evmebex.Initialize(ba, "Dlg");
        evmebex.Show("Colours", Typeface.SERIF, Gravity.LEFT, items, Gravity.RIGHT, null, "Ok", "Cancel", Typeface.SERIF, true, true, true);
        clickItem(shown(), 1);
        evmebex.Show2("Colours", Gravity.CENTER, items, Gravity.LEFT, "Ok", "", null, true, true, true);
        clickItem(shown(), 2);

        com.ralsano.md.ListDialogWrapper ralsano = new com.ralsano.md.ListDialogWrapper();
        ralsano.Initialize(ba, "Dlg");
        ralsano.Show("Colours", Typeface.SERIF, Gravity.LEFT, items, Gravity.CENTER, null, "Ok", "", null, true, true, true);
        clickItem(shown(), 0);
        ralsano.Show2("Colours", Gravity.RIGHT, items, Gravity.LEFT, "", "", Typeface.SERIF, true, true, true);
        clickItem(shown(), 2);
        // Drops show and dismiss events so that only the item events remain, in order, for both
        // packages.
        host.events.removeIf(e -> !e.startsWith("item"));
        assertEquals("[item[1, Green], item[2, Blue], item[0, Red], item[2, Blue]]", host.events.toString());
    }

    @Test
    public void singleChoiceDialogsOfBothPackagesRaiseTheChoice() {
        SingleChoiceDialogWrapper evmebex = new SingleChoiceDialogWrapper();
        evmebex.Initialize(ba, "Dlg");
        evmebex.Show("Pick", Typeface.SERIF, Gravity.LEFT, items, null, Gravity.LEFT, 1, "Ok", "Cancel", Typeface.SERIF, true, true, true);
        MaterialDialog d = shown();
        // Show's preselected index 1 is already selected when the dialog opens.
        assertEquals(1, d.getSelectedIndex());
        clickItem(d, 2);
        click(d, DialogAction.POSITIVE);
        evmebex.Show2("Pick", Gravity.CENTER, items, Gravity.RIGHT, 0, "Ok", "", null, true, true, true);
        d = shown();
        clickItem(d, 1);
        click(d, DialogAction.POSITIVE);

        com.ralsano.md.SingleChoiceDialogWrapper ralsano = new com.ralsano.md.SingleChoiceDialogWrapper();
        ralsano.Initialize(ba, "Dlg");
        ralsano.Show("Pick", Typeface.SERIF, Gravity.LEFT, items, Typeface.SERIF, Gravity.LEFT, 2, "Ok", "", Typeface.SERIF, true, true, true);
        // With no item clicked, positive still raises choice[2, Blue] from the preselected index
        // 2, so the choice is delivered on the positive button with the current selection.
        click(shown(), DialogAction.POSITIVE);
        ralsano.Show2("Pick", Gravity.LEFT, items, Gravity.LEFT, 0, "Ok", "", null, true, true, true);
        d = shown();
        clickItem(d, 1);
        click(d, DialogAction.POSITIVE);
        host.events.removeIf(e -> !e.startsWith("choice"));
        assertEquals("[choice[2, Blue], choice[1, Green], choice[2, Blue], choice[1, Green]]", host.events.toString());
    }

    @Test
    public void themeSeedsColoursAndEachWrapperAppliesThem() {
        Pars_Theme dark = new Pars_Theme();
        // A dark theme seeded from red gives a white title, #C7C7C7 content text and red action
        // buttons, as the asserts below check.
        dark.SeedThemeFromColor(Color.RED, true);
        MaterialDialogsWrapper basic = new MaterialDialogsWrapper();
        basic.Initialize(ba, "Dlg");
        basic.SetTheme(dark);
        basic.Show2("Dark", Gravity.LEFT, "Text", Gravity.LEFT, "Ok", "", "", null, null, false, false, true, true, true);
        MaterialDialog d = shown();
        assertEquals(Color.WHITE, view(d, R.id.title).getCurrentTextColor());
        assertEquals(Color.parseColor("#C7C7C7"), view(d, R.id.content).getCurrentTextColor());
        assertEquals(Color.RED, view(d, R.id.buttonDefaultPositive).getCurrentTextColor());

        Pars_Theme light = new Pars_Theme();
        light.SeedThemeFromColor(Color.BLUE, false);
        // The explicit green title overrides the seeded light-theme title colour for all six
        // themed wrappers.
        light.settitleColor(Color.GREEN);
        Pars_Theme unset = new Pars_Theme();
        // Seven slots: six wrappers with the light theme, then the basic wrapper again with an
        // unset theme.
        int[] titles = new int[7];
        int i = 0;
        CustomMaterialDialogsWrapper custom = new CustomMaterialDialogsWrapper();
        custom.Initialize(ba, "Dlg");
        custom.SetTheme(light);
        custom.CustomView("Light", Gravity.LEFT, new View(host.activity), false, "Ok", "", "", null, null, false, false, true, true, true);
        titles[i++] = view(shown(), R.id.title).getCurrentTextColor();
        InputDialogWrapper input = new InputDialogWrapper();
        input.Initialize(ba, "Dlg");
        input.SetTheme(light);
        input.Show2("Light", Gravity.LEFT, "", Gravity.LEFT, "", "", true, 0, "Ok", "", "", null, null, false, false, true, true, true);
        titles[i++] = view(shown(), R.id.title).getCurrentTextColor();
        ListDialogWrapper list = new ListDialogWrapper();
        list.Initialize(ba, "Dlg");
        list.SetTheme(light);
        list.Show2("Light", Gravity.LEFT, items, Gravity.LEFT, "Ok", "", null, true, true, true);
        titles[i++] = view(shown(), R.id.title).getCurrentTextColor();
        SingleChoiceDialogWrapper single = new SingleChoiceDialogWrapper();
        single.Initialize(ba, "Dlg");
        single.SetTheme(light);
        single.Show2("Light", Gravity.LEFT, items, Gravity.LEFT, 0, "Ok", "", null, true, true, true);
        titles[i++] = view(shown(), R.id.title).getCurrentTextColor();
        com.ralsano.md.ListDialogWrapper rList = new com.ralsano.md.ListDialogWrapper();
        rList.Initialize(ba, "Dlg");
        rList.SetTheme(light);
        rList.Show2("Light", Gravity.LEFT, items, Gravity.LEFT, "Ok", "", null, true, true, true);
        titles[i++] = view(shown(), R.id.title).getCurrentTextColor();
        com.ralsano.md.SingleChoiceDialogWrapper rSingle = new com.ralsano.md.SingleChoiceDialogWrapper();
        rSingle.Initialize(ba, "Dlg");
        rSingle.SetTheme(light);
        rSingle.Show2("Light", Gravity.LEFT, items, Gravity.LEFT, 0, "Ok", "", null, true, true, true);
        titles[i++] = view(shown(), R.id.title).getCurrentTextColor();
        // An unset Pars_Theme gives a white title rather than the green applied earlier, which is
        // the last entry of the array.
        basic.SetTheme(unset);
        basic.Show2("Unset", Gravity.LEFT, "Text", Gravity.LEFT, "Ok", "", "", null, null, false, false, true, true, true);
        titles[i] = view(shown(), R.id.title).getCurrentTextColor();
        int g = Color.GREEN;
        assertEquals(java.util.Arrays.toString(new int[]{g, g, g, g, g, g, Color.WHITE}), java.util.Arrays.toString(titles));
    }
}
