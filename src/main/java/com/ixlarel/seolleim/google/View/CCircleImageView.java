/*
 * Circular image view that measures itself against the width constraint in both directions by
 * passing the width measure spec in place of the height spec. Each of the three constructors only
 * forwards to the library view.
 */
package com.ixlarel.seolleim.google.View;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class CCircleImageView extends CircleImageView {
    /*************************************************************************
     * constructor
     *************************************************************************/
    public CCircleImageView(Context context) {
        super(context);
    }

    public CCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*************************************************************************
     * protected override function
     *************************************************************************/
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec from the parent is discarded, so with an exact width spec of 120px both
        // sides are measured against exactly 120px, whatever height the layout asked for.
        int nDiamension = widthMeasureSpec;
        super.onMeasure(nDiamension, nDiamension);
    }
}
