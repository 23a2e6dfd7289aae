/*
 * An ImageView that carries a RenderScript blur helper. The source bitmap is loaded into an input
 * allocation, run through the intrinsic Gaussian blur into an output allocation of the same type,
 * and copied into a mutable copy of the source. The source itself is never written.
 */
package com.quadelia.toolbox.Ulit.ImageEffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CBitmapBlurImageView extends ImageView
{
    /*-------------------------------------------------------------------
     * CONSTRUCTOR
     */
    public CBitmapBlurImageView(Context pContext)
    { super(pContext); }

    /**
     * Forwards to the three-argument constructor with default style 0.
     */
    public CBitmapBlurImageView(Context pContext, AttributeSet pAttrs)
    { this( pContext, pAttrs, 0 ); }

    public CBitmapBlurImageView(Context pContext, AttributeSet pAttrs, int nDefStyle)
    { super(pContext, pAttrs, nDefStyle); }

    /*-------------------------------------------------------------------
     * PRIVATE METHOD
     */
    private Bitmap getFastBlur( Bitmap pSource, int nRadius )
    {
        // A mutable copy with the source's config, so it has exactly the size and format that
        // copyTo writes into.
        final Bitmap pBitmap = pSource.copy(pSource.getConfig(), true );

        // RenderScript 선언.
        RenderScript pRendScript = RenderScript.create( getContext() );

        // Create an Intrinsic Blur Script using the Renderscript
        final Allocation pAllocIn  = Allocation.createFromBitmap(pRendScript, pSource, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        // Shares the input's type, meaning the same dimensions and element, as copyTo into the
        // equally sized bitmap requires.
        final Allocation pAllocOut = Allocation.createTyped(pRendScript, pAllocIn.getType());
        // U8_4 is four bytes per pixel, matching ARGB_8888 bitmaps. The blur radius set next must
        // lie in (0, 25] or ScriptIntrinsicBlur throws.
        final ScriptIntrinsicBlur pBlurScript = ScriptIntrinsicBlur.create(pRendScript, Element.U8_4(pRendScript));

        // Set the radius of the blur.
        pBlurScript.setRadius( nRadius );

        // Perform the Renderscript
        pBlurScript.setInput( pAllocIn);
        // Blurs every cell of the input into the output.
        pBlurScript.forEach( pAllocOut );

        // Copy the final bitmap created by the out Allocation to the outBitmap
        pAllocOut.copyTo( pBitmap );

        return pBitmap;
    }
}
