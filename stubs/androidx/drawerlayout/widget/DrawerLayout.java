// Stand-in for the support DrawerLayout: a FrameLayout whose child with layout_gravity "start" is
// the drawer, hidden while closed and shown over the content while open. A tap beside the open
// drawer closes it and reaches nothing under it.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerOpened(View drawer);

        void onDrawerClosed(View drawer);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getDrawer().setVisibility(GONE);
    }

    public View getDrawer() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            // Only a child whose gravity is exactly START counts; AndroidX also accepts LEFT,
            // RIGHT and END drawers.
            if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.START) {
                return child;
            }
        }
        return null;
    }

    public boolean isDrawerOpen() {
        return getDrawer().getVisibility() == VISIBLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View drawer = getDrawer();
        boolean beside = event.getX() < drawer.getLeft() || event.getX() >= drawer.getRight();
        return isDrawerOpen() && beside || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDrawerOpen()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            closeDrawer(getDrawer());
        }
        return true;
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    public void openDrawer() {
        View drawer = getDrawer();
        // Opens at once with no slide animation, unlike AndroidX, and listeners hear only opened
        // and closed, never slide or state changes.
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        for (DrawerListener listener : listeners) {
            listener.onDrawerOpened(drawer);
        }
    }

    /** Closes the drawer. */
    public void closeDrawer(View drawer) {
        drawer.setVisibility(GONE);
        for (DrawerListener listener : listeners) {
            listener.onDrawerClosed(drawer);
        }
    }
}
