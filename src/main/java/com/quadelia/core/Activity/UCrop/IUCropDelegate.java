/*
 * Delivers a cropped bitmap; the user edit screen gets its new photo here.
 */
package com.quadelia.core.Activity.UCrop;

import android.graphics.Bitmap;

public interface IUCropDelegate {
    void didFinishBitmapResult(Bitmap bitmap);
}
