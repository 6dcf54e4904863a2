// Stand-in for the B4A runtime's view wrapper (host program; not rebuilt). Positions live in the
// view's AbsoluteLayout params, so a script reads back what it set before any layout pass.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {

    private AbsoluteLayout.LayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (!(lp instanceof AbsoluteLayout.LayoutParams)) {
            lp = new AbsoluteLayout.LayoutParams(0, 0, 0, 0);
            getObject().setLayoutParams(lp);
        }
        return (AbsoluteLayout.LayoutParams) lp;
    }

    private void update() {
        getObject().requestLayout();
    }

    public int getLeft() {
        return params().x;
    }

    public void setLeft(int left) {
        params().x = left;
        update();
    }

    public int getTop() {
        return params().y;
    }

    public void setTop(int top) {
        params().y = top;
        update();
    }

    public int getWidth() {
        return params().width;
    }

    public void setWidth(int width) {
        params().width = width;
        update();
    }

    public int getHeight() {
        return params().height;
    }

    public void setHeight(int height) {
        params().height = height;
        update();
    }
}
