package b4ahost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

/** What a B4A app does in the tests: an activity, its BA, and an events target that records. */
public class Host {
    /**
     * Each Host builds its own activity, and every BA made by ba() uses it.
     */
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final List<String> events = new ArrayList<>();

    public BA ba(Object eventsTarget) {
        return new BA(activity, eventsTarget);
    }

    /**
     * Stores the event name followed by the argument list. For example, "done" with 17 becomes
     * "done[17]".
     */
    public void record(String event, Object... args) {
        events.add(event + Arrays.asList(args));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until count events have come, as those posted from other threads do. */
    public void await(int count) throws InterruptedException {
        // Gives up after 1000 rounds of about 10 ms even if fewer events came, so callers still
        // have to check the count.
        for (int i = 0; i < 1000 && events.size() < count; i++) {
            idle();
            Thread.sleep(10);
        }
    }
}
