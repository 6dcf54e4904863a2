package com.garnobex.ir;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;

import anywheresoftware.b4a.BA;

@BA.ShortName("Zakarya_Effect")
@BA.Version(1.0f)
@BA.ActivityObject
public class Snippet {
	
	private BA ba;

	public Bitmap convolve(BA ba, Bitmap bm, float[] factors) {
		this.ba = ba;
		// create new bitmap
		Bitmap newBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
				Bitmap.Config.ARGB_8888);

		// A new RenderScript context is created on every call and destroyed before returning, so
		// no state carries over between calls.
		RenderScript rs = RenderScript.create(this.ba.context);
		// allocate memory for Renderscript to work with
		Allocation input = Allocation.createFromBitmap(rs, bm);
		// The output bitmap is ARGB_8888 and the same size as the source, which matches the U8_4
		// element used by the kernel.
		Allocation output = Allocation.createFromBitmap(rs, newBitmap);
		// load up the filter.
		ScriptIntrinsicConvolve3x3 script = ScriptIntrinsicConvolve3x3.create(
				rs, Element.U8_4(rs));
		script.setInput(input);
		// set the matrix
		script.setCoefficients(factors);
		script.forEach(output);
		// copy script result into bitmap
		output.copyTo(newBitmap);

		rs.destroy();

		return newBitmap;
	}
}
