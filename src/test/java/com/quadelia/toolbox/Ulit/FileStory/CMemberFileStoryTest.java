/*
 * Checks that CMemberFileStory values are kept in storage that separately made instances share,
 * each given the Robolectric application as context. A reader made after a writer sees its id and
 * points, and a nickname never set reads back as "". The flag form of setPoint adds to or takes
 * away from the stored points.
 */
package com.quadelia.toolbox.Ulit.FileStory;

import static org.junit.Assert.assertEquals;

import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// In CFileStory's package so fresh stores can be given a context through the protected setContext.
@RunWith(RobolectricTestRunner.class)
public class CMemberFileStoryTest
{
    private static CMemberFileStory createStory()
    {
        // Each call makes its own instance, so a reader sees only what another instance stored.
        CMemberFileStory pStory = new CMemberFileStory();
        pStory.setContext(RuntimeEnvironment.getApplication());
        return pStory;
    }

    @Test
    public void valuesPersistAcrossInstances()
    {
        CMemberFileStory pWriter = createStory();
        pWriter.setUserID("user-1");
        pWriter.setPoint(120);

        CMemberFileStory pReader = createStory();
        assertEquals("user-1", pReader.getUserID());
        assertEquals(120, pReader.getPoint());
        // A nickname never set reads back as an empty string.
        assertEquals("", pReader.getNickName());
    }

    @Test
    public void setPointWithFlagAddsOrSubtracts()
    {
        CMemberFileStory pStory = createStory();
        pStory.setPoint(100);

        // true adds: 100 + 30 = 130.
        pStory.setPoint(30, true);
        assertEquals(130, pStory.getPoint());

        // false takes away: 130 - 50 = 80, read through a new instance so the stored value is
        // checked.
        pStory.setPoint(50, false);
        assertEquals(80, createStory().getPoint());
    }
}
