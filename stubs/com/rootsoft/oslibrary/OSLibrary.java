// Stand-in for the OSLibrary B4A library (no registry serves it): only the members that the
// project calls, doing the work through Android's own ActivityManager.
package com.rootsoft.oslibrary;

import android.app.ActivityManager;
import android.content.Context;

import anywheresoftware.b4a.BA;

public class OSLibrary {
    private BA ba;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
    }

    public void killBackgroundProcesses(String packageName) {
        ((ActivityManager) ba.context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
    }
}
