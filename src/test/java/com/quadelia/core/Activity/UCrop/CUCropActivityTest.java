/*
 * Runs CUCropActivity through its two steps: an image-picker result, then a real UCropActivity
 * crop screen. Bitmaps handed to its callback are collected for checking. setUp starts it from a
 * plain host activity and records the picker request. pickAndCrop answers that request with a
 * written 40×30 PNG and builds the crop screen from the request that follows. giveBack forwards
 * the crop screen's result, so pickAndCrop must run before giveBack.
 */
package com.quadelia.core.Activity.UCrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;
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
    /**
     * Collects every bitmap passed to the callback; an empty list means no result was delivered.
     */
    private final List<Bitmap> m_pResults = new ArrayList<>();
    private CUCropActivity m_pActivity;
    /**
     * The picker and crop requests are kept so the tests can answer each with receiveResult.
     */
    private ShadowActivity.IntentForResult m_pPicker;
    private ShadowActivity.IntentForResult m_pCrop;

    @Before
    public void setUp()
    {
        Activity pHost = Robolectric.buildActivity(Activity.class).setup().get();
        CUCropActivity.start(pHost, m_pResults::add);
        // The activity is built from the intent the host started, and on setup it issues the
        // picker request read on the next line.
        m_pActivity = Robolectric.buildActivity(CUCropActivity.class, shadowOf(pHost).getNextStartedActivity()).setup().get();
        m_pPicker = shadowOf(m_pActivity).getNextStartedActivityForResult();
    }

    /**
     * Writes a solid red 40×30 bitmap to pFile at quality 100, so the size and a centre pixel can
     * be checked after the round trip.
     */
    private static File write(File pFile, Bitmap.CompressFormat eFormat) throws Exception
    {
        Bitmap pImage = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        pImage.eraseColor(Color.RED);
        try (FileOutputStream pOut = new FileOutputStream(pFile))
        {
            pImage.compress(eFormat, 100, pOut);
        }
        return pFile;
    }

    /** Picks a 40x30 image and plays the crop screen it is handed to. */
    private UCropActivity pickAndCrop() throws Exception
    {
        File pFile = write(new File(m_pActivity.getCacheDir(), "picked.png"), Bitmap.CompressFormat.PNG);
        // Answering the picker with the file's URI makes the activity start the crop request read
        // next.
        shadowOf(m_pActivity).receiveResult(m_pPicker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pFile)));
        m_pCrop = shadowOf(m_pActivity).getNextStartedActivityForResult();
        return Robolectric.buildActivity(UCropActivity.class, m_pCrop.intent).setup().get();
    }

    private void giveBack(UCropActivity pCropActivity)
    {
        // Hands the crop screen's result code and intent back to the activity as the reply to the
        // crop request.
        shadowOf(m_pActivity).receiveResult(m_pCrop.intent, shadowOf(pCropActivity).getResultCode(), shadowOf(pCropActivity).getResultIntent());
    }

    @Test
    public void pickedImageComesBackAsBitmap() throws Exception
    {
        giveBack(pickAndCrop());

        // Exactly one bitmap arrives, with the picked image's 40×30 size and red at its centre
        // pixel (20, 15). The activity then finishes.
        assertEquals(1, m_pResults.size());
        assertEquals(40, m_pResults.get(0).getWidth());
        assertEquals(30, m_pResults.get(0).getHeight());
        assertEquals(Color.RED, m_pResults.get(0).getPixel(20, 15));
        assertTrue(m_pActivity.isFinishing());
    }

    @Test
    public void imageTaggedAsTurnedIsTurnedBack() throws Exception
    {
        UCropActivity pCropActivity = pickAndCrop();
        // The crop output as a camera JPEG whose tag says it is turned 270 degrees.
        File pOutput = write(new File(UCrop.getOutput(shadowOf(pCropActivity).getResultIntent()).getPath()), Bitmap.CompressFormat.JPEG);
        ExifInterface pExif = new ExifInterface(pOutput.getPath());
        pExif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        pExif.saveAttributes();
        giveBack(pCropActivity);

        assertEquals(1, m_pResults.size());
        // A 270-degree orientation swaps the sides, so the 40×30 image comes back 30 wide and 40
        // high.
        assertEquals(30, m_pResults.get(0).getWidth());
        assertEquals(40, m_pResults.get(0).getHeight());
    }

    @Test
    public void cropErrorFinishesWithoutResult() throws Exception
    {
        pickAndCrop();
        // An error result from the crop screen must finish the activity with nothing passed to the
        // callback.
        shadowOf(m_pActivity).receiveResult(m_pCrop.intent, UCrop.RESULT_ERROR, new Intent());

        assertTrue(m_pActivity.isFinishing());
        assertTrue(m_pResults.isEmpty());
    }

    @Test
    public void cancelFinishesWithoutResult()
    {
        // A cancelled pick with no data intent ends the flow before any crop screen is started.
        shadowOf(m_pActivity).receiveResult(m_pPicker.intent, Activity.RESULT_CANCELED, null);

        assertTrue(m_pActivity.isFinishing());
        assertTrue(m_pResults.isEmpty());
    }
}
