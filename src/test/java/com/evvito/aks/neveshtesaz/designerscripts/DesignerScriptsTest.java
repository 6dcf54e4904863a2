/*
 * Runs designer-script layout classes on maps of named views and checks each view's left, top,
 * width and height afterwards. Each view starts at 10,20 with size 100x100, and LS_general
 * receives the layout width, height and a scale of 1. The device is fixed at 480x800 dp and mdpi,
 * so one dip equals one pixel.
 */
package com.evvito.aks.neveshtesaz.designerscripts;

import static org.junit.Assert.assertEquals;

import android.view.View;

import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class DesignerScriptsTest {

    /** Views named as the script names them, each at 10,20 and 100x100 as the designer left them. */
    private static LinkedHashMap<String, ViewWrapperAndAnchor> views(String... names) {
        // The views are keyed by the names the scripts look them up by, and insertion order is
        // kept.
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (String name : names) {
            ViewWrapper<View> vw = new ViewWrapper<>();
            vw.setObject(new View(RuntimeEnvironment.getApplication()));
            vw.setLeft(10);
            vw.setTop(20);
            vw.setWidth(100);
            vw.setHeight(100);
            views.put(name, new ViewWrapperAndAnchor(vw));
        }
        return views;
    }

    private static int[] box(LinkedHashMap<String, ViewWrapperAndAnchor> views, String name) {
        ViewWrapper<?> vw = views.get(name).vw;
        return new int[]{vw.getLeft(), vw.getTop(), vw.getWidth(), vw.getHeight()};
    }

    private static void assertBox(int[] expected, int[] actual) {
        assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(actual));
    }

    @Test
    public void mainStacksTheButtonsUnderTheLogoForEachScreen() {
        LinkedHashMap<String, ViewWrapperAndAnchor> v = views("pnlload", "lblload", "pnlallveiw", "imglogo",
                "btnnew", "btnamozesh", "btnbest", "btnmypic", "pleditpicture");
        // The same map is laid out for 720x1280 and later for 480x800. The second call overwrites
        // the positions from the first, so the buttons shrink with the screen.
        LS_main.LS_general(v, 720, 1280, 1f);
        assertBox(new int[]{0, 0, 720, 1280}, box(v, "pnlload"));
        assertBox(new int[]{144, 563, 432, 153}, box(v, "lblload"));
        assertBox(new int[]{0, 0, 720, 303}, box(v, "imglogo"));
        assertBox(new int[]{100, 379, 520, 153}, box(v, "btnnew"));
        assertBox(new int[]{100, 551, 520, 153}, box(v, "btnamozesh"));
        assertBox(new int[]{100, 723, 520, 153}, box(v, "btnbest"));
        assertBox(new int[]{100, 895, 520, 153}, box(v, "btnmypic"));

        LS_main.LS_general(v, 480, 800, 1f);
        assertBox(new int[]{0, 0, 480, 202}, box(v, "imglogo"));
        assertBox(new int[]{77, 250, 326, 96}, box(v, "btnnew"));
        assertBox(new int[]{77, 358, 326, 96}, box(v, "btnamozesh"));
    }

    @Test
    public void appSplitsTheScreenIntoBarAndScrollView() {
        LinkedHashMap<String, ViewWrapperAndAnchor> v = views("navar", "btnback", "svapp");
        LS_app.LS_general(v, 600, 1000, 1f);
        assertBox(new int[]{0, 0, 600, 90}, box(v, "navar"));
        assertBox(new int[]{0, 0, 90, 90}, box(v, "btnback"));
        // The scroll view starts at 120 and is 840 high, ending at 960 of the 1000-pixel height.
        assertBox(new int[]{0, 120, 600, 840}, box(v, "svapp"));
    }

    @Test
    public void widgetOnlyScalesByTheScreenSize() {
        // 480 + 800 dip against 320 + 480: scale 1 + 0.3 * (1.6 - 1) = 1.18
        LinkedHashMap<String, ViewWrapperAndAnchor> v = views("any");
        LS_layout_widget.LS_general(v, 480, 800, 1f);
        // Each value is multiplied by 1.18 and truncated: 10 becomes 11, 20 becomes 23 and 100
        // becomes 118.
        assertBox(new int[]{11, 23, 118, 118}, box(v, "any"));
    }
}
