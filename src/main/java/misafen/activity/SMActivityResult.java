/*
 * Launches an Intent for a result by putting the BA, lower-cased event name, target Intent and
 * request code into ResultActivity's static fields and then starting ResultActivity, which
 * forwards the outcome as the event "<event>_result" with the request code, result code and
 * wrapped data.
 */
package misafen.activity;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

@BA.ActivityObject
@BA.ShortName("SMActivityResult")
@BA.Author("MisaFen")
@BA.Version(1.1f)
public class SMActivityResult {

    public int RESULT_OK = Activity.RESULT_OK;
    public int RESULT_CANCELED = Activity.RESULT_CANCELED;
    public int RESULT_FIRST_USER = Activity.RESULT_FIRST_USER;

    /**
     * Calls startActivity to launch the given Intent, returning immediately.
     */
    public void StartActivityForResult(BA ba, String event, IntentWrapper intent, int requestCode) {
        ResultActivity.ba = ba;
        ResultActivity.event = event.toLowerCase(BA.cul);
        ResultActivity.intent = (Intent) intent.getObject();
        ResultActivity.requestCode = requestCode;

        // Returns at once, before any result exists; the event is raised later from
        // ResultActivity's onActivityResult.
        ba.activity.startActivity(new Intent(ba.context, ResultActivity.class));
    }

}
