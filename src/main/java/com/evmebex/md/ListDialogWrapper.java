/*
 * Wraps one reusable MaterialDialog builder so a B4A activity can show a list dialog and receive
 * its events. Initialize creates the builder and attaches listeners only for the event subs the
 * caller has defined. SetTheme then copies chosen colors onto the same builder, and Show or Show2
 * adds the title, items, buttons and flags before building and showing the dialog. Every call
 * writes into that one builder, so Initialize must run first. Settings from an earlier call stay
 * in place unless a later call overwrites them.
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

@BA.ShortName("Pars_ListDialog")
@BA.ActivityObject

public class ListDialogWrapper
{

/**
 * Shared by all methods and null until Initialize runs, so calling SetTheme, Show or Show2 first
 * throws a NullPointerException.
 */
private MaterialDialog.Builder MD;
private String EventName;
private BA ba;

public void Initialize (final BA ba,final String EventName){ 
	
	this.ba=ba;
	this.EventName=EventName;
    MD= new MaterialDialog.Builder(ba.context);
    
    // Each listener is attached only when its matching sub exists, so a missing sub means no
    // listener and no event.
    if (ba.subExists(EventName + "_buttonpress")){
    	MD.callback(new MaterialDialog.ButtonCallback() {
    		// The pressed button is reported as a number: 1 for positive, -1 for negative and 0
    		// for neutral.
    		public void onPositive(MaterialDialog dialog) {
    			ba.raiseEventFromUI(this, EventName + "_buttonpress",1);
    		}
    		public void onNegative(MaterialDialog dialog) {
    			ba.raiseEventFromUI(this, EventName + "_buttonpress",-1);
    		}
    		public void onNeutral(MaterialDialog dialog) {
    			ba.raiseEventFromUI(this, EventName + "_buttonpress",0);
    		}
    	});
    }

  if (ba.subExists(EventName + "_show")){
	  MD.showListener(new DialogInterface.OnShowListener() {
		    @Override
		    public void onShow(DialogInterface dialog) {
    			ba.raiseEventFromUI(this, EventName + "_show");
	    	}
		});
	  }

  if (ba.subExists(EventName + "_cancel")){
	  MD.cancelListener(new DialogInterface.OnCancelListener() {
		    @Override
		    public void onCancel(DialogInterface dialog) {
    			ba.raiseEventFromUI(this, EventName + "_cancel");
	    	}
		});
	  }
  
  if (ba.subExists(EventName + "_dismiss")){
	  MD.dismissListener(new DialogInterface.OnDismissListener() {
		    @Override
		    public void onDismiss(DialogInterface dialog) {
    			ba.raiseEventFromUI(this, EventName + "_dismiss");
	    	}
		});
	  }

    }

public void Show(String Title,Typeface TitleFont,int TitleGravity,List Items,int ItemsGravity ,Typeface Font,String PositiveText ,String NegativeText,Typeface buttonsFont ,boolean Cancelable,boolean CanceledOnTouchOutside,boolean AutoDismiss)
{
	// The item's position and its text are passed to the sub as a number and a string.
	if (ba.subExists(EventName + "_itemselected")){
		MD.itemsCallback(new MaterialDialog.ListCallback() {
		    @Override
		    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
    			ba.raiseEventFromUI(this, EventName + "_itemselected",which,text.toString());
		    }
		});
	  }
	
	// An empty title is skipped, and so is the font and gravity step below.
	if (Title.length()>0)
	{MD.title(Title);}
	// An empty list leaves the builder's items unchanged, so items from an earlier Show stay in
	// place.
	if (Items.getSize()>0)
	{
		MD.items(Utils.B4AList2CharSequence(Items));
	}
	if (PositiveText.length()>0)
	{MD.positiveText(PositiveText);}
	if (NegativeText.length()>0)
	{MD.negativeText(NegativeText);}
	// Only these three Gravity constants are mapped. Any other value, such as Gravity.TOP or
	// Gravity.LEFT | Gravity.CENTER_VERTICAL, sets nothing, and the builder keeps its current
	// items gravity.
	if (ItemsGravity==Gravity.RIGHT)
	{MD.itemsGravity(GravityEnum.END);}
	if (ItemsGravity==Gravity.LEFT)
	{MD.itemsGravity(GravityEnum.START);}
	if (ItemsGravity==Gravity.CENTER)
	{MD.itemsGravity(GravityEnum.CENTER);}

	
    MD.cancelable(Cancelable);
    MD.canceledOnTouchOutside(CanceledOnTouchOutside);
    MD.autoDismiss(AutoDismiss);
    // The same typeface is passed as both arguments of the builder's typeface call. A null Font
    // leaves the builder's typefaces as they were.
    if (Font !=null)
    {MD.typeface(Font,Font);}

    
    MD.adapter(null, null);
    // The title view is looked up only after show(), once the dialog's views exist. TitleGravity
    // is a raw Gravity value handed straight to setGravity rather than mapped to GravityEnum.
    MaterialDialog mDialog = MD.show();
    if (Title.length()>0)
    {
        TextView titleView = (TextView)mDialog.getView().findViewById(R.id.title);
        titleView.setTypeface(TitleFont);
        titleView.setGravity(TitleGravity);
    }
    // Only the negative and positive buttons get the font, matching the two button texts this
    // method can set.
    if (buttonsFont !=null)
    {
        ((TextView)mDialog.getView().findViewById(R.id.buttonDefaultNegative)).setTypeface(buttonsFont);
        ((TextView)mDialog.getView().findViewById(R.id.buttonDefaultPositive)).setTypeface(buttonsFont);
    	
    }
    
}

// Colors left at the theme's default of 999 are not applied
public void SetTheme (com.evmebex.md.Pars_Theme Theme) {
    
// An opaque ARGB color has its top bit set, so as an int it is negative and passes this check; for
// example, opaque white 0xFFFFFFFF is -1. The 999 default is positive and fails it.
if (Theme.gettitleColor()<1)
	{MD.titleColor(Theme.gettitleColor());}

if (Theme.getcontentColor()<1)
	{MD.contentColor(Theme.getcontentColor());}

if (Theme.getdividerColor()<1)
	{MD.dividerColor(Theme.getdividerColor());}

if (Theme.getbackgroundColor()<1)
{MD.backgroundColor(Theme.getbackgroundColor());}

if (Theme.getpositiveColor()<1)
{MD.positiveColor(Theme.getpositiveColor());}

if (Theme.getneutralColor()<1)
{MD.neutralColor(Theme.getneutralColor());}

if (Theme.getnegativeColor()<1)
{MD.negativeColor(Theme.getnegativeColor());}

if (Theme.getwidgetColor()<1)
{MD.widgetColor(Theme.getwidgetColor());}

if (Theme.getbuttonRippleColor()<1)
{MD.buttonRippleColor(Theme.getbuttonRippleColor());}

if (Theme.getitemColor()<1)
{MD.itemColor(Theme.getitemColor());}

    }

    /**
     * Follows the same steps as Show, but title gravity is mapped to GravityEnum on the builder
     * before showing. No views are touched afterwards, so there is no title or button font.
     */
    public void Show2(String Title,int TitleGravity,List Items,int ItemsGravity ,String PositiveText ,String NegativeText,Typeface Font,boolean Cancelable,boolean CanceledOnTouchOutside,boolean AutoDismiss)
    {
    	if (ba.subExists(EventName + "_itemselected")){
    		MD.itemsCallback(new MaterialDialog.ListCallback() {
    		    @Override
    		    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        			ba.raiseEventFromUI(this, EventName + "_itemselected",which,text.toString());
    		    }
    		});
    	  }
    	
    	if (Title.length()>0)
    	{MD.title(Title);}
    	if (Items.getSize()>0)
    	{
    		MD.items(Utils.B4AList2CharSequence(Items));
    	}
    	if (PositiveText.length()>0)
    	{MD.positiveText(PositiveText);}
    	if (NegativeText.length()>0)
    	{MD.negativeText(NegativeText);}

    	// As with items, only RIGHT, LEFT and CENTER are mapped, and any other value keeps the
    	// builder's current title gravity.
    	if (TitleGravity==Gravity.RIGHT)
    	{MD.titleGravity(GravityEnum.END);}
    	if (TitleGravity==Gravity.LEFT)
    	{MD.titleGravity(GravityEnum.START);}
    	if (TitleGravity==Gravity.CENTER)
    	{MD.titleGravity(GravityEnum.CENTER);}

    	if (ItemsGravity==Gravity.RIGHT)
    	{MD.itemsGravity(GravityEnum.END);}
    	if (ItemsGravity==Gravity.LEFT)
    	{MD.itemsGravity(GravityEnum.START);}
    	if (ItemsGravity==Gravity.CENTER)
    	{MD.itemsGravity(GravityEnum.CENTER);}
    				
    	
	    MD.cancelable(Cancelable);
	    MD.canceledOnTouchOutside(CanceledOnTouchOutside);
	    MD.autoDismiss(AutoDismiss);
	    if (Font !=null)
	    {MD.typeface(Font,Font);}

	    
	    MD.adapter(null, null);
	    MD.show();
	    
	}
    

}
