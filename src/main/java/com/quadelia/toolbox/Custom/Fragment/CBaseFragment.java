package com.quadelia.toolbox.Custom.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quadelia.toolbox.R;

public abstract class CBaseFragment extends Fragment
{
    private View m_pRootView;

    protected abstract int getResourceID();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState)
    {
        m_pRootView = pInflater.inflate(getResourceID(), pContainer, false);
        return m_pRootView;
    }

    @Override
    public void onViewCreated(View pView, Bundle pSavedInstanceState)
    {
        super.onViewCreated(pView, pSavedInstanceState);
        init();
    }

    protected <T extends View> T findViewById(int nID)
    {
        return m_pRootView.findViewById(nID);
    }

    protected String getAppType()
    {
        return getString(R.string.app_type);
    }
}
