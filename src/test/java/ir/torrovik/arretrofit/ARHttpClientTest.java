/*
 * Tests ARHttpClient's GET and POST builders against a MockWebServer, checking the method, path,
 * query, form body and headers of each recorded request. It also covers the Http response and
 * failure events and parseError. Most requests go through send, which queues an ok reply, enqueues
 * the call with the Http callback, waits for the event and then takes the request from the server.
 */
package ir.torrovik.arretrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import b4ahost.Host;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class ARHttpClientTest {
    private final Host host = new Host();
    private final MockWebServer server = new MockWebServer();
    private ARHttpClient client;
    private BA ba;
    private Retrofit retrofit;

    public class App {
        public void _http_onhttpresponse(ARResponse r) throws Exception {
            host.record("response", r.getObject().code());
        }

        public void _http_onfailure(String message) {
            host.record("failure", message);
        }
    }

    /**
     * Builds a B4A Map from alternating keys and values, so map("page", "2") gives page=2; an odd
     * count would index past the end at the last key.
     */
    static Map map(String... kv) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < kv.length; i += 2)
            m.Put(kv[i], kv[i + 1]);
        return m;
    }

    /** The server on 127.0.0.1, and a Retrofit for it as a B4A app builds one (Gson for parseError). */
    static Retrofit startRetrofit(MockWebServer server) throws Exception {
        // Port 0 picks a free port on the loopback address, and the base URL ends in / so relative
        // endpoints such as items resolve to /items.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        return new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    @Before
    public void setUp() throws Exception {
        retrofit = ARHttpClientTest.startRetrofit(server);
        ba = host.ba(new App());
        client = new ARHttpClient();
        client.Initialize(ba, retrofit);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest send(retrofit2.Call<okhttp3.ResponseBody> call) throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        call.enqueue(client.getCallback(ba, "Http"));
        // Waits for one more event than are already recorded, so send can be called several times
        // in one test while events pile up.
        host.await(host.events.size() + 1);
        return server.takeRequest();
    }

    @Test
    public void getRequestsSendHeadersAndQueriesAndRaiseTheResponse() throws Exception {
        RecordedRequest r = send(client.GetRequest("items"));
        assertEquals("GET /items", r.getMethod() + " " + r.getPath());

        r = send(client.GetRequestWithHeaders("items", map("X-Token", "abc")));
        assertEquals("abc", r.getHeader("X-Token"));

        r = send(client.GetRequestWithAll("items", map("X-Token", "t2"), map("page", "2")));
        assertEquals("/items?page=2", r.getPath());
        assertEquals("t2", r.getHeader("X-Token"));
        assertEquals("[response[200], response[200], response[200]]", host.events.toString());
    }

    @Test
    public void postRequestsSendFieldsQueriesAndHeadersInTheirPlaces() throws Exception {
        RecordedRequest r = send(client.PostRequest("save", map("name", "Ali")));
        // Fields go into a form-encoded body, so name=Ali appears in the body and not in the path.
        assertEquals("POST /save name=Ali", r.getMethod() + " " + r.getPath() + " " + r.getBody().readUtf8());

        r = send(client.PostRequestWithHeaders("save", map("a", "1"), map("X-Token", "h")));
        assertEquals("a=1 h", r.getBody().readUtf8() + " " + r.getHeader("X-Token"));

        // The query map lands in the URL while the field map stays in the body.
        r = send(client.PostRequestWithQuery("save", map("a", "2"), map("q", "x")));
        assertEquals("/save?q=x a=2", r.getPath() + " " + r.getBody().readUtf8());

        r = send(client.PostRequestWithAll("save", map("a", "3"), map("q", "y"), map("X-Token", "z")));
        assertEquals("/save?q=y a=3 z", r.getPath() + " " + r.getBody().readUtf8() + " " + r.getHeader("X-Token"));
        assertEquals(4, host.events.size());
    }

    @Test
    public void unreachableServerRaisesFailureWithTheMessage() throws Exception {
        // With the server already shut down the connection fails, and the failure event carries
        // the exception's message.
        server.shutdown();
        client.GetRequest("items").enqueue(client.getCallback(ba, "Http"));
        host.await(1);
        assertTrue(host.events.get(0), host.events.get(0).startsWith("failure[Failed to connect"));
    }

    @Test
    public void parseErrorReadsTheErrorBody() throws Exception {
        // The 404 body is read into the statusCode and message fields of an APIError.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("{\"statusCode\":404,\"message\":\"No such item\"}"));
        APIError error = client.parseError(retrofit, client.GetRequest("items/9").execute());
        assertEquals("404 No such item", error.statusCode + " " + error.message);
    }
}
