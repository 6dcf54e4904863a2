/*
 * Opens the system content picker for images and reports the chosen item through a B4A "_result"
 * event. The event carries a source tag and a path or URI string. It also offers an
 * aspect-preserving bitmap resize.
 */
package cymevan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.IOnActivityResult;

import java.io.File;
import java.io.IOException;

@BA.Author("Demo Developer")
@BA.ShortName("ms_selectimage")
@BA.Version(1.20f)
public class selectimage {

	private static final int SELECT_PHOTO = 100;

	private BA ba;
	private String eventName;
	private IOnActivityResult ion;
	private String TEMP_PHOTO_FILE="comicart.jpg";

		/**
		 * The event name is lower-cased so the raised "<name>_result" matches B4A's lower-case
		 * event lookup.
		 */
		public void Initialize(BA ba, String eventName) {
			this.ba = ba;
			this.eventName = eventName.toLowerCase(BA.cul);
		}

	public void ChooseImageFromGalley() {
		Intent photopickerintent = new Intent(Intent.ACTION_GET_CONTENT, null);
		photopickerintent.setType("image/*");

		// The callback is kept in a field while the picker is open and handed to
		// startActivityForResult.
		ion = new IOnActivityResult() {
            public void ResultArrived(int resultCode, Intent data) {
				BA.Log("ResultArrived");
                BA.Log(BA.ObjectToString(resultCode));
                BA.Log(BA.ObjectToString(data));
                // A null result, or one whose text is exactly that extras-only form, ends without
                // raising any event.
                if ((data == null) || data.toString().equals("Intent { (has extras) }")) {
                    BA.Log("if 1");
                    return;
                }
                String FilePath=null;
                String FromWhere=null;
                try {
                    // If the intent has no data URI, getScheme throws, and that failure is
                    // rethrown unchecked rather than raised as an event.
                    Uri im = data.getData();
                    String scheme = im.getScheme();

                    if ("file".equals(scheme)) {
                        FromWhere="";
                        FilePath=im.getPath();
                        BA.Log("1");
                        BA.Log(BA.ObjectToString(FilePath));
                    }else if ("content".equals(scheme)) {
                        FromWhere="ContentDir";
                        FilePath=im.toString();
                        BA.Log("2");
                        BA.Log(BA.ObjectToString(FilePath));
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                BA.Log("else");
                // Schemes other than file or content still raise the event, with both arguments
                // null. Content URIs pass the whole URI string, and file URIs pass only the path.
                ba.raiseEvent(this, eventName + "_result", true,FromWhere,FilePath);
            }
        };
		ba.startActivityForResult(ion, photopickerintent);
	}
	private Uri getTempUri() {
		return Uri.fromFile(getTempFile());
	}
	private File getTempFile() {
		if (isSDCARDMounted()) {

			File f = new File(Environment.getExternalStorageDirectory(),TEMP_PHOTO_FILE);
			try {
				f.createNewFile();
			} catch (IOException e) {
			}
			return f;
		} else {
			return null;
		}
	}

	private boolean isSDCARDMounted() {
		String status = Environment.getExternalStorageState();

		if (status.equals(Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}
	/**
	 * Worked example: a 400x200 bitmap with newWidth 100 gives ratio 0.5 and a 100x50 result. A
	 * 300x300 square gives 100x100. The false flag means scaling is unfiltered.
	 */
	public Bitmap resizeImage(Bitmap bm,int newWidth) {

		int width = bm.getWidth();
		int height = bm.getHeight();

		// the longer side becomes newWidth, the other keeps the aspect ratio
        int newH=-1;
        int newW=-1;
		if (height>width) {
            newH=newWidth;
			float ratio = (float)width / (float) height;
			newW=(int)(newWidth*ratio);
		}
		else if (width>height) {
			newW=newWidth;
			float ratio = (float)height / (float) width;
			newH=(int)(newWidth*ratio);
		}
		else if (height==width) {
			newH=newWidth;
			newW=newWidth;
		}

		return Bitmap.createScaledBitmap(bm,newW,newH,false);
	}
}
