/*
 * Checks ConvolutionMatrix.computeConvolution3x3 on tiny bitmaps. Each interior output pixel is
 * the weighted channel sum divided by Factor plus Offset, clamped to 0–255, and border pixels are
 * left as 0. The second test shows that the matrix's first index selects the column.
 */
package com.garsarex.imageeffect;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvolutionMatrixTest {

    private static Bitmap bitmap(int width, int height, int... pixels) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Pixels are given row by row with a stride equal to the width, so index 2 of a 4-wide
        // bitmap is (2,0).
        b.setPixels(pixels, 0, width, 0, 0, width, height);
        return b;
    }

    @Test
    public void averagesTheWindowAndLeavesTheBorderUnwritten() {
        int c = Color.rgb(90, 45, 9);
        Bitmap src = bitmap(3, 3, c, c, c, c, c, c, c, c, c);
        ConvolutionMatrix m = new ConvolutionMatrix(3);
        m.setAll(1);
        m.Factor = 9;
        Bitmap out = ConvolutionMatrix.computeConvolution3x3(src, m);
        // 9 x 90 / 9 + 1, and so on; Offset is 1 by default
        assertEquals(Color.rgb(91, 46, 10), out.getPixel(1, 1));
        // The border pixels are never written, so they remain 0, which is transparent black.
        assertEquals(0, out.getPixel(0, 0));
        assertEquals(0, out.getPixel(2, 2));
    }

    @Test
    public void firstIndexIsTheColumnAndResultsAreClamped() {
        int[] px = new int[12];
        java.util.Arrays.fill(px, Color.BLACK);
        px[2] = Color.rgb(200, 10, 0);   // (2,0)
        px[3] = Color.rgb(20, 30, 40);   // (3,0)
        Bitmap src = bitmap(4, 3, px);
        ConvolutionMatrix m = new ConvolutionMatrix(3);
        // Only the weight at [2][0] is non-zero.
        m.applyConfig(new double[][]{{0, 0, 0}, {0, 0, 0}, {2, 0, 0}});
        m.Offset = -30;
        Bitmap out = ConvolutionMatrix.computeConvolution3x3(src, m);
        // result (x+1, y+1) takes 2 x source (x+2, y) - 30
        assertEquals(Color.rgb(255, 0, 0), out.getPixel(1, 1));
        // For source (3,0) = (20,30,40): 40−30 = 10, 60−30 = 30 and 80−30 = 50.
        assertEquals(Color.rgb(10, 30, 50), out.getPixel(2, 1));
    }
}
