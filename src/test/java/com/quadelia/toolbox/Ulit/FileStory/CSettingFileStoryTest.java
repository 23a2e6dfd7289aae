package com.quadelia.toolbox.Ulit.FileStory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// In CFileStory's package so fresh stores can be given a context through the protected setContext.
@RunWith(RobolectricTestRunner.class)
public class CSettingFileStoryTest
{
    private static CSettingFileStory createStory()
    {
        CSettingFileStory pStory = new CSettingFileStory();
        pStory.setContext(RuntimeEnvironment.getApplication());
        return pStory;
    }

    @Test
    public void searchDefaultsWhenNothingStored()
    {
        CSettingFileStory pStory = createStory();

        assertEquals(CAppEnum.E_GENDER.NONE, pStory.getSearchGender());
        assertEquals(CSettingFileStory.DEFAULT_MAX_DISTANCE, pStory.getSearchMaxDistance());
        assertEquals(CSettingFileStory.DEFAULT_MIN_AGE, pStory.getSearchMinAge());
        assertEquals(CSettingFileStory.DEFAULT_MAX_AGE, pStory.getSearchMaxAge());
        assertEquals(CSettingFileStory.DEFAULT_MAX_TIME, pStory.getSearchMaxConnect());
    }

    @Test
    public void searchValuesPersistAcrossInstances()
    {
        CSettingFileStory pWriter = createStory();
        pWriter.setSearchGender(CAppEnum.E_GENDER.FEMALE);
        pWriter.setSearchMinAge(25);

        CSettingFileStory pReader = createStory();
        assertEquals(CAppEnum.E_GENDER.FEMALE, pReader.getSearchGender());
        assertEquals(25, pReader.getSearchMinAge());
    }

    @Test
    public void pushFlagsReadOnUntilTurnedOff()
    {
        CSettingFileStory pStory = createStory();
        assertTrue(pStory.isPushEvent());
        assertTrue(pStory.isPushSound());

        pStory.setPushSound(false);
        assertFalse(createStory().isPushSound());
        assertTrue(createStory().isPushEvent());

        pStory.setPushSound(true);
        assertTrue(createStory().isPushSound());
    }
}
