/*
 * Checks two convolve implementations, one in the default package and one in com.garnobex.ir. Each
 * must return a new ARGB_8888 bitmap of the source's size from an RGB_565 source, and leave the
 * source unchanged. The identity kernel keeps the test about shape rather than pixel values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import anywheresoftware.b4a.BA;

import b4ahost.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnippetTest {
    /**
     * Nine weights with 1 only at the middle entry.
     */
    private static final float[] IDENTITY = {0, 0, 0, 0, 1, 0, 0, 0, 0};

    private static void assertNewBitmapAndSourceKept(Bitmap src, Bitmap out) {
        assertNotSame(src, out);
        assertEquals(Bitmap.Config.ARGB_8888, out.getConfig());
        assertEquals(src.getWidth(), out.getWidth());
        assertEquals(src.getHeight(), out.getHeight());
        // Pixel (2,1) is still red only if convolve did not write into the source.
        assertEquals(Color.RED, src.getPixel(2, 1));
    }

    @Test
    public void bothConvolveIntoANewBitmapOfTheSourceSize() {
        BA ba = new Host().ba(new Object());
        Bitmap src = Bitmap.createBitmap(5, 3, Bitmap.Config.RGB_565);
        src.eraseColor(Color.RED);
        assertNewBitmapAndSourceKept(src, new Snippet().convolve(ba, src, IDENTITY));
        assertNewBitmapAndSourceKept(src, new com.garnobex.ir.Snippet().convolve(ba, src, IDENTITY));
    }
}
