/*
 * Abstract custom view base that mirrors CAppActivity: the three constructors pass straight to
 * CBaseView, and members give a lazily created CAppEnum and the member, message and setting
 * FileStory singletons that CBaseApplication initializes at startup.
 */
package com.quadelia.core.App.View;

import android.content.Context;
import android.util.AttributeSet;

import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CMessageFileStory;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;
import com.quadelia.toolbox.Custom.View.CBaseView;

abstract public class CAppView extends CBaseView
{
    private CAppEnum m_pAppEnum;

    public CAppView(Context tContext)
    {
        super(tContext);
    }

    public CAppView(Context tContext, AttributeSet tAttrs)
    {
        super(tContext, tAttrs);
    }

    public CAppView(Context tContext, AttributeSet tAttrs, int nDefStyleAttr)
    {
        super(tContext, tAttrs, nDefStyleAttr);
    }

    /**
     * Each view instance builds its own CAppEnum once, on first request, and keeps it.
     */
    protected CAppEnum getAppEnum()
    {
        if(m_pAppEnum == null)
            m_pAppEnum = CAppEnum.create();
        return m_pAppEnum;
    }

    /**
     * Returns the same singleton as CAppActivity.getMemberFileStory.
     */
    protected CMemberFileStory getMemberFIleStory()
    {
        return CMemberFileStory.getInstance();
    }
    protected CMessageFileStory getMessageFileStory()
    {
        return CMessageFileStory.getInstance();
    }
    protected CSettingFileStory getSettingFileStory()
    {
        return CSettingFileStory.getInstance();
    }
}
