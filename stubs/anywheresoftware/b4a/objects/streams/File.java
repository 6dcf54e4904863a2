// Stand-in for the B4A runtime's File helpers (host program; not rebuilt).
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class File {
    /** Set by the host when the assets are unpacked into a folder of their own. */
    public static String virtualAssetsFolder;

    public static String getDirAssets() {
        return "AssetsDir";
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    public static String getUnpackedVirtualAssetFile(String fileName) {
        return fileName.toLowerCase();
    }

    public static List ReadList(String dir, String fileName) throws IOException {
        List list = new List();
        list.Initialize();
        // A plain folder here; B4A reads DirAssets from APK assets.
        BufferedReader reader = new BufferedReader(new FileReader(Combine(dir, fileName)));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine())
                list.Add(line);
        } finally {
            reader.close();
        }
        return list;
    }
}
