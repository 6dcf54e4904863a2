/*
 * Shows a basic message dialog with a title, content, up to three buttons and an optional icon,
 * built on one MaterialDialog builder kept for the object's lifetime. Initialize creates the
 * builder and registers listeners for whichever event subs exist. SetTheme copies colors onto it,
 * and Show or Show2 fills in text, icon and flags, then builds and shows the dialog. Show styles
 * the title, content and buttons on the built views after showing, while Show2 sets gravity and
 * fonts on the builder beforehand. The builder is never recreated, so anything a later call leaves
 * untouched keeps its earlier value.
 */
package com.evmebex.md;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.R;

@BA.Author("Example Author")
@BA.Version(3.0f)
@BA.ShortName("Pars_BasicDialog")
@BA.ActivityObject
public class MaterialDialogsWrapper
{

/**
 * Null until Initialize runs; every other method writes to it.
 */
private MaterialDialog.Builder MD;
private String EventName;
private BA ba;

public static void LIBRARY_DOC() {
    }

public void Initialize (final BA ba,final String EventName){ 
	
	this.ba=ba;
	this.EventName=EventName;
    MD= new MaterialDialog.Builder(ba.context);
    
    
    // Button presses arrive as 1 for positive, -1 for negative and 0 for neutral, but only when
    // the sub is defined.
    if (ba.subExists(EventName + "_buttonpress")){
    	MD.callback(new MaterialDialog.ButtonCallback() {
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

public void Show(String Title, Typeface TitleFont,int TitleGravity,String Content,Typeface ContentFont,int ContentGravity, String PositiveText,String NegativeText,String NeutralText,Typeface buttonsFont,Bitmap Icon,boolean LimitIcon,boolean ForceStacking ,boolean Cancelable,boolean CanceledOnTouchOutside,boolean AutoDismiss)
{
	// Text parts need at least two characters. "OK" is set, while a one-character "X" or an empty
	// string is skipped, and the builder keeps whatever it held before.
	if (Title.length()>1)
	{MD.title(Title);}
	if (Content.length()>1)
	{MD.content(Content);}
	if (PositiveText.length()>1)
	{MD.positiveText(PositiveText);}
	if (NegativeText.length()>1)
	{MD.negativeText(NegativeText);}
	if (NeutralText.length()>1)
	{MD.neutralText(NeutralText);}
	// The bitmap is wrapped in a BitmapDrawable for the builder's icon call. A null Icon leaves
	// any icon set by an earlier call.
	if (Icon != null){
	BitmapDrawable D = new BitmapDrawable(Icon);
	MD.icon(D);}
	
    MD.cancelable(Cancelable);
    MD.canceledOnTouchOutside(CanceledOnTouchOutside);
    MD.autoDismiss(AutoDismiss);

    // The size limit is requested only when LimitIcon is true. A later call with false makes no
    // call, so it does not undo an earlier request.
    if (LimitIcon)
    {MD.limitIconToDefaultSize();}
    // Unlike the icon limit, stacking is written on every call, so passing false resets it.
    MD.forceStacking(ForceStacking);
    
    // The title and content views exist only after show() builds the dialog, so their typeface and
    // raw Gravity values are applied here. Each is skipped under the same two-character rule as
    // above.
    MaterialDialog mDialog = MD.show();
    if (Title.length()>1)
    {
        TextView titleView = (TextView)mDialog.getView().findViewById(R.id.title);
        titleView.setTypeface(TitleFont);
        titleView.setGravity(TitleGravity);

    }
    if (Content.length()>1)
    {
        TextView contentView = (TextView)mDialog.getView().findViewById(R.id.content);
        contentView.setTypeface(ContentFont);
        contentView.setGravity(ContentGravity);
    }
    // All three buttons get the font, including neutral even when no neutral text was set.
    if (buttonsFont !=null)
    {
        ((TextView)mDialog.getView().findViewById(R.id.buttonDefaultNegative)).setTypeface(buttonsFont);
        ((TextView)mDialog.getView().findViewById(R.id.buttonDefaultNeutral)).setTypeface(buttonsFont);
        ((TextView)mDialog.getView().findViewById(R.id.buttonDefaultPositive)).setTypeface(buttonsFont);
    	
    }
    
    
}

// Colors left at the theme's default of 999 are not applied
public void SetTheme (com.evmebex.md.Pars_Theme Theme) {
    
	// Opaque colors are negative ints, for example 0xFF424242, so they pass this check; the
	// positive 999 default never does.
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
 * Uses the same text, icon and flag steps as Show, but maps gravities to GravityEnum on the
 * builder. It does not touch the views after showing, so it sets no title or content font.
 */
public void Show2(String Title, int TitleGravity,String Content,int ContentGravity, String PositiveText,String NegativeText,String NeutralText,Typeface buttonsFont,Bitmap Icon,boolean LimitIcon,boolean ForceStacking ,boolean Cancelable,boolean CanceledOnTouchOutside,boolean AutoDismiss)
{
	if (Title.length()>1)
	{MD.title(Title);}
	if (Content.length()>1)
	{MD.content(Content);}
	if (PositiveText.length()>1)
	{MD.positiveText(PositiveText);}
	if (NegativeText.length()>1)
	{MD.negativeText(NegativeText);}
	if (NeutralText.length()>1)
	{MD.neutralText(NeutralText);}
	if (Icon != null){
	BitmapDrawable D = new BitmapDrawable(Icon);
	MD.icon(D);}
	
    MD.cancelable(Cancelable);
    MD.canceledOnTouchOutside(CanceledOnTouchOutside);
    MD.autoDismiss(AutoDismiss);
	
	// Only RIGHT, LEFT and CENTER are mapped; any other Gravity value leaves the builder's setting
	// as it was.
	if (TitleGravity==Gravity.RIGHT)
	{MD.titleGravity(GravityEnum.END);}
	if (TitleGravity==Gravity.LEFT)
	{MD.titleGravity(GravityEnum.START);}
	if (TitleGravity==Gravity.CENTER)
	{MD.titleGravity(GravityEnum.CENTER);}

	if (ContentGravity==Gravity.RIGHT)
	{MD.contentGravity(GravityEnum.END);}
	if (ContentGravity==Gravity.LEFT)
	{MD.contentGravity(GravityEnum.START);}
	if (ContentGravity==Gravity.CENTER)
	{MD.contentGravity(GravityEnum.CENTER);}
    

    if (LimitIcon)
    {MD.limitIconToDefaultSize();}
    
    // The buttons font is passed as both builder typefaces, rather than being set only on the
    // button views as in Show.
    if (buttonsFont !=null)
    {MD.typeface(buttonsFont,buttonsFont);}
    
    MD.forceStacking(ForceStacking);
    
    MD.show();
}

}
