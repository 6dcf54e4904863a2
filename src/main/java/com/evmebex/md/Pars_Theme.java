/*
 * Holds the ten dialog colors that SetTheme copies onto a builder, each starting at 999 to mean
 * unset. The setters and getters store and return raw ints. SeedThemeFromColor fills seven of the
 * colors from one accent color and a light or dark choice.
 */
package com.evmebex.md;

import android.graphics.Color;

import anywheresoftware.b4a.BA;

@BA.ShortName("Pars_Theme")
public class Pars_Theme {

/**
 * 999 is positive, while any opaque ARGB color is a negative int, which lets SetTheme tell an
 * unset value from a real color.
 */
private int ItitleColor=999;	
private int IcontentColor=999;
private int IdividerColor=999;
private int IbackgroundColor=999;
private int IpositiveColor=999;
private int IneutralColor=999;
private int InegativeColor=999;
private int IwidgetColor=999;
private int IbuttonRippleColor=999;
private int IitemColor=999;

public void settitleColor(int Value) {
	ItitleColor = Value;
}
public int gettitleColor() {
	return ItitleColor;
}
public void setcontentColor(int Value) {
	IcontentColor = Value;
}
public int getcontentColor() {
	return IcontentColor;
}
public void setdividerColor(int Value) {
	IdividerColor = Value;
}
public int getdividerColor() {
	return IdividerColor;
}
public void setbackgroundColor(int Value) {
	IbackgroundColor = Value;
}
public int getbackgroundColor() {
	return IbackgroundColor;
}
public void setpositiveColor(int Value) {
	IpositiveColor = Value;
}
public int getpositiveColor() {
	return IpositiveColor;
}
public void setneutralColor(int Value) {
	IneutralColor = Value;
}
public int getneutralColor() {
	return IneutralColor;
}
public void setnegativeColor(int Value) {
	InegativeColor = Value;
}
public int getnegativeColor() {
	return InegativeColor;
}
public void setwidgetColor(int Value) {
	IwidgetColor = Value;
}
public int getwidgetColor() {
	return IwidgetColor;
}
/**
 * The divider, ripple and item colors are not touched, so they keep their current values, 999
 * unless set separately. For example, seeding with DarkTheme true makes the title "#FFFFFF", which
 * parses to -1 and passes SetTheme's check.
 */
public void SeedThemeFromColor (int WidgetColor,boolean DarkTheme)
{
	IwidgetColor=WidgetColor;
	IpositiveColor=IwidgetColor;
	InegativeColor=IwidgetColor;
	IneutralColor=IwidgetColor;

	if (DarkTheme)
	{
		ItitleColor=Color.parseColor("#FFFFFF");
		IcontentColor=Color.parseColor("#C7C7C7");
		IbackgroundColor=Color.parseColor("#424242");
		}
	else
	{
		ItitleColor=Color.parseColor("#1F1F1F");
		IcontentColor=Color.parseColor("#6D6D6D");
		IbackgroundColor=Color.parseColor("#EEEEEE");
		}
	
}
public void setbuttonRippleColor(int Value) {
	IbuttonRippleColor = Value;
}
public int getbuttonRippleColor() {
	return IbuttonRippleColor;
}
public void setitemColor(int Value) {
	IitemColor = Value;
}
public int getitemColor() {
	return IitemColor;
}



}
