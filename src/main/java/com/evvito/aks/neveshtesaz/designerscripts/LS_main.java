/*
 * Places the views of the main screen from the screen size: three full-screen panels, a centred
 * label, a logo sized by its aspect ratio, and four equal buttons stacked under the logo. Each
 * button's size and position is either copied from btnnew or computed from the view just above it,
 * so the statements must run in their written order. Moving a line ahead of the one it reads from
 * would make it use that view's values from before this layout pass.
 */
package com.evvito.aks.neveshtesaz.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main {
public static void LS_general (LinkedHashMap<String,LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float Scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
//automatically generated code
views.get("pnlload").vw.setLeft((int)(0d *width));
views.get("pnlload").vw.setWidth((int)((1d *width - 0d * width)));
views.get("pnlload").vw.setTop((int)(0d *height));
views.get("pnlload").vw.setHeight((int)((1d *height - 0d * height)));
views.get("lblload").vw.setLeft((int)(0.2d *width));
views.get("lblload").vw.setWidth((int)((0.8d *width - 0.2d * width)));
views.get("lblload").vw.setTop((int)(0.44d *height));
views.get("lblload").vw.setHeight((int)((0.56d *height - 0.44d * height)));
views.get("pnlallveiw").vw.setLeft((int)(0d *width));
views.get("pnlallveiw").vw.setWidth((int)((1d *width - 0d * width)));
views.get("pnlallveiw").vw.setTop((int)(0d *height));
views.get("pnlallveiw").vw.setHeight((int)((1d *height - 0d * height)));
views.get("imglogo").vw.setLeft((int)(0d *width));
views.get("imglogo").vw.setWidth((int)((1d *width - 0d * width)));
// Height follows the width just set at a 2.375 ratio, e.g. width 950 gives height 400.
views.get("imglogo").vw.setHeight((int)(views.get("imglogo").vw.getWidth()/2.375d));
views.get("imglogo").vw.setTop((int)(0d *height));
views.get("btnnew").vw.setHeight((int)(0.12d *height));
views.get("btnamozesh").vw.setHeight((int)(views.get("btnnew").vw.getHeight()));
views.get("btnbest").vw.setHeight((int)(views.get("btnnew").vw.getHeight()));
views.get("btnmypic").vw.setHeight((int)(views.get("btnnew").vw.getHeight()));
// Width is 3.4 times the height set above, e.g. screen height 1000 gives buttons 120 high and 408
// wide.
views.get("btnnew").vw.setWidth((int)((3.4d)*views.get("btnnew").vw.getHeight()));
views.get("btnamozesh").vw.setWidth((int)(views.get("btnnew").vw.getWidth()));
views.get("btnbest").vw.setWidth((int)(views.get("btnnew").vw.getWidth()));
views.get("btnmypic").vw.setWidth((int)(views.get("btnnew").vw.getWidth()));
// Centres btnnew horizontally, e.g. screen width 720 and button width 408 give left 360 − 204 =
// 156; the other buttons then reuse that left.
views.get("btnnew").vw.setLeft((int)((0.5d)*width-views.get("btnnew").vw.getWidth()/2));
views.get("btnamozesh").vw.setLeft((int)(views.get("btnnew").vw.getLeft()));
views.get("btnbest").vw.setLeft((int)(views.get("btnnew").vw.getLeft()));
views.get("btnmypic").vw.setLeft((int)(views.get("btnnew").vw.getLeft()));
// The button column starts 6% of screen height below the logo's bottom edge.
views.get("btnnew").vw.setTop((int)(views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight()+0.06d*height));
// Each following button sits 1.5% of screen height under the one before it, e.g. with height 1000
// and buttons 120 high the tops step by 135.
views.get("btnamozesh").vw.setTop((int)(views.get("btnnew").vw.getTop()+views.get("btnnew").vw.getHeight()+0.015d*height));
views.get("btnbest").vw.setTop((int)(views.get("btnamozesh").vw.getTop()+views.get("btnamozesh").vw.getHeight()+0.015d*height));
views.get("btnmypic").vw.setTop((int)(views.get("btnbest").vw.getTop()+views.get("btnbest").vw.getHeight()+0.015d*height));
views.get("pleditpicture").vw.setLeft((int)(0d *width));
views.get("pleditpicture").vw.setWidth((int)((1d *width - 0d * width)));
views.get("pleditpicture").vw.setTop((int)(0d *height));
views.get("pleditpicture").vw.setHeight((int)((1d *height - 0d * height)));
}
}
