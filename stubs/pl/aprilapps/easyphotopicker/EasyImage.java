// Stand-in for the EasyImage picker library (no registry here serves it): only the callbacks and
// image sources that the project's CallbacksWrapper uses.
package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

public class EasyImage {

    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(List<File> imageFiles, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }
}
