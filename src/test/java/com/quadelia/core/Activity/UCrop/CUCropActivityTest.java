package com.quadelia.core.Activity.UCrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CUCropActivityTest
{
    private final List<Bitmap> m_pResults = new ArrayList<>();
    private CUCropActivity m_pActivity;
    private ShadowActivity.IntentForResult m_pPicker;

    @Before
    public void setUp()
    {
        Activity pHost = Robolectric.buildActivity(Activity.class).setup().get();
        CUCropActivity.start(pHost, m_pResults::add);
        m_pActivity = Robolectric.buildActivity(CUCropActivity.class, shadowOf(pHost).getNextStartedActivity()).setup().get();
        m_pPicker = shadowOf(m_pActivity).getNextStartedActivityForResult();
    }

    @Test
    public void pickedImageComesBackAsBitmap() throws Exception
    {
        Bitmap pImage = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        pImage.eraseColor(Color.RED);
        File pFile = new File(m_pActivity.getCacheDir(), "picked.png");
        try (FileOutputStream pOut = new FileOutputStream(pFile))
        {
            pImage.compress(Bitmap.CompressFormat.PNG, 100, pOut);
        }
        shadowOf(m_pActivity).receiveResult(m_pPicker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pFile)));

        // Play the crop screen the picked image was handed to, and give its result back.
        ShadowActivity.IntentForResult pCrop = shadowOf(m_pActivity).getNextStartedActivityForResult();
        UCropActivity pCropActivity = Robolectric.buildActivity(UCropActivity.class, pCrop.intent).setup().get();
        shadowOf(m_pActivity).receiveResult(pCrop.intent, shadowOf(pCropActivity).getResultCode(), shadowOf(pCropActivity).getResultIntent());

        assertEquals(1, m_pResults.size());
        assertEquals(40, m_pResults.get(0).getWidth());
        assertEquals(30, m_pResults.get(0).getHeight());
        assertEquals(Color.RED, m_pResults.get(0).getPixel(20, 15));
        assertTrue(m_pActivity.isFinishing());
    }

    @Test
    public void cancelFinishesWithoutResult()
    {
        shadowOf(m_pActivity).receiveResult(m_pPicker.intent, Activity.RESULT_CANCELED, null);

        assertTrue(m_pActivity.isFinishing());
        assertTrue(m_pResults.isEmpty());
    }
}
