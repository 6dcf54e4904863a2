/*
 * Tests AriaBazaarVersionChecker against a fake store service. Robolectric binds the store's BIND
 * action to a stub that answers from a map, and Host records the events that reach App. The first
 * test expects one done event with the stub's code and one unbound connection after release. The
 * second declares the action unbindable and expects no event at all.
 */
package aria.gp.amin.shahedi.bazaar.version.checker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import b4ahost.Host;

import com.farsitel.bazaar.IUpdateCheckService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AriaBazaarVersionCheckerTest {
    private static final String BIND = "com.farsitel.bazaar.service.UpdateCheckService.BIND";
    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The events target. The prefix "Checker" routes the done event to _checker_done.
     */
    public class App {
        public void _checker_done(long versionCode) {
            host.record("done", versionCode);
        }
    }

    @Test
    public void raisesTheStoresVersionCodeForThisAppAndReleases() {
        final Map<String, Long> store = new HashMap<>();
        store.put(app.getPackageName(), 17L);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BIND).setPackage("com.farsitel.bazaar"),
                new ComponentName("com.farsitel.bazaar", "UpdateCheckService"),
                new IUpdateCheckService.Stub() {
                    public long getVersionCode(String packageName) {
                        // store.get returns null for any package but this app's, and unboxing that
                        // null to long throws, so the test passes only if the checker asks about
                        // its own package.
                        return store.get(packageName);
                    }
                });
        AriaBazaarVersionChecker checker = new AriaBazaarVersionChecker();
        checker.InitializeService(host.ba(new App()), "Checker");
        // The binding and the event both complete on the main looper, so it must be idled before
        // the events are read.
        Host.idle();
        // The event name is followed by its arguments in list form: done[17].
        assertEquals("[done[17]]", host.events.toString());
        checker.releaseService();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void withoutAStoreNoEventComes() {
        // Binding to BIND now fails, so the checker never reaches the service.
        shadowOf(app).declareActionUnbindable(BIND);
        new AriaBazaarVersionChecker().InitializeService(host.ba(new App()), "Checker");
        Host.idle();
        assertEquals(0, host.events.size());
    }
}
