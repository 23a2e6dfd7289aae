/*
 * An activity base for popups: onCreate applies the chosen transition, sets the layout and calls
 * create. finish applies the transition again, so the popup fades when it closes as well as when
 * it opens.
 */
package com.quadelia.toolbox.Custom.Popup;

import android.app.Activity;
import android.os.Bundle;

public abstract class CBasePopup extends Activity
{
    public enum E_ANIMATION_TYPE
    {
        /**
         * The only type, mapped to the platform fade in and fade out.
         */
        ALPHA
    }

    protected abstract E_ANIMATION_TYPE getAnimationType();

    protected abstract int getResourceID();

    protected abstract void create();

    @Override
    protected void onCreate(Bundle pSavedInstanceState)
    {
        super.onCreate(pSavedInstanceState);
        overrideAnimation();

        setContentView(getResourceID());
        create();
    }

    @Override
    public void finish()
    {
        super.finish();
        // overridePendingTransition has to follow super.finish to affect the closing transition.
        overrideAnimation();
    }

    private void overrideAnimation()
    {
        if (getAnimationType() == E_ANIMATION_TYPE.ALPHA)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
