/*
 * Shows a loading screen as its own activity and keeps the live instance in a static field so that
 * static stop() can finish it. start() only launches the activity, and the instance registers
 * itself when create() runs. A stop() that arrives before that point finds null and does nothing.
 */
package com.quadelia.toolbox.Popup;

import android.content.Context;
import android.content.Intent;

import com.quadelia.toolbox.Custom.Popup.CBasePopup;
import com.quadelia.toolbox.R;

public class CLoadingPopup extends CBasePopup
{
	/**
	 * Holds the last created popup so stop() can finish it; it is null until one is created and
	 * again once stopped.
	 */
	private static CLoadingPopup m_pLoadingPopup;

	public static void start( Context pContext )
	{
		Intent pIntent = new Intent(pContext, CLoadingPopup.class );
		// NEW_TASK allows starting from a non-activity context, NO_HISTORY keeps the popup off the
		// back stack, and SINGLE_TOP reuses it if it is already on top.
		pIntent.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION );
		pContext.startActivity( pIntent );
	}


	@Override
	protected E_ANIMATION_TYPE getAnimationType()
	{ return E_ANIMATION_TYPE.ALPHA; }

	@Override
	protected int getResourceID()
	{ return R.layout.popup_loading; }

    @Override
    protected void create() {
		setLoadingPopup(this);
    }

	public static CLoadingPopup getLoadingPopup() {
		return m_pLoadingPopup;
	}

	public static void setLoadingPopup(CLoadingPopup m_pLoadingPopup) {
		CLoadingPopup.m_pLoadingPopup = m_pLoadingPopup;
	}

	public static void stop()
	{
		if( getLoadingPopup() != null)
		{
			getLoadingPopup().finish();
			// Cleared so that a second stop() is a no-op.
			setLoadingPopup(null);
		}
	}
}
