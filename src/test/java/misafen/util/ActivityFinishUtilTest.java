/*
 * Tests activityfinishutil, which keeps activities under string names and finishes one, all but
 * one, or all of them, dropping the entries as it goes. Before each test, setUp builds three
 * started activities, runs the module's _process_globals and registers them as a, b and c.
 */
package misafen.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import anywheresoftware.b4a.BA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityFinishUtilTest {
    private BA ba;
    private Activity a, b, c;

    @Before
    public void setUp() throws Exception {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        b = Robolectric.buildActivity(Activity.class).setup().get();
        c = Robolectric.buildActivity(Activity.class).setup().get();
        // The BA is created on activity a with a plain Object, since these tests need no event
        // handlers.
        ba = new BA(a, new Object());
        activityfinishutil._process_globals();
        activityfinishutil._add(ba, "a", a);
        activityfinishutil._add(ba, "b", b);
        activityfinishutil._add(ba, "c", c);
    }

    @Test
    public void finishesOneThenAllButOneThenAll() throws Exception {
        activityfinishutil._finish(ba, "a");
        assertTrue(a.isFinishing());
        assertFalse(activityfinishutil._containsactivity(ba, "a"));

        activityfinishutil._finishallexcept(ba, "c");
        assertTrue(b.isFinishing());
        assertFalse(c.isFinishing());
        assertFalse(activityfinishutil._containsactivity(ba, "b"));
        assertTrue(activityfinishutil._containsactivity(ba, "c"));

        activityfinishutil._finishall(ba);
        assertTrue(c.isFinishing());
        assertFalse(activityfinishutil._containsactivity(ba, "c"));
    }

    @Test
    public void finish2CanKeepTheEntryUntilItsActivityIsSeenFinishing() throws Exception {
        // With false the entry stays after the finish. The first _isfinishingactivity call on b
        // returns true and removes it, as the next check shows.
        activityfinishutil._finish2(ba, "b", false);
        assertTrue(b.isFinishing());
        assertTrue(activityfinishutil._containsactivity(ba, "b"));
        assertTrue(activityfinishutil._isfinishingactivity(ba, "b"));
        assertFalse(activityfinishutil._containsactivity(ba, "b"));
        assertFalse(activityfinishutil._isfinishingactivity(ba, "c"));
        activityfinishutil._remove(ba, "c");
        assertFalse(activityfinishutil._containsactivity(ba, "c"));
    }

    @Test
    public void finishAllReachesEveryOtherActivityWhenOneIsAlreadyFinishing() throws Exception {
        // a is already finishing, yet _finishall must still go on to finish b and c.
        a.finish();
        activityfinishutil._finishall(ba);
        assertTrue(b.isFinishing() && c.isFinishing());
        assertFalse(activityfinishutil._containsactivity(ba, "b"));
    }

    @Test
    public void anOwnerNeverAddedIsSkippedAndNullsAreNotStored() throws Exception {
        // Finishing a name that was never added and adding a null activity both leave the existing
        // entries and activities untouched.
        activityfinishutil._finish(ba, "never added");
        activityfinishutil._add(ba, "d", null);
        assertFalse(activityfinishutil._containsactivity(ba, "d"));
        assertFalse(a.isFinishing() || b.isFinishing() || c.isFinishing());
        assertTrue(activityfinishutil._containsactivity(ba, "a"));
    }
}
