/*
 * Adapts EasyImage picker callbacks to B4A events. It forwards each callback as an event named
 * from the given prefix plus a fixed suffix, lower-cased, with the image source and request type
 * passed last.
 */
package pl.aprilapps.easyphotopicker;

import android.support.annotation.NonNull;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;

import java.io.File;
import java.util.List;

@BA.ShortName("SMEasyImageCallbacks")
public class CallbacksWrapper {

    /**
     * Each call returns a new callback object bound to the given BA and prefix. Nothing is shared
     * between instances.
     */
    public EasyImage.Callbacks NewInstance(final BA ba, final String EventName) {
        return new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                // The exception is wrapped in a B4AException so B4A code can read its message.
                ba.raiseEvent2(null, true, (EventName + "_ImagePickerError").toLowerCase(BA.cul), false,
                        AbsObjectWrapper.ConvertToWrapper(new B4AException(), e), source, type);
            }

            @Override
            public void onImagesPicked(@NonNull List<File> imagesFiles, EasyImage.ImageSource source, int type) {
                // The file list becomes a B4A List of File objects, in the order the picker
                // returned them.
                ba.raiseEvent2(null, true, (EventName + "_ImagesPicked").toLowerCase(BA.cul), false,
                        Common.ArrayToList(imagesFiles.toArray()), source, type);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // A cancel carries only the source and type, with no files or error.
                ba.raiseEvent2(null, true, (EventName + "_Canceled").toLowerCase(BA.cul), false,
                        source, type);
            }
        };
    }

}
