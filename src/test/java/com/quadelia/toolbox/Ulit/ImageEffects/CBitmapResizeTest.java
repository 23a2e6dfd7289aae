/*
 * Tests CBitmapResize.getBitmapResize under Robolectric on blank ARGB_8888 bitmaps: the longer
 * side must shrink to the given maximum with the aspect ratio kept, and a bitmap already inside
 * the maximum must keep its size.
 */
package com.quadelia.toolbox.Ulit.ImageEffects;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CBitmapResizeTest
{
    private static Bitmap resize(int nMaxSize, int nWidth, int nHeight)
    {
        return CBitmapResize.getBitmapResize(nMaxSize, Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888));
    }

    private static void assertSize(int nWidth, int nHeight, Bitmap pBitmap)
    {
        assertEquals(nWidth, pBitmap.getWidth());
        assertEquals(nHeight, pBitmap.getHeight());
    }

    @Test
    public void longerSideIsCappedAndAspectKept()
    {
        // 4000x3000 with a maximum of 1000 scales by a quarter to 1000x750; 300x600 with a maximum
        // of 200 scales by a third to 100x200.
        assertSize(1000, 750, resize(1000, 4000, 3000));
        assertSize(100, 200, resize(200, 300, 600));
    }

    @Test
    public void smallerImageKeepsItsSize()
    {
        assertSize(50, 40, resize(1000, 50, 40));
    }
}
