/*
 * Checks that ARGson writes fields in declaration order and reads JSON back into Item objects or a
 * B4A List. It also checks that an ARCall exposes the request, the cancel state and the execution
 * state of a Retrofit call.
 */
package ir.torrovik.arretrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.objects.collections.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

import retrofit2.Retrofit;

public class ARGsonTest {

    public static class Item {
        public String name;
        public int count;
    }

    @Test
    public void objectsAndListsGoToJsonAndBack() {
        ARGson gson = new ARGson();
        gson.Initialize();
        Item item = new Item();
        item.name = "pen";
        item.count = 3;
        assertEquals("{\"name\":\"pen\",\"count\":3}", gson.toJson(item));

        // fromJson and listFromJson each take a sample Item alongside the JSON, and the results
        // are read back as Item values.
        Item back = (Item) gson.fromJson("{\"name\":\"cup\",\"count\":2}", new Item());
        assertEquals("cup 2", back.name + " " + back.count);

        List list = gson.listFromJson("[{\"name\":\"a\",\"count\":1},{\"name\":\"b\",\"count\":2}]", new Item());
        assertEquals(2, list.getSize());
        assertEquals("b", ((Item) list.Get(1)).name);
    }

    @Test
    public void callCanBeInspectedAndCanceled() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        ARHttpClient client = new ARHttpClient();
        // No BA is passed, and building and inspecting a request works without one; no converter
        // is set because the response is never parsed.
        client.Initialize(null, new Retrofit.Builder().baseUrl(server.url("/")).build());
        ARCall call = new ARCall();
        call.setObject(client.GetRequest("items"));
        assertEquals("GET", call.request().method());
        assertEquals(server.url("/items"), call.request().url());
        assertFalse(call.isExecuted() || call.isCanceled());
        call.cancel();
        assertTrue(call.isCanceled());
        // Executing a canceled call throws an IOException, which is expected here, and the call
        // still counts as executed afterwards.
        try {
            call.getObject().execute();
        } catch (java.io.IOException expected) {
        }
        assertTrue(call.isExecuted());
        server.shutdown();
    }
}
