/*
 * Turns a B4A directory and file name, or a single path, into a source Glide can load, and returns
 * a Hi_RequestBuilder for it. It also clears Glide's caches and reports the photo cache location.
 * Both Load methods resolve the path through getRealPath before Glide.with(ba.context).load.
 */
package com.velrilix;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import com.bumptech.glide.Glide;

import java.io.IOException;

@BA.Author("Alex Sample")
@BA.ShortName("VelriLix")
@BA.Version(4.1f)
@BA.ActivityObject
public class VelriLix {
    public Hi_RequestBuilder Load(BA ba, String directory, String fileName) throws IOException {
        return new Hi_RequestBuilder(Glide.with(ba.context).load(getRealPath(directory, fileName)));
    }

    public Hi_RequestBuilder Load2(BA ba, String path) throws IOException {
        return new Hi_RequestBuilder(Glide.with(ba.context).load(getRealPath(path)));
    }

    public void ClearDiskCache(final BA ba) {
        // Glide requires disk cache clearing off the main thread, so it runs on a new thread.
        // Memory clearing below must run on the main thread, so it is posted to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(ba.context).clearDiskCache();
            }
        }).start();
    }

    public void ClearMemory(final BA ba) {
        ba.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.get(ba.context).clearMemory();
            }
        });
    }

    public String GetPhotoCacheDir(BA ba) {
        return Glide.getPhotoCacheDir(ba.context).getPath();
    }

    private String getRealPath(String directory, String file) throws IOException {
        // Assets resolve to the virtual assets folder when one is set, and to an android_asset URL
        // otherwise. The directory "http" marks file as a full URL that is kept unchanged, and any
        // other directory is joined with the file.
        if (directory.equals(File.getDirAssets())) {
            if (File.virtualAssetsFolder != null) {
                file = File.Combine(File.virtualAssetsFolder, File.getUnpackedVirtualAssetFile(file));
            } else {
                file = "file:///android_asset/" + file;
            }
        } else if (!directory.equals("http")) {
            file = File.Combine(directory, file);
        }
        return file;
    }

    private String getRealPath(String path) throws IOException {
        String file = path;
        if (file.startsWith(File.getDirAssets())) {
            // replace removes every occurrence of the assets directory string, and no separator is
            // added afterward, so the remainder must begin with one. Paths that don't start with
            // the assets directory, such as URLs, pass through unchanged.
            file = file.replace(File.getDirAssets(), "");
            if (File.virtualAssetsFolder != null) {
                file = File.Combine(File.virtualAssetsFolder, File.getUnpackedVirtualAssetFile(file));
            } else {
                file = "file:///android_asset" + file;
            }
        }
        return file;
    }
}
