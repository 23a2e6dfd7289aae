// Stand-in for uCrop's launcher: starts UCropActivity, which re-encodes the image without a crop UI.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "ucrop.source_uri";
    static final String EXTRA_OUTPUT_URI = "ucrop.destination_uri";
    static final String EXTRA_COMPRESS_FORMAT = "ucrop.compress_format";
    static final String EXTRA_ERROR = "ucrop.error";

    private final Uri m_pSourceUri;
    private final Uri m_pDestinationUri;
    private Options m_pOptions = new Options();

    private UCrop(Uri pSourceUri, Uri pDestinationUri) {
        m_pSourceUri = pSourceUri;
        m_pDestinationUri = pDestinationUri;
    }

    public static UCrop of(Uri pSourceUri, Uri pDestinationUri) {
        return new UCrop(pSourceUri, pDestinationUri);
    }

    public UCrop withOptions(Options pOptions) {
        m_pOptions = pOptions;
        return this;
    }

    public void start(Activity pActivity) {
        Intent pIntent = new Intent(pActivity, UCropActivity.class);
        pIntent.putExtra(EXTRA_INPUT_URI, m_pSourceUri);
        pIntent.putExtra(EXTRA_OUTPUT_URI, m_pDestinationUri);
        // Only the compress format is passed on; uCrop also hands its other options, such as
        // quality and aspect ratio, to its crop screen.
        pIntent.putExtra(EXTRA_COMPRESS_FORMAT, m_pOptions.m_eCompressFormat.name());
        pActivity.startActivityForResult(pIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent pIntent) {
        return pIntent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent pIntent) {
        return (Throwable) pIntent.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        private Bitmap.CompressFormat m_eCompressFormat = Bitmap.CompressFormat.JPEG;

        public void setCompressionFormat(Bitmap.CompressFormat eFormat) {
            m_eCompressFormat = eFormat;
        }

        // There is no crop UI here, so the gestures are not used.
        public void setAllowedGestures(int nTabScale, int nTabRotate, int nTabAspectRatio) {
        }
    }
}
