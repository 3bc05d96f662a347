/*
 * Shows one key and value pair as two TextViews inflated from a layout into this LinearLayout.
 * Both constructors run init, so the text fields exist before any setter or getter is called.
 */
package com.ixrovo.bulldozair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.bulldozair.R;

public class ProjectPropertyView extends LinearLayout {

    private TextView propertyKey;
    private TextView propertyValue;

    public ProjectPropertyView(Context context) {
        super(context);
        init();
    }

    public ProjectPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // Inflating with this as root attaches the layout here and returns this view, so the
        // lookups below search the inflated children.
        View view = inflate(getContext(), R.layout.view_project_property, this);
        propertyKey = view.findViewById(R.id.propertyKey);
        propertyValue = view.findViewById(R.id.propertyValue);
    }

    public void setKey(String key) {
        if (key != null) {
            // The suffix becomes part of the text, so getKey after setKey("Area") returns "Area :
            // ", not "Area".
            propertyKey.setText(key + " : ");
        } else {
            propertyKey.setText("");
        }
    }

    public void setValue(String value) {
        if (value != null) {
            propertyValue.setText(value);
        } else {
            propertyValue.setText("");
        }
    }

    public String getKey() {
        return propertyKey.getText().toString();
    }

    public String getValue() {
        return propertyValue.getText().toString();
    }
}
