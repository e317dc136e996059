/*
 * Scrollable log panel built from one gray TextView that spans the width and grows with its text,
 * with each appended entry on its own line.
 */
package com.jalvinor.pack.cameralib.theta.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class LogView extends ScrollView {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private TextView textView;

    public LogView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Stretches the TextView to the scroll view's height, so the gray background fills it even
        // when the log is short.
        setFillViewport(true);
        textView = new TextView(context);
        textView.setBackgroundResource(android.R.color.darker_gray);
        textView.setLayoutParams(new  FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(textView);
    }

    public void append(CharSequence text) {
        textView.append(text);
        textView.append(LINE_SEPARATOR);
        // Scrolls to the bottom so the newest entry stays visible.
        fullScroll(FOCUS_DOWN);
    }

}
