package com.ixrovo.bulldozair.OLD.activity_dashboard.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A variant of the standard {@link DrawerLayout} that does not intercept touch
 * events falling outside the bounds of the open drawer view. This allows
 * touches outside the drawer's visible bounds to pass through to underlying views.
 */
public class UnobtrusiveDrawer extends DrawerLayout {

    // The child view representing the currently active drawer.
    private View currentDrawerView;

    public UnobtrusiveDrawer(Context context) {
        super(context);
    }

    public UnobtrusiveDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnobtrusiveDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets which child of this DrawerLayout is treated as the drawer.
     * @param drawerView The child view of this DrawerLayout to be treated as the drawer.
     */
    public void setDrawerView(View drawerView) {
        // Only the view given here gets the pass-through behaviour. Passing null restores plain
        // DrawerLayout interception.
        this.currentDrawerView = drawerView;
    }

    /**
     * super.onInterceptTouchEvent runs for every event, even when its result is later dropped.
     * This override can only turn an intercept into a pass-through, never the reverse.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // First, let the default logic run.
        boolean shouldIntercept = super.onInterceptTouchEvent(ev);

        // Now, apply our unobtrusive logic for the active drawer view.
        View drawer = this.currentDrawerView;

        // If no drawer has been set, there's nothing to do.
        if (drawer == null) {
            return shouldIntercept;
        }

        // The passthrough logic only matters if the drawer is open.
        if (isDrawerOpen(drawer)) {
            // The cast requires the drawer view to be a direct child of this layout.
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawer.getLayoutParams();
            boolean isTouchOutside = false;

            // Only an exact END or START gravity is checked. Any other value leaves isTouchOutside
            // false, so the default decision stands. For END, drawer.getX() is its left edge: with
            // the drawer at x 600, a touch at x 450 passes through.
            if (params.gravity == Gravity.END) { // Right drawer
                isTouchOutside = ev.getX() < drawer.getX();
            } else if (params.gravity == Gravity.START) { // Left drawer
                // With the drawer at x 0 and width 300, a touch at x 350 passes through, while one
                // at exactly 300 counts as inside.
                isTouchOutside = ev.getX() > (drawer.getX() + drawer.getWidth());
            }

            // If the touch is outside the drawer's space, we must not intercept it.
            if (isTouchOutside) {
                // By returning false, the event is not consumed by the DrawerLayout,
                // allowing it to be delivered to the views underneath.
                shouldIntercept = false;
            }
        }

        return shouldIntercept;
    }
}
