/*
 * A fragment base that inflates getResourceID as its view and calls init once that view exists.
 * init can therefore look up children through the findViewById helper.
 */
package com.quadelia.toolbox.Custom.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quadelia.toolbox.R;

public abstract class CBaseFragment extends Fragment
{
    protected abstract int getResourceID();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return pInflater.inflate(getResourceID(), pContainer, false);
    }

    @Override
    public void onViewCreated(View pView, Bundle pSavedInstanceState)
    {
        super.onViewCreated(pView, pSavedInstanceState);
        init();
    }

    protected <T extends View> T findViewById(int nID)
    {
        // getView is null before onCreateView returns and after the view is destroyed, so use this
        // only between the two.
        return getView().findViewById(nID);
    }

    protected String getAppType()
    {
        return getString(R.string.app_type);
    }
}
