/*
 * Tests ARFileClient against a MockWebServer. Fetched and downloaded files raise the Dl file
 * event, multipart uploads report progress on the Up prefix and then their response, and
 * parseError turns an error body into an APIError. setUp builds the Retrofit with
 * ARHttpClientTest.startRetrofit and makes a BA for the App handlers before calling Initialize.
 * tearDown shuts the server down after each test.
 */
package ir.torrovik.arretrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.MimeTypeMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4ahost.Host;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class ARFileClientTest {
    private final Host host = new Host();
    private final MockWebServer server = new MockWebServer();
    private final ARFileClient client = new ARFileClient();
    private BA ba;
    private Retrofit retrofit;

    public class App {
        public void _dl_onfileresponse(ARResponse r) throws Exception {
            Response<ResponseBody> response = r.getObject();
            // BA.senderHolder holds the tag passed to getFileCallback, which is how tag1 shows up
            // in the record.
            host.record("file", BA.senderHolder.get(), response.body().string());
        }

        public void _up_onuploadprogress(long written, long total) {
            host.record("progress", written, total);
        }

        public void _up_onuploadresponse(ARResponse r) {
            host.record("uploaded", r.getObject().code());
        }
    }

    @Before
    public void setUp() throws Exception {
        retrofit = ARHttpClientTest.startRetrofit(server);
        ba = host.ba(new App());
        client.Initialize(retrofit);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getFileAndDownloadLargeFileRaiseTheFileResponse() throws Exception {
        server.enqueue(new MockResponse().setBody("small file"));
        client.getFile("files/a.txt").enqueue(client.getFileCallback(ba, "Dl", "tag1"));
        host.await(1);
        assertEquals("[file[tag1, small file]]", host.events.toString());
        // The relative path resolves against the base URL "/", so the server sees /files/a.txt.
        assertEquals("/files/a.txt", server.takeRequest().getPath());

        server.enqueue(new MockResponse().setBody("large file"));
        client.downloadLargeFile(ba, "Dl", "files/big.bin");
        host.await(2);
        assertTrue(host.events.get(1).endsWith("large file]"));
        assertEquals("/files/big.bin", server.takeRequest().getPath());
    }

    @Test
    public void uploadSendsThePartsAndReportsProgress() throws Exception {
        // MimeTypeMap gets a txt mapping so that prepareFilePart can give the part a text/plain
        // content type, which is checked in the body below.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        File file = File.createTempFile("upload", ".txt");
        byte[] bytes = new byte[5000];
        java.util.Arrays.fill(bytes, (byte) 'x');
        Files.write(file.toPath(), bytes);

        MultipartBody.Part part = client.prepareFilePart(ba, "photo", "Up", file.getPath(), "txt");
        server.enqueue(new MockResponse().setBody("done"));
        client.upload("upload", client.createPartFromString("my photo"), part).enqueue(client.uploadCallback(ba, "Up"));
        host.await(4);
        // The 5000-byte file is reported in 2048-byte steps: 2048, then 4096, then 5000 after the
        // last 904 bytes, followed by the response code.
        assertEquals("[progress[2048, 5000], progress[4096, 5000], progress[5000, 5000], uploaded[200]]",
                host.events.toString());
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body.contains("name=\"description\""));
        assertTrue(body.contains("my photo"));
        assertTrue(body.contains("name=\"photo\"; filename=\"" + file.getName() + "\""));
        assertTrue(body.contains("Content-Type: text/plain"));
        assertTrue(body.contains(new String(bytes)));

        host.events.clear();
        server.enqueue(new MockResponse().setBody("done"));
        MultipartBody.Part second = client.prepareFilePart(ba, "other", "Up", file.getPath(), "txt");
        // The first part is sent again alongside a second one, so the body carries both the photo
        // part and the other part.
        client.uploadMultipleFiles("uploads", client.createPartFromString("two"),
                Common.ArrayToList(new Object[]{part, second})).enqueue(client.uploadCallback(ba, "Up"));
        // After the clear, two files with three progress events each plus one response make seven
        // events; only the last one is checked.
        host.await(7);
        RecordedRequest r = server.takeRequest();
        body = r.getBody().readUtf8();
        assertEquals("/uploads", r.getPath());
        assertTrue(body.contains("name=\"photo\"") && body.contains("name=\"other\""));
        assertEquals("uploaded[200]", host.events.get(host.events.size() - 1));
    }

    @Test
    public void parseErrorOfAnUnreadableBodyIsEmpty() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"statusCode\":500,\"message\":\"down\"}"));
        APIError error = client.parseError(retrofit, client.getFile("x").execute());
        assertEquals("500 down", error.statusCode + " " + error.message);

        // A truncated JSON body cannot be parsed, and parseError then returns an APIError with
        // default values, 0 and null, rather than throwing.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"statusCode\":"));
        error = client.parseError(retrofit, client.getFile("x").execute());
        assertEquals("0 null", error.statusCode + " " + error.message);
    }
}
