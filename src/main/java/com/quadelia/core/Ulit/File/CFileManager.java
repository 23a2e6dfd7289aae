package com.quadelia.core.Ulit.File;

import android.graphics.Bitmap;

import com.quadelia.core.Application.CBaseApplication;
import com.quadelia.toolbox.Ulit.ImageEffects.CBitmapResize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public final class CFileManager
{
    // Longer side of the uploaded original and of its thumbnail, in pixels.
    public static final int IMAGE_RESIZE_S = 1080;
    private static final int IMAGE_THUMBNAIL_S = 300;

    private static final int JPEG_QUALITY = 90;

    // {original, thumbnail} JPEG files in the cache dir; null entries for a null bitmap or a failed write.
    public static File[] getFileChangeBitmap(String strID, Bitmap pBitmap, int nSize)
    {
        File[] pFiles = new File[2];
        if (pBitmap == null)
            return pFiles;

        String strName = strID + "_" + UUID.randomUUID().toString().replace("-", "");

        pFiles[0] = writeBitmap(strName + "_o.jpg", CBitmapResize.getBitmapResize(nSize, pBitmap));
        pFiles[1] = writeBitmap(strName + "_t.jpg", CBitmapResize.getBitmapResize(IMAGE_THUMBNAIL_S, pBitmap));

        return pFiles;
    }

    private static File writeBitmap(String strName, Bitmap pBitmap)
    {
        File pFile = new File(CBaseApplication.getInstance().getCacheDir(), strName);

        try (FileOutputStream pStream = new FileOutputStream(pFile))
        {
            pBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, pStream);
            return pFile;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
