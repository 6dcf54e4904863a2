// Stand-in for the B4A runtime's TextView (a label) wrapper (host program; not rebuilt).
package anywheresoftware.b4a.objects;

public class LabelWrapper extends ViewWrapper<android.widget.TextView> {
}
