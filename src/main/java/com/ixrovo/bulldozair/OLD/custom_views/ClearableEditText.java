/*
 * Keeps a clear icon in the end compound-drawable slot of an AppCompatEditText and empties the
 * field on a tap there. Each constructor runs the platform constructor and then init, which loads
 * the icon and adds a text watcher. Every text change then goes through updateClearIcon, which
 * adds or removes the icon, and onTouchEvent hit-tests the end slot when the finger lifts.
 */
package com.ixrovo.bulldozair.OLD.custom_views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.ixrovo.bulldozair.R;

/**
 * An EditText with a clear icon at its end, shown while it holds text; tapping the icon empties it.
 */
public class ClearableEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_black_24dp);
        if (clearIcon != null) {
            // setCompoundDrawablesRelative draws with the drawable's current bounds, so they are
            // set once here to the intrinsic size; without this the icon would have empty bounds.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Text given in XML attributes is set by the super constructor before the watcher exists,
        // so the icon state is computed once here as well.
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean show = getText() != null && getText().length() > 0;
        // Only the end slot, index 2 of start, top, end and bottom, changes; drawables already in
        // the other slots are passed back unchanged.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        // Only the lift event is tested, so the press that starts a tap on the icon still goes
        // through the normal EditText handling.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // In left-to-right layouts the hit area is one icon width inside the end padding: with
            // width 400, end padding 16 and a 48-wide icon, any x from 336 up counts. The
            // right-to-left branch measures from the left edge instead.
            boolean onIcon = rtl
                    ? x <= getPaddingStart() + end.getBounds().width()
                    : x >= getWidth() - getPaddingEnd() - end.getBounds().width();
            if (onIcon) {
                // Emptying the text fires the watcher, which removes the icon; returning true
                // keeps this lift from the EditText's own handling.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
