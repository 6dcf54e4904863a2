// Stand-in for the B4A runtime's panel (a ViewGroup) wrapper (host program; not rebuilt).
package anywheresoftware.b4a.objects;

public class PanelWrapper extends ViewWrapper<android.view.ViewGroup> {
}
