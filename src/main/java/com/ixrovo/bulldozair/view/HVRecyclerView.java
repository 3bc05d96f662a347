/*
 * A RecyclerView that switches between vertical and horizontal linear layouts, snaps items into
 * place only in horizontal mode, and reports the first visible position to a listener when
 * scrolling comes to rest. next and previous step one position from that same first visible item.
 * Every position lookup casts the layout manager to LinearLayoutManager, so swapMode, or some
 * other setting of a LinearLayoutManager, must happen before scrolling or paging.
 */
package com.ixrovo.bulldozair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class HVRecyclerView extends RecyclerView {


    public static final String RECYCLER_VIEW_MODE_VERTICAL = "RECYCLER_VIEW_MODE_VERTICAL";
    public static final String RECYCLER_VIEW_MODE_HORIZONTAL = "RECYCLER_VIEW_MODE_HORIZONTAL";

    private OnHVRecyclerViewListener listener;
    /**
     * Shared snap helper: swapMode attaches it in horizontal mode and detaches it in vertical
     * mode.
     */
    private SnapHelper helper;

    public HVRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public HVRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HVRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        helper = new LinearSnapHelper();
        setHasFixedSize(true);
    }

    public void setListener(OnHVRecyclerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if(listener != null) {
            if (state == SCROLL_STATE_IDLE) {
                // Fires only when the state becomes idle, not while dragging or settling.
                listener.onScrollEnded(findFirstCompletelyVisibleItemPosition());
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        setNestedScrollingEnabled(true);
        return super.onTouchEvent(ev);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        int firstVisibleItem = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        // Uses the first item that is even partly visible; NO_POSITION, as with an empty list, is
        // reported as 0.
        return firstVisibleItem == RecyclerView.NO_POSITION ? 0 : firstVisibleItem;
    }

    public void next() {
        int currentPage = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();

        // Needs an adapter and stops at the last index: with 5 items, a first visible index of 3
        // scrolls to 4, and an index of 4 does nothing.
        if(currentPage < getAdapter().getItemCount() - 1)
        smoothScrollToPosition(currentPage+1);
    }

    public void previous() {
        int currentPage = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();

        // Stops at the first item: index 0 does nothing, and NO_POSITION (-1) also fails this
        // check.
        if(currentPage > 0)
            smoothScrollToPosition(currentPage -1);
    }

    public void swapMode(Context context, String mode) {
       // Any other mode string leaves the layout manager and snapping unchanged; a null mode
       // throws at equals.
       if(mode.equals(RECYCLER_VIEW_MODE_VERTICAL)) {
           helper.attachToRecyclerView(null);
           setLayoutManager(new LinearLayoutManager(context));
       } else if(mode.equals(RECYCLER_VIEW_MODE_HORIZONTAL)) {
           helper.attachToRecyclerView(this);
           setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
       }
    }

    public interface OnHVRecyclerViewListener {
        void onScrollEnded(int index);
    }
}
