/*
 * A tab view built on CBaseView: the base constructor inflates R.layout.view_tab into this frame
 * and then calls create(), which does nothing here. The icon and title views are looked up on
 * first use and then kept in fields. setTitleText and setIconImage only reach into that inflated
 * layout, and the constructor has already built it, so both can be called right after
 * create(Context).
 */
package com.quadelia.core.View.TabView;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.View.CBaseView;

/**
 * Custom tab: icon over title. The selected look comes from the tab's own state.
 */
public class CTabView extends CBaseView
{
    private ImageView m_pIconImageView;
    private TextView m_pTitleTextView;

    public CTabView(Context context)
    {
        super(context);
    }

    public static CTabView create(Context pContext)
    {
        return new CTabView(pContext);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.view_tab;
    }

    @Override
    protected void create()
    {
    }

    private ImageView getIconImageView()
    {
        if (m_pIconImageView == null) m_pIconImageView = findViewById(R.id.view_tab_icon_image_view);
        return m_pIconImageView;
    }

    private TextView getTitleTextView()
    {
        if (m_pTitleTextView == null) m_pTitleTextView = findViewById(R.id.view_tab_title_text_view);
        return m_pTitleTextView;
    }

    public void setTitleText(String strTitle)
    {
        getTitleTextView().setText(strTitle);
    }

    // -1 means the tab has no icon.
    public void setIconImage(int nResID)
    {
        // GONE also frees the icon's space in the layout, so the title can move into it; INVISIBLE
        // would keep the gap.
        if (nResID == -1)
        {
            getIconImageView().setVisibility(GONE);
        }
        else
        {
            getIconImageView().setImageResource(nResID);
            // Visibility is set again because an earlier call with -1 may have hidden the icon.
            getIconImageView().setVisibility(VISIBLE);
        }
    }
}
