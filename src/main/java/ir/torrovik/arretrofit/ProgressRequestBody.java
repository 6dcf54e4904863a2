/*
 * OkHttp calls contentType, contentLength and then writeTo. writeTo copies the file into the sink
 * and calls the listener after every chunk. It calls onFinish once the copy is done, or onError
 * before passing an I/O failure on.
 */
package ir.torrovik.arretrofit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Writes a file as the request body and reports the bytes written after each chunk.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int CHUNK = 2048;

    private final File file;
    private final UploadCallbacks listener;
    private final String mime;

    public interface UploadCallbacks {
        void onProgressUpdate(long bytesWritten, long totalLen);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener, String mime) {
        this.file = file;
        this.listener = listener;
        this.mime = mime;
    }

    @Override
    public MediaType contentType() {
        // A null mime gives the body no Content-Type.
        return mime == null ? null : MediaType.parse(mime);
    }

    @Override
    public long contentLength() {
        // File.length returns 0 for a missing file; writeTo then fails when it opens the file, and
        // onError is called.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long written = 0;
        byte[] buffer = new byte[CHUNK];
        try (FileInputStream in = new FileInputStream(file)) {
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                sink.write(buffer, 0, read);
                written += read;
                // For example, a 5000-byte file gives the updates 2048, 4096 and 5000, each with a
                // total of 5000.
                listener.onProgressUpdate(written, total);
            }
        } catch (IOException e) {
            listener.onError();
            throw e;
        }
        // Reached only when the whole file has been written without an exception.
        listener.onFinish();
    }
}
