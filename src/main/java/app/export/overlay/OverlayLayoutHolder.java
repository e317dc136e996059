/*
 * Holds child views and a FrameLayout. It is meant to push one set of layout params onto those
 * children.
 */
package app.export.overlay;

import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings("ALL")
public final class OverlayLayoutHolder {

    public final ArrayList children = new ArrayList<>();
    public FrameLayout layout;

    public final void applyLayoutParams(FrameLayout.LayoutParams lp) {
        Iterator it = children.iterator();
        // With no children, the params are left unapplied and nothing is thrown.
        if (!it.hasNext()) return;
        Object view = it.next();
        if (view == null) {
            new FrameLayout.LayoutParams(lp);
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
