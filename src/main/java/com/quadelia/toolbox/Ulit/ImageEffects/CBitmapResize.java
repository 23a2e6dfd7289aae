/*
 * Static helpers that scale bitmaps, given directly or decoded from a drawable resource with
 * BitmapFactory, all through Bitmap.createScaledBitmap with filtering. The exact-size variant
 * ignores aspect ratio. getBitmapResize caps the longer side at a maximum and scales the other
 * side by the same ratio. getDisplayBitmapResize applies that rule with the default display's
 * width as the cap. Images already within the cap keep their size.
 */
package com.quadelia.toolbox.Ulit.ImageEffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class CBitmapResize
{
    /*-------------------------------------------------------------------
     * PUBLIC METHOD.
     */
    public static Bitmap getBitmapResizeWidthAndHeight(Context pContext, int nWidth, int nHeight, int nResID )
    { return getBitmapResizeWidthAndHeight( nWidth, nHeight, BitmapFactory.decodeResource(pContext.getResources(), nResID)); }

    /**
     * Stretches to exactly nWidth by nHeight, so the aspect ratio may change.
     */
    public static Bitmap getBitmapResizeWidthAndHeight( int nWidth, int nHeight, Bitmap pSourceBitmap )
    { return Bitmap.createScaledBitmap( pSourceBitmap, nWidth, nHeight, true ); }

    public static Bitmap getBitmapResize(Context pContext, int nMaxSize, int nResID )
    { return getBitmapResize( nMaxSize, BitmapFactory.decodeResource(pContext.getResources(), nResID)); }

    /**
     * Square images take the portrait branch, and both sides end up at nMaxSize or less.
     */
    public static Bitmap getBitmapResize( int nMaxSize, Bitmap pSourceBitmap )
    {
        int nDstWidth   = pSourceBitmap.getWidth();
        int nDstHeight  = pSourceBitmap.getHeight();

        // landscape
        // |------------|
        // |            |
        // ---/----------
        if( nDstWidth > nDstHeight )
        {
            if( nMaxSize < nDstWidth )
            {
                // Example: 4000x3000 with max 1000 gives ratio 0.25, so the result is 1000x750.
                // The int cast truncates, so 1000x333 with max 500 gives height 166.
                float fRatio = (float)nMaxSize / nDstWidth;
                nDstHeight = (int)(nDstHeight * fRatio);
                nDstWidth = nMaxSize;
            }

            // portrait
            // |--------|
            // |      __|
            // |   __/  |
            // |   |    |
            // |___|    |
        } else
        {
            // Example: 600x1200 with max 800 gives ratio about 0.667, so the result is 400x800.
            if( nMaxSize < nDstHeight )
            {
                float fRatio = (float)nMaxSize / nDstHeight;
                nDstWidth = (int)( nDstWidth * fRatio );
                nDstHeight = nMaxSize;
            }
        }


        return Bitmap.createScaledBitmap( pSourceBitmap, nDstWidth, nDstHeight, true );
    }

    public static Bitmap getDisplayBitmapResize( Context pContext, int nResID )
    { return getDisplayBitmapResize( pContext, BitmapFactory.decodeResource(pContext.getResources(), nResID)); }

    public static Bitmap getDisplayBitmapResize( Context pContext, Bitmap pSourceBitmap )
    {
        // The size is in pixels for the current orientation, so rotating the device changes the
        // cap.
        Display pDisplay = ((WindowManager) pContext.getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay();
        Point pSize             = new Point();
        pDisplay.getSize( pSize );

        // Only the width is used, even for portrait images. On a screen 1080 wide, a 1000x2000
        // image gets ratio 0.54 and becomes 540x1080.
        int nMaxSize            = pSize.x;

        int nDstWidth   = pSourceBitmap.getWidth();
        int nDstHeight  = pSourceBitmap.getHeight();

        // landscape
        // |------------|
        // |            |
        // ---/----------
        if( nDstWidth > nDstHeight )
        {
            if( nMaxSize < nDstWidth )
            {
                float fRatio = (float)nMaxSize / nDstWidth;
                nDstHeight = (int)(nDstHeight * fRatio);
                nDstWidth = nMaxSize;
            }

            // portrait
            // |--------|
            // |      __|
            // |   __/  |
            // |   |    |
            // |___|    |
        } else
        {
            if( nMaxSize < nDstHeight )
            {
                float fRatio = (float)nMaxSize / nDstHeight;
                nDstWidth = (int)( nDstWidth * fRatio );
                nDstHeight = nMaxSize;
            }
        }

        return Bitmap.createScaledBitmap( pSourceBitmap, nDstWidth, nDstHeight, true );
    }
}
