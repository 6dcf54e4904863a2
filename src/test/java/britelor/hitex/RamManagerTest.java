/*
 * Tests rammanager against the real /proc/meminfo of the machine running the tests. Figures are
 * compared with a 5% slack, because memory changes between reads. A custom ActivityManager shadow
 * records kill requests instead of killing anything. The kill test installs two user packages and
 * one system package, then checks each mode after the matching prepare call and a whitelist entry.
 * Every test starts rammanager the same way, with the prefix "Ram" and an interval of 1000.
 */
package britelor.hitex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import b4ahost.Host;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RamManagerTest.RecordingActivityManager.class)
public class RamManagerTest {
    private final Host host = new Host();

    /** Records every package the ActivityManager is asked to kill. */
    @Implements(ActivityManager.class)
    public static class RecordingActivityManager extends ShadowActivityManager {
        /**
         * Static, so it outlives a single test; tests clear it before each check.
         */
        static final List<String> killed = new ArrayList<>();

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    /**
     * The events target. The prefix "Ram" routes each timer tick to _ram_getraminformation.
     */
    public class Module {
        public void _ram_getraminformation(long free, long used) {
            host.record("ram", free, used);
        }
    }

    /**
     * Events go to module, which is both the BA's events target and the module argument.
     */
    private rammanager start(Object module) throws Exception {
        rammanager ram = new rammanager();
        ram._initialize(host.ba(module), module, "Ram", 1000);
        return ram;
    }

    /**
     * Reads line number `line`, counting from 0, and keeps only its digits. For example,
     * "MemTotal: 16384 kB" gives 16384.
     */
    private static long meminfo(int line) throws Exception {
        String s = Files.readAllLines(Paths.get("/proc/meminfo")).get(line);
        return Long.parseLong(s.replaceAll("[^0-9]", ""));
    }

    @Test
    public void readsTheFiguresOfProcMeminfo() throws Exception {
        rammanager ram = start(new Module());
        long total = meminfo(0);
        assertEquals(total, ram._gettotalram());
        // Five percent of total; for example, a total of 8000000 kB allows 400000 kB either way.
        long slack = total / 20;
        assertEquals(meminfo(1), ram._getfreeram(), slack);
        assertEquals(total - meminfo(1), ram._getusedram(), slack);
    }

    @Test
    public void timerRaisesRamInformationWhileEnabled() throws Exception {
        rammanager ram = start(new Module());
        ram._enable(true);
        assertTrue(ram._isenabled());
        // With an interval of 1000, 2000 ms of looper time gives exactly two ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(2, host.events.size());
        // Keeps only the digits and commas of an entry such as "ram[123, 456]", so splitting gives
        // "123" and "456".
        String[] figures = host.events.get(0).replaceAll("[^0-9,]", "").split(",");
        long total = meminfo(0);
        // The event's free figure is expected to be the sum of the second and fifth lines, while
        // _getfreeram was compared with the second line alone.
        assertEquals(meminfo(1) + meminfo(4), Long.parseLong(figures[0]), total / 20);
        assertEquals(total - meminfo(1), Long.parseLong(figures[1]), total / 20);

        ram._enable(false);
        assertFalse(ram._isenabled());
        // No tick arrives once the timer is disabled, so the count stays at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, host.events.size());
    }

    @Test
    public void timerSkipsAModuleWithoutTheSub() throws Exception {
        // The module has no handler, so ticks find no sub. The timer must keep running without
        // throwing.
        rammanager ram = start(new Object());
        ram._enable(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(ram._isenabled());
    }

    private static void install(String name, int flags) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = name;
        // 0 marks a user-installed package; FLAG_SYSTEM marks a system one.
        p.applicationInfo.flags = flags;
        shadowOf(host().getPackageManager()).installPackage(p);
    }

    private static Context host() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    @Test
    public void killsAllOrUserInstalledPackagesButTheWhitelist() throws Exception {
        install("com.user.one", 0);
        install("com.user.two", 0);
        install("com.system.core", ApplicationInfo.FLAG_SYSTEM);
        rammanager ram = start(new Module());
        // Cleared after start, so only the kills below are counted.
        RecordingActivityManager.killed.clear();

        // The order is prepare, then whitelist, then kill, and each mode is prepared again before
        // use.
        ram._prepareto_kill_backgroundprocessinstalledbyuser();
        ram._addtowhitelist("com.user.two");
        ram._kill_backgroundprocessinstalledbyuser();
        assertTrue(RecordingActivityManager.killed.contains("com.user.one"));
        assertFalse(RecordingActivityManager.killed.contains("com.user.two"));
        // User mode spares system packages as well as whitelisted ones.
        assertFalse(RecordingActivityManager.killed.contains("com.system.core"));

        RecordingActivityManager.killed.clear();
        ram._prepareto_kill_allbackgroundprocess();
        ram._addtowhitelist("com.user.one");
        ram._kill_allbackgroundprocess();
        // All mode also kills the system package, and the whitelist still spares com.user.one.
        assertTrue(RecordingActivityManager.killed.containsAll(List.of("com.user.two", "com.system.core")));
        assertFalse(RecordingActivityManager.killed.contains("com.user.one"));

        RecordingActivityManager.killed.clear();
        // Killing a single named package sends exactly one request.
        ram._kill_backgroundprocess("com.system.core");
        assertEquals(List.of("com.system.core"), RecordingActivityManager.killed);
    }
}
