/*
 * Drives VelriLix image loads under Robolectric and checks what reaches ImageViews, which events
 * the App receives, which options reach the request builder, and what the disk cache directory
 * holds. Test images are blue PNGs that png and folderWith write to fresh temp folders. Loads go
 * into ImageViews built on host.activity, and await polls until a bitmap appears. JUnit makes a
 * new instance for each test method, so each test gets its own Host, BA and VelriLix.
 */
package com.velrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4ahost.Host;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VelriLixTest {
    private final Host host = new Host();
    private final BA ba = host.ba(new App());
    private final VelriLix glide = new VelriLix();

    /**
     * These are event handlers found through the BA. Their names are the lowercased "Img" prefix
     * given to Into2 plus the event name. Each records the tag so order and outcome can be
     * asserted, and the ready event also adds the drawable's intrinsic size, such as 16x8.
     */
    public class App {
        public void _img_onloadstarted(Object tag, Drawable placeholder) {
            host.record("started", tag);
        }

        public void _img_onresourceready(Object tag, Drawable image) {
            host.record("ready", tag, image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight());
        }

        public void _img_onloadfailed(Object tag, Drawable error) {
            host.record("failed", tag);
        }
    }

    private static byte[] png(int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect and the bytes decode back to
        // exactly width by height pixels.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String folderWith(String name, byte[] bytes) throws Exception {
        // Each call makes a new temp directory, so tests never see each other's files; callers
        // pass the directory and the file name separately, as Load takes them.
        java.io.File dir = Files.createTempDirectory("images").toFile();
        try (FileOutputStream out = new FileOutputStream(new java.io.File(dir, name))) {
            out.write(bytes);
        }
        return dir.getPath();
    }

    private ImageViewWrapper imageView() {
        ImageViewWrapper iv = new ImageViewWrapper();
        iv.setObject(new ImageView(host.activity));
        return iv;
    }

    private static Drawable await(ImageView view) throws InterruptedException {
        // Polls for at most 500 rounds of 10 ms, about five seconds. On timeout it returns the
        // current drawable, which may not be a BitmapDrawable, and the caller's size assertion
        // then fails.
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Host.idle();
            Thread.sleep(10);
        }
        return view.getDrawable();
    }

    @Test
    public void loadsFromAFolderTheAssetsAndPathsIntoAnImageView() throws Exception {
        String dir = folderWith("a.png", png(20, 10));
        ImageViewWrapper iv = imageView();
        glide.Load(ba, dir, "a.png").Override(20, 10).Into(iv);
        assertEquals(20, await(iv.getObject()).getIntrinsicWidth());

        // The assets folder points to a temp folder holding logo.png while the load asks for
        // Logo.png, so the test expects the asset name to match regardless of case. The folder is
        // reset to null afterwards so later tests see the default again.
        File.virtualAssetsFolder = folderWith("logo.png", png(12, 12));
        iv = imageView();
        glide.Load(ba, File.getDirAssets(), "Logo.png").Override2(12).Into(iv);
        assertEquals(12, await(iv.getObject()).getIntrinsicHeight());
        File.virtualAssetsFolder = null;

        iv = imageView();
        // FitCenter fits the 20x10 image into 10x10: a factor of 0.5 gives 10x5, hence the
        // expected height of 5.
        glide.Load2(ba, dir + "/a.png").Override(10, 10).FitCenter().Into(iv);
        assertEquals(5, await(iv.getObject()).getIntrinsicHeight());
    }

    @Test
    public void into2RaisesStartedThenReadyFromHttpAndFailedForAMissingFile() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png(16, 8))));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        glide.Load(ba, "http", server.url("/p.png").toString()).Into2(ba, "Img", "t1");
        host.await(2);
        assertEquals("[started[t1], ready[t1, 16x8]]", host.events.toString());
        server.shutdown();

        host.events.clear();
        glide.Load(ba, folderWith("x.png", png(2, 2)), "missing.png").Into2(ba, "Img", "t2");
        host.await(2);
        assertEquals("[started[t2], failed[t2]]", host.events.toString());
    }

    @Test
    public void optionsReachTheRequest() throws Exception {
        CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
        bmp.setObject(Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888));
        Hi_RequestBuilder b = glide.Load2(ba, "/none.png").CenterCrop().CircleCrop().Override(7, 9).SizeMultiplier(0.5f)
                .Placeholder(bmp).Error(bmp).FallBack(bmp).DiskCacheStrategy("data").SkipMemoryCache(true)
                .DontAnimate().EncodeQuality(70).Frame(1000);
        // requestOptions is private, so reflection reads the Glide RequestOptions that the builder
        // chain has filled in.
        Field f = Hi_RequestBuilder.class.getDeclaredField("requestOptions");
        f.setAccessible(true);
        RequestOptions o = (RequestOptions) f.get(b);
        assertEquals("7x9 0.5", o.getOverrideWidth() + "x" + o.getOverrideHeight() + " " + o.getSizeMultiplier());
        assertEquals(DiskCacheStrategy.DATA, o.getDiskCacheStrategy());
        // An unrecognized strategy name leaves the earlier DATA setting in place instead of
        // resetting it.
        b.DiskCacheStrategy("unknown");
        assertEquals(DiskCacheStrategy.DATA, o.getDiskCacheStrategy());
        // SkipMemoryCache(true) turns memory caching off, and CenterCrop with CircleCrop makes a
        // transformation required.
        assertTrue(!o.isMemoryCacheable() && o.isTransformationRequired());
        assertNotNull(o.getPlaceholderDrawable());
        assertNotNull(o.getErrorPlaceholder());
        assertNotNull(o.getFallbackDrawable());
        assertEquals(70, (int) o.getOptions().get(BitmapEncoder.COMPRESSION_QUALITY));
        assertEquals(1000L, (long) o.getOptions().get(VideoDecoder.TARGET_FRAME));
    }

    @Test
    public void clearsCachesAndNamesTheCacheDir() throws Exception {
        String cacheDir = glide.GetPhotoCacheDir(ba);
        assertTrue(cacheDir, cacheDir.endsWith("image_manager_disk_cache"));
        ImageViewWrapper iv = imageView();
        glide.Load(ba, folderWith("c.png", png(4, 4)), "c.png").DiskCacheStrategy("ALL").Override(4, 4).Into(iv);
        await(iv.getObject());
        // The disk write can finish after the image is shown, so the directory is polled for about
        // three seconds until it holds more than one entry.
        for (int i = 0; i < 300 && new java.io.File(cacheDir).list().length < 2; i++)
            Thread.sleep(10);
        assertTrue(new java.io.File(cacheDir).list().length > 1);
        glide.ClearMemory(ba);
        Host.idle();
        // Memory is cleared and Host.idle runs before the disk clear; the test then waits for the
        // directory to drop back to at most one entry.
        glide.ClearDiskCache(ba);
        for (int i = 0; i < 300 && new java.io.File(cacheDir).list().length > 1; i++)
            Thread.sleep(10);
        assertTrue(new java.io.File(cacheDir).list().length <= 1);
    }
}
