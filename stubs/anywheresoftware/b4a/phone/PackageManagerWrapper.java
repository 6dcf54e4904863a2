// Stand-in for the B4A Phone library's PackageManager (host runtime; not rebuilt): only the
// members that the project calls, through Android's own PackageManager.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {

    /** The names of the installed packages. */
    public List GetInstalledPackages() {
        List names = new List();
        names.Initialize();
        for (PackageInfo p : BA.applicationContext.getPackageManager().getInstalledPackages(0))
            names.Add(p.packageName);
        return names;
    }
}
