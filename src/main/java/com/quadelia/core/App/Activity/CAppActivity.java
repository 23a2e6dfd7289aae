/*
 * Abstract activity base that gives app screens a back-button drawable, a lazily built CAppEnum,
 * and shortcuts to the application singleton and the member, message and setting FileStory
 * singletons, plus a helper that dismisses the soft keyboard. The FileStory getters only return
 * instances; CBaseApplication.init must have run first for them to be ready.
 */
package com.quadelia.core.App.Activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.quadelia.core.Application.CBaseApplication;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CMessageFileStory;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;
import com.quadelia.toolbox.Custom.Activity.CBaseActivity;

abstract public class CAppActivity extends CBaseActivity
{
    private CAppEnum m_pAppEnum;

    @Override
    protected int getBackImageResource()
    {
        return R.drawable.item_navigation_back_button;
    }

    /**
     * Created on first call and reused for the life of this activity.
     */
    protected CAppEnum getAppEnum()
    {
        if(m_pAppEnum == null)
            m_pAppEnum = CAppEnum.create();

        return m_pAppEnum;
    }

    protected CBaseApplication getBaseApplication()
    {
        return CBaseApplication.getInstance();
    }

    protected CMemberFileStory getMemberFileStory()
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

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public void requestHideSoftKey()
    {
        InputMethodManager pInputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(getCurrentFocus() != null)
            pInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
}
