package misafen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

@BA.Hide
public class ResultActivity extends Activity {

    public static BA ba;
    public static String event;
    public static Intent intent;
    public static int requestCode;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The target Intent and request code come from the static fields, which must be set before
        // this activity starts; a second launch before the result arrives overwrites them. A
        // recreated activity (saved state given) is already waiting for the target's result.
        if (bundle == null)
            startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        // The event name gets the "_result" suffix, so an event "Pick" raises "pick_result" with
        // the request code, result code and wrapped data Intent.
        ba.raiseEventFromDifferentThread(intent, null, 1, event + "_result", false, new Object[]{request, result, AbsObjectWrapper.ConvertToWrapper(new SMIntentWrapper(), data)});
        // This activity exists only to receive the result, so it closes itself once the event is
        // raised.
        finish();
    }

    @BA.ActivityObject
    @BA.Author("MisaFen")
    @BA.ShortName("SMActivityResult")
    @BA.Version(1f)
    public class SMActivityResult {

        public int RESULT_OK = Activity.RESULT_OK;
        public int RESULT_CANCELED = Activity.RESULT_CANCELED;
        public int RESULT_FIRST_USER = Activity.RESULT_FIRST_USER;

        /**
         * Calls startActivity to launch the given Intent, returning immediately.
         */
        public void StartActivity(BA ba, String event, IntentWrapper intent, int requestCode) {
            // These statics are read by onCreate, so they must all be assigned before the activity
            // is started below.
            ResultActivity.ba = ba;
            ResultActivity.event = event.toLowerCase(BA.cul);
            ResultActivity.intent = (Intent) intent.getObject();
            ResultActivity.requestCode = requestCode;

            ba.activity.startActivity(new Intent(ba.context, ResultActivity.class));
        }

    }
}
