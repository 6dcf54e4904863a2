package misafen.activity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

/**
 * The result Intent as the "_result" event hands it to B4A.
 */
@BA.ShortName("SMIntentWrapper")
public class SMIntentWrapper extends IntentWrapper {
}
