// Stand-in for uCrop's crop screen: decodes the source image, writes it to the destination in the chosen
// format and finishes at once, without a crop UI.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final int SCALE = 1;
    public static final int ROTATE = 2;

    private static final int COMPRESS_QUALITY = 90;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        Uri pSourceUri = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri pDestinationUri = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Bitmap.CompressFormat eFormat = Bitmap.CompressFormat.valueOf(getIntent().getStringExtra(UCrop.EXTRA_COMPRESS_FORMAT));

        try {
            writeImage(pSourceUri, pDestinationUri, eFormat);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, pDestinationUri));
        } catch (IOException | SecurityException pException) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, pException));
        }
        finish();
    }

    private void writeImage(Uri pSourceUri, Uri pDestinationUri, Bitmap.CompressFormat eFormat) throws IOException {
        Bitmap pBitmap;
        try (InputStream pInput = getContentResolver().openInputStream(pSourceUri)) {
            pBitmap = BitmapFactory.decodeStream(pInput);
        }
        if (pBitmap == null) {
            throw new IOException("Cannot decode image: " + pSourceUri);
        }

        // The app's destination is a file Uri; it is written directly, as the resolver's stream fails on close
        // under Robolectric on Java 17, where the tests run.
        try (OutputStream pOutput = new FileOutputStream(pDestinationUri.getPath())) {
            if (!pBitmap.compress(eFormat, COMPRESS_QUALITY, pOutput)) {
                throw new IOException("Cannot write image: " + pDestinationUri);
            }
        }
    }
}
