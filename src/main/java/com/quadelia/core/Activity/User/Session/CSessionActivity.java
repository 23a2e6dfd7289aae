/*
 * Opens the archives screen in its JOIN mode for the user ID stored in CMemberFileStory, building
 * the intent and moving there through helpers inherited from CArchivesActivity.
 */
package com.quadelia.core.Activity.User.Session;

import android.content.Context;

import com.quadelia.core.Activity.Archives.CArchivesActivity;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

public class CSessionActivity extends CArchivesActivity
{
    public static void start(Context pContext)
    {
        showMoveActivity(pContext, getArchivesIntent(pContext, CSessionActivity.class, CMemberFileStory.getInstance().getUserID(), CAppEnum.E_ARCHIVES.JOIN));
    }
}
