/*
 * Turns a URL string into a Bitmap, or into null when anything fails.
 */
package co.ronash.pushe.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {

    /**
     * Fetches the image over HTTP and decodes it; null when either fails.
     */
    public Bitmap downloadImage(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                // Runs after the stream is closed, whether decoding returned normally or threw.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Catches every Exception, including a malformed URL, so callers never see an error,
            // only null.
            return null;
        }
    }
}
