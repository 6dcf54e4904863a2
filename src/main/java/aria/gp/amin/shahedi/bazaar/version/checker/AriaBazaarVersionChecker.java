/*
 * Binds to another package's update-check service and reports the version code that service gives
 * for this app back to the host as an event. InitializeService stores the BA and event name, then
 * binds; once the system connects, the inner connection queries the version code and raises
 * "<eventname>_done" with it. releaseService unbinds the connection made there, so it belongs
 * after InitializeService.
 */
package aria.gp.amin.shahedi.bazaar.version.checker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

import com.farsitel.bazaar.IUpdateCheckService;

@BA.ShortName("AriaBazaarVersionChecker")
@BA.Author("SampleDev-DemoStudio-helpdesk.example")
public class AriaBazaarVersionChecker {

    private static final String TAG = "UpdateCheck";

    // we'll need service interface and serviceConnection
    private IUpdateCheckService service;
    /**
     * Created fresh on each bind and cleared on release; it is the handle unbindService needs.
     */
    private UpdateServiceConnection connection;

    private BA ba;
    private String eventName;

    public void InitializeService(BA _ba, String _eventName) {
        eventName = _eventName;

        ba = _ba;
        initService();
    }

    private void initService() {
        Log("initService()");
        connection = new UpdateServiceConnection();
        Intent i = new Intent("com.farsitel.bazaar.service.UpdateCheckService.BIND");
        i.setPackage("com.farsitel.bazaar");
        // BIND_AUTO_CREATE starts the service if needed; when the package is missing the result is
        // false and is only logged, so no event ever fires.
        boolean ret = BA.applicationContext.bindService(i, connection, Context.BIND_AUTO_CREATE);
        Log("initService() bound value: " + ret);
    }

    public void releaseService() {

        BA.applicationContext.unbindService(connection);
        connection = null;
        Log("releaseService(): unbound.");

    }

    class UpdateServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iservice) {

            // Get the update-check interface from the binder so we can call on the service
            service = IUpdateCheckService.Stub.asInterface(iservice);

            try {

               // A remote failure is caught below, logged, and the event is skipped.
               long versionCode =  service.getVersionCode(BA.applicationContext.getPackageName());
               // The event name is lowercased, so "Checker" raises "checker_done" carrying the
               // version code as a long.
               ba.raiseEvent(null,eventName.toLowerCase(BA.cul)+"_done", versionCode);

            } catch (Exception e) {
                e.printStackTrace();
                Log("Error : " + e.getMessage());
            }

            Log("onServiceConnected(): Connected");
        }

        // This is called when the connection with the service has been
        // unexpectedly disconnected.
        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Dropping the binder keeps later code from calling a dead service.
            service = null;
            Log("onServiceDisconnected(): Disconnected");
        }

    }

    private static void Log(String string) {
        BA.Log(string);
    }

}
