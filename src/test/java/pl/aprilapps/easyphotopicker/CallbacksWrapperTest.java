/*
 * Checks that the EasyImage.Callbacks made by CallbacksWrapper.NewInstance raise Picker events for
 * picked images, errors and cancellation, passing the source and type through.
 */
package pl.aprilapps.easyphotopicker;

import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;

import b4ahost.Host;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbacksWrapperTest {
    private final Host host = new Host();

    public class App {
        public void _picker_imagespicked(List files, EasyImage.ImageSource source, int type) {
            // The picked files arrive in a B4A List whose underlying list prints the File paths,
            // such as [/a.jpg, /b.jpg].
            host.record("picked", files.getObject(), source, type);
        }

        public void _picker_imagepickererror(B4AException e, EasyImage.ImageSource source, int type) {
            // The exception comes wrapped in a B4AException, whose object gives back the original
            // message.
            host.record("error", e.getObject().getMessage(), source, type);
        }

        public void _picker_canceled(EasyImage.ImageSource source, int type) {
            host.record("canceled", source, type);
        }
    }

    @Test
    public void callbacksRaiseTheirEvents() {
        EasyImage.Callbacks callbacks = new CallbacksWrapper().NewInstance(host.ba(new App()), "Picker");
        callbacks.onImagesPicked(Arrays.asList(new File("/a.jpg"), new File("/b.jpg")), EasyImage.ImageSource.GALLERY, 1);
        callbacks.onImagePickerError(new Exception("no camera"), EasyImage.ImageSource.CAMERA, 2);
        callbacks.onCanceled(EasyImage.ImageSource.DOCUMENTS, 3);
        // Each callback raises its event at once, so all three appear in call order without any
        // waiting.
        assertEquals("[picked[[/a.jpg, /b.jpg], GALLERY, 1], error[no camera, CAMERA, 2], canceled[DOCUMENTS, 3]]",
                host.events.toString());
    }
}
