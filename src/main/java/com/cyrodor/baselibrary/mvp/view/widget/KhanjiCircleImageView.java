/*
 * Adds no drawing or state of its own; the round image and border come from CircleImageView, which
 * both constructors call unchanged.
 */
package com.cyrodor.baselibrary.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/** Round avatar image with an optional border. */
public class KhanjiCircleImageView extends CircleImageView {

    public KhanjiCircleImageView(Context context) {
        super(context);
    }

    public KhanjiCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
