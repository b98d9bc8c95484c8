/*
 * Stand-in for com.zhy.android.percent.support.PercentRelativeLayout, which no registry serves:
 * a plain RelativeLayout that inflates from XML.
 */
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
