import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;

import anywheresoftware.b4a.BA;

@BA.Version(1.00f)
@BA.ShortName("Zakarya_Effect")
@BA.ActivityObject
public class Snippet {

    private BA ba;

    /**
     * Runs one 3x3 convolution pass on the whole image and returns a new bitmap. The original is
     * only read.
     */
    public Bitmap convolve(BA _ba, Bitmap originalImage, float[] matrix) {
        ba = _ba;
        // The output bitmap is always ARGB_8888 at the source size, because the U8_4 intrinsic
        // below writes four 8-bit channels per pixel whatever the input config.
        Bitmap outputBitmap = Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(), Bitmap.Config.ARGB_8888);

        RenderScript rs = RenderScript.create(ba.context);

        // Create the input allocation with the original image
        Allocation input = Allocation.createFromBitmap(rs, originalImage);

        // Create the output allocation
        Allocation output = Allocation.createFromBitmap(rs, outputBitmap);

        // Create a convolution script with the specified matrix
        ScriptIntrinsicConvolve3x3 convolution = ScriptIntrinsicConvolve3x3.create(rs, Element.U8_4(rs));
        convolution.setInput(input);
        // The intrinsic expects nine coefficients in row-major order for the 3x3 kernel. An
        // identity kernel is {0,0,0, 0,1,0, 0,0,0}.
        convolution.setCoefficients(matrix);

        // Perform the convolution
        convolution.forEach(output);

        // Copy the result back into an Android bitmap
        output.copyTo(outputBitmap);

        rs.destroy();

        return outputBitmap;
    }
}
