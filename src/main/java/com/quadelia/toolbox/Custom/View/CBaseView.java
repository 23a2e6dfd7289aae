/*
 * A FrameLayout base: each of the three constructors inflates getResourceID into this frame and
 * then calls create. Both hooks run from inside the super constructor, before subclass field
 * initializers run. A value that create assigns to a field with an initializer is therefore
 * overwritten afterwards.
 */
package com.quadelia.toolbox.Custom.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class CBaseView extends FrameLayout
{
    public CBaseView(Context pContext)
    {
        super(pContext);
        createView();
    }

    public CBaseView(Context pContext, AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
        createView();
    }

    public CBaseView(Context pContext, AttributeSet pAttrs, int nDefStyleAttr)
    {
        super(pContext, pAttrs, nDefStyleAttr);
        createView();
    }

    protected abstract int getResourceID();

    protected abstract void create();

    private void createView()
    {
        // attachToRoot true makes the inflated layout a child of this frame.
        LayoutInflater.from(getContext()).inflate(getResourceID(), this, true);
        create();
    }
}
