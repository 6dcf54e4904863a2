// Stand-in for the B4A runtime's activity-result callback (host program; not rebuilt).
package anywheresoftware.b4a;

import android.content.Intent;

public interface IOnActivityResult {
    void ResultArrived(int resultCode, Intent data);
}
