/*
 * Builds and shows a Material-style list dialog for B4A code, raising B4A events from the dialog's
 * callbacks. Initialize creates one shared builder and attaches button, show, cancel and dismiss
 * listeners, each only when the matching sub exists. SetTheme copies colours onto that same
 * builder, and Show or Show2 add the items and options and display it. Because every method works
 * on that builder, Initialize must run first, and SetTheme must run before a Show call to affect
 * that dialog. Settings left unchanged by one call persist into the next.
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

@BA.ShortName("Pars_ListDialog")
@BA.ActivityObject
public class ListDialogWrapper{
	private BA ba;
	private MaterialDialog.Builder MD;
	private String EventName;
	public void Initialize(final BA ba, final String EventName){
		this.ba = ba;
		this.EventName = EventName;
		MD = new MaterialDialog.Builder(ba.context);
		// EventName_buttonpress gets 1 for positive, -1 for negative and 0 for neutral as its
		// single argument.
		if (ba.subExists(EventName + "_buttonpress"))MD.callback(
				new MaterialDialog.ButtonCallback(){
					@Override
					public void onPositive(MaterialDialog dialog){
						ba.raiseEventFromUI(this,EventName + "_buttonpress", 1);
					}		
					@Override
					public void onNegative(MaterialDialog dialog){
						ba.raiseEventFromUI(this,EventName + "_buttonpress", -1);
					}		
					@Override
					public void onNeutral(MaterialDialog dialog){
						ba.raiseEventFromUI(this,EventName + "_buttonpress", 0);
					}									
				}
			);	
			// This check does not depend on the buttonpress check above, since that if ends at its
			// semicolon.
			if (ba.subExists(EventName + "_show"))MD.showListener(new DialogInterface.OnShowListener(){
				@Override
				public void onShow(DialogInterface dialog){
					ba.raiseEventFromUI(this,EventName + "_show");
				}								
				});	
			if (ba.subExists(EventName + "_cancel"))MD.cancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog){
					ba.raiseEventFromUI(this,EventName + "_cancel");
				}								
				});	
			if (ba.subExists(EventName + "_dismiss"))MD.dismissListener(new DialogInterface.OnDismissListener(){
				@Override
				public void onDismiss(DialogInterface dialog){
					ba.raiseEventFromUI(this,EventName + "_dismiss");
				}								
				});	
	}	 
	/**
	 * An empty title, positive or negative string, or an empty item list, leaves that builder
	 * setting as it was.
	 */
	public void Show(String title, Typeface titletf,int titlegrav, List items, int itemsgrav,  Typeface dialogTypeface,
		                      String positive, String negative, Typeface buttontf,
                              boolean cancelable, boolean canceledOnTouchOutside, boolean autoDismiss){
        

		// The event receives the zero-based index of the tapped item and its text.
		if (ba.subExists(EventName + "_itemselected"))MD.itemsCallback(
				new MaterialDialog.ListCallback(){
					@Override
					public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text){
						ba.raiseEventFromUI(this,EventName + "_itemselected",which,text.toString());
					}			
				}
			);			
              
			if (title.length() > 0) MD.title(title);
			if (items.getSize() > 0) MD.items(Utils.B4AList2CharSequence(items));
			if (positive.length() > 0) MD.positiveText(positive);
			if (negative.length() > 0) MD.negativeText(negative);
			// Gravity.RIGHT maps to END and LEFT to START. Any other value, such as
			// Gravity.CENTER_HORIZONTAL (1 rather than CENTER's 17), matches none of the three and
			// keeps the builder's current item gravity.
			if (itemsgrav == Gravity.RIGHT) MD.itemsGravity(GravityEnum.END);
			if (itemsgrav == Gravity.LEFT) MD.itemsGravity(GravityEnum.START);
			if (itemsgrav == Gravity.CENTER) MD.itemsGravity(GravityEnum.CENTER);
			MD.cancelable(cancelable); 
			MD.canceledOnTouchOutside(canceledOnTouchOutside);
			MD.autoDismiss(autoDismiss);
			// The same face is passed for both of the builder's typeface arguments.
			if (dialogTypeface != null) MD.typeface(dialogTypeface, dialogTypeface);
			MD.adapter(null, null);
			// The returned dialog is kept so that the title and button typefaces can be set on its
			// views after display.
			MaterialDialog md = MD.show();
			// The title view is restyled only when this call set a title. Here titlegrav goes
			// straight to the TextView as a Gravity value, whereas Show2 maps it onto the builder.
			if (title.length() > 0){
					TextView tv = (TextView) md.getView().findViewById(R.id.title);
					tv.setTypeface(titletf);tv.setGravity(titlegrav);				
			} 
			// Only the default negative and positive buttons get buttontf; the neutral button
			// keeps the dialog typeface.
			if (buttontf != null){
				   TextView tv = (TextView) md.getView().findViewById(R.id.buttonDefaultNegative);
		           tv.setTypeface(buttontf);
		           
		           tv = (TextView) md.getView().findViewById(R.id.buttonDefaultPositive);
		           tv.setTypeface(buttontf);
			}
	}
	/**
	 * A colour is applied only when its int is below 1. Opaque ARGB colours have the top bit set,
	 * so 0xFFFF0000 is -65536 and is applied, and 0 is applied too. A colour with alpha below
	 * 0x80, such as 0x7F000000, is positive and is skipped.
	 */
	public void SetTheme(Pars_Theme theme)
	{
		if (theme.gettitleColor() < 1) MD.titleColor(theme.gettitleColor());
		if (theme.getcontentColor() < 1) MD.contentColor(theme.getcontentColor());
		if (theme.getdividerColor() < 1) MD.dividerColor(theme.getdividerColor());
		if (theme.getbackgroundColor() < 1) MD.backgroundColor(theme.getbackgroundColor());
		if (theme.getpositiveColor() < 1) MD.positiveColor(theme.getpositiveColor());
		if (theme.getneutralColor() < 1) MD.neutralColor(theme.getneutralColor());
		if (theme.getnegativeColor() < 1) MD.negativeColor(theme.getnegativeColor());
		if (theme.getwidgetColor() < 1) MD.widgetColor(theme.getwidgetColor());
		if (theme.getbuttonRippleColor() < 1) MD.buttonRippleColor(theme.getbuttonRippleColor());
		if (theme.getitemColor() < 1) MD.itemColor(theme.getitemColor());
	}
/**
 * This works like Show, but titlegrav goes through the builder's titleGravity using the same
 * RIGHT, LEFT and CENTER mapping. There are no separate title or button typefaces, and the shown
 * dialog is not kept.
 */
public void Show2(String title,int titlegrav, List items, int itemsgrav, 
                                String positive, String negative,  Typeface dialogTypeface,
                              boolean cancelable, boolean canceledOnTouchOutside, boolean autoDismiss){
    if (ba.subExists(EventName + "_itemselected"))MD.itemsCallback(
				new MaterialDialog.ListCallback(){
					@Override
					public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text){
						ba.raiseEventFromUI(this,EventName + "_itemselected",which,text.toString());
					}			
				}
			);			
			if (title.length() > 0) MD.title(title);
			if (items.getSize() > 0) MD.items(Utils.B4AList2CharSequence(items));
			if (positive.length() > 0) MD.positiveText(positive);
			if (negative.length() > 0) MD.negativeText(negative);
			if (titlegrav == Gravity.RIGHT) MD.titleGravity(GravityEnum.END);
			if (titlegrav == Gravity.LEFT) MD.titleGravity(GravityEnum.START);
			if (titlegrav == Gravity.CENTER) MD.titleGravity(GravityEnum.CENTER);
			if (itemsgrav == Gravity.RIGHT) MD.itemsGravity(GravityEnum.END);
			if (itemsgrav == Gravity.LEFT) MD.itemsGravity(GravityEnum.START);
			if (itemsgrav == Gravity.CENTER) MD.itemsGravity(GravityEnum.CENTER);
			MD.cancelable(cancelable);
			MD.canceledOnTouchOutside(canceledOnTouchOutside);
			MD.autoDismiss(autoDismiss);
			if (dialogTypeface != null) MD.typeface(dialogTypeface, dialogTypeface);
			MD.adapter(null, null);
			MD.show();
}

}
