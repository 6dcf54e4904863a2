/*
 * Checks that SMActivityResult launches its target through ResultActivity, delivers the outcome as
 * the Pick result event and then finishes ResultActivity. startAndAnswer runs one full round, and
 * both rounds record on the same Host.
 */
package misafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

import b4ahost.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SMActivityResultTest {
    private final Host host = new Host();

    public class App {
        public void _pick_result(int requestCode, int resultCode, IntentWrapper data) {
            host.record("result", requestCode, resultCode, data.getObject() == null ? null : data.getObject().getDataString());
        }
    }

    /**
     * Each round makes a new BA on the shared Host, so events from both rounds collect in one
     * list.
     */
    private void startAndAnswer(int resultCode, Intent data) {
        BA ba = host.ba(new App());
        Intent target = new Intent(Intent.ACTION_PICK).setType("image/*");
        new SMActivityResult().StartActivityForResult(ba, "Pick",
                AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), target), 9);
        // StartActivityForResult starts ResultActivity, not the target. ResultActivity is then
        // built from that intent and starts the target itself with request code 9.
        Intent started = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, started).setup();
        ShadowActivity.IntentForResult forResult = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(9, forResult.requestCode);
        assertTrue(forResult.intent.filterEquals(target));
        // Recreated while the target is open (a rotation): the target is not launched again.
        ResultActivity result = controller.recreate().get();
        assertNull(shadowOf(result).getNextStartedActivityForResult());
        // The answer goes to the recreated instance, which must still turn it into the event and
        // finish.
        shadowOf(result).receiveResult(forResult.intent, resultCode, data);
        Host.idle();
        assertTrue(result.isFinishing());
    }

    @Test
    public void resultComesBackAsTheEventAndTheActivityFinishes() {
        startAndAnswer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        startAndAnswer(Activity.RESULT_CANCELED, null);
        // RESULT_OK is -1 and RESULT_CANCELED is 0. A null intent arrives as a wrapper holding
        // null, which the handler records as null.
        assertEquals("[result[9, -1, content://media/7], result[9, 0, null]]", host.events.toString());
    }
}
