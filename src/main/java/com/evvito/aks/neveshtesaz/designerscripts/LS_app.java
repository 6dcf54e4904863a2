/*
 * Positions three views as fractions of the screen size, after the library's general scaling pass
 * at rate 0.3: a full-width top strip, a square view in its corner, and a full-width area beneath
 * the strip.
 */
package com.evvito.aks.neveshtesaz.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_app {
public static void LS_general (LinkedHashMap<String,LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float Scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
//automatically generated code
views.get("navar").vw.setLeft((int)(0d *width));
views.get("navar").vw.setWidth((int)((1d *width - 0d * width)));
views.get("navar").vw.setTop((int)(0d *height));
views.get("navar").vw.setHeight((int)((0.09d *height - 0d * height)));
views.get("btnback").vw.setLeft(0);
// Width is taken from the screen height, so btnback stays square at 9% of that height.
views.get("btnback").vw.setWidth((int)((0.09d *height - 0d)));
views.get("btnback").vw.setTop(0);
views.get("btnback").vw.setHeight((int)((0.09d *height - 0d)));
views.get("svapp").vw.setLeft((int)(0d *width));
views.get("svapp").vw.setWidth((int)((1d *width - 0d * width)));
// With height 1000 this gives top 120 and height 840, which leaves a 30-pixel gap below navar's
// 90.
views.get("svapp").vw.setTop((int)(0.12d *height));
views.get("svapp").vw.setHeight((int)((0.96d *height - 0.12d * height)));
}
}
