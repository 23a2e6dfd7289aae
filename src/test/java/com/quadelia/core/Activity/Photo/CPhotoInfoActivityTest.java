/*
 * Opens the photo viewer with two images at index 1 and checks that it starts on that page. A
 * left-to-right drag across the pager then turns it back one page, to index 0.
 */
package com.quadelia.core.Activity.Photo;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.quadelia.core.CTestSupport;
import com.quadelia.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CPhotoInfoActivityTest
{
    @Test
    public void opensAtTheIndexAndADragTurnsThePage()
    {
        // The two image paths only fill the pager with two pages, so index 1 is the last page and
        // a step back can be seen.
        JsonArray pImages = new JsonArray();
        pImages.add("user/a.jpg");
        pImages.add("user/b.jpg");
        CPhotoInfoActivity.start(RuntimeEnvironment.getApplication(), pImages, 1);
        ViewPager pPager = CTestSupport.next(CPhotoInfoActivity.class).findViewById(R.id.activity_photo_info_view_pager);
        assertEquals(1, pPager.getCurrentItem());

        long lNow = SystemClock.uptimeMillis();
        float fY = pPager.getHeight() / 2f;
        // All three events share one timestamp. The drag runs from x = 10 to width − 10 along the
        // vertical middle, which moves a finger rightward and so asks for the previous page.
        pPager.dispatchTouchEvent(MotionEvent.obtain(lNow, lNow, MotionEvent.ACTION_DOWN, 10, fY, 0));
        pPager.dispatchTouchEvent(MotionEvent.obtain(lNow, lNow, MotionEvent.ACTION_MOVE, pPager.getWidth() - 10, fY, 0));
        pPager.dispatchTouchEvent(MotionEvent.obtain(lNow, lNow, MotionEvent.ACTION_UP, pPager.getWidth() - 10, fY, 0));
        assertEquals(0, pPager.getCurrentItem());
    }
}
