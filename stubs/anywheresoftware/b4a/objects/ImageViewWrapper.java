// Stand-in for the B4A runtime's ImageView wrapper (host program; not rebuilt).
package anywheresoftware.b4a.objects;

public class ImageViewWrapper extends ViewWrapper<android.widget.ImageView> {
}
