/*
 * Lets the user pick an image from the gallery or take one with the camera, crops URI results with
 * UCrop, and hands the final bitmap to a delegate. The static start stores the delegate in a
 * static field and puts the source type's enum name in the intent. create reads that type back and
 * launches the gallery chooser or the camera under CODE_PICTURE. onActivityResult sends a returned
 * URI to cropping or a returned bitmap straight to the delegate. The crop output is then decoded,
 * rotated by its EXIF orientation and delivered, and onDestroy clears the static delegate.
 */
package com.quadelia.core.Activity.UCrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.quadelia.toolbox.Custom.Activity.CBaseActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CUCropActivity extends CBaseActivity {

    /**
     * @todo 멤버변수
     */
    private static final int CODE_PICTURE = 1;

    /**
     * Every crop writes to this one name in the cache directory, so each new crop overwrites the
     * previous output file.
     */
    private static final String FILE_NAME_IMAGE = "SampleCropImage.jpeg";
    private static final String KEY_UCROP_TYPE = "UCROP_TYPE";

    /**
     * Built lazily by getDestinationUri and reused for the life of this instance.
     */
    private Uri m_pDestinationUri;

    /**
     * Static so the delegate given to the static start is still reachable from the activity
     * instance that starts later; a second start replaces the first delegate.
     */
    private static IUCropDelegate m_pUCropDelegate;

    public enum E_UCROP_TYPE {
        PICTURES,
        CAMERA,
    }

    /**
     * @param context
     * @param pDelegate
     *
     * @todo 시작메소드, default pictures
     *
     */
    public static void start(Context context, IUCropDelegate pDelegate) {
        start(context, E_UCROP_TYPE.PICTURES, pDelegate);
    }

    /**
     * @param context
     * @param pType
     * @param pDelegate
     * @todo 시작메소드
     */
    public static void start(Context context, E_UCROP_TYPE pType, IUCropDelegate pDelegate) {
        setUCropDelegate(pDelegate);
        Intent moveIntent = new Intent(context, CUCropActivity.class);
        // Stored as the constant's name so getUCropType can rebuild it with valueOf; if the extra
        // is missing, valueOf receives null and throws NullPointerException.
        moveIntent.putExtra(KEY_UCROP_TYPE, pType.name());
        showMoveActivity(context, moveIntent);
    }

    /*
     * (non-Javadoc)
     *
     * @see CBaseActivity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);

        // The result code is checked first, so UCrop.RESULT_ERROR is handled whatever the request
        // code, while RESULT_OK is then split by request code.
        switch(pResultCode) {
            case RESULT_OK:
                switch (pRequestCode) {
                    case CODE_PICTURE: {
                        // A gallery pick returns a content URI, which goes on to cropping and
                        // keeps this activity open until the crop result arrives.
                        Uri uri = pData.getData();
                        if (uri != null) {
                            showCrop(uri);
                        } else {
                            // With no URI, the image is read from the "data" extra, where a
                            // capture with no output location delivers a small bitmap; that bitmap
                            // skips cropping.
                            Bitmap bitmap = (Bitmap) pData.getExtras().get("data");
                            if (bitmap != null) {
                                resultBitmap(bitmap);
                            } else {
                                showToastMessage("자른 이미지를 검색 할 수 없습니다");
                            }
                            finish();
                        }
                    } break;
    
                    case UCrop.REQUEST_CROP: {
                        handleCropResult(pData);
                    } break;
                }
            break;

            case UCrop.RESULT_ERROR:
                handleCropError(pData);
            break;

            // Cancelling the picker, camera or crop closes this activity without calling the
            // delegate.
            case RESULT_CANCELED:
                finish();
            break;
        }

    }

    /* (non-Javadoc)
     * @see CBaseActivity#getResourceID()
     * @todo 리소스 파일 아이디
     */
    @Override 
    protected int getResourceID() { return 0; }

    /* (non-Javadoc)
     * @see CBaseActivity#create()
     * @todo 액티비티 생성 & 초기화
     */
    @Override 
    protected void create() {
        switch (getUCropType()) {
            case PICTURES: showPickFromGallery(); break;
            case CAMERA: showCamera(); break;
        }
    }


    /**
     * @todo 리소스매니저
     */
    private Uri getDestinationUri() {
        if (m_pDestinationUri == null) {
            // The cropped output goes to a file URI in the app's cache directory.
            m_pDestinationUri = Uri.fromFile(new File(getCacheDir(), FILE_NAME_IMAGE));
        }
        return m_pDestinationUri;
    }

    /**
     * @todo 리소스매니저
     */
    private E_UCROP_TYPE getUCropType() {
        return E_UCROP_TYPE.valueOf(getIntent().getStringExtra(KEY_UCROP_TYPE));
    }

    /**
     * @todo 리소스매니저
     */
    private IUCropDelegate getUCropDelegate() { return m_pUCropDelegate; }
    /**
     * @param pDelegate
     * @todo 리소스매니저
     */
    private static void setUCropDelegate(IUCropDelegate pDelegate) { m_pUCropDelegate = pDelegate;}

    /**
     * @param pUri
     * @todo 크롭 보여줌
     */
    private void showCrop(Uri pUri) {
        // The crop screen reads the picked URI and writes its output to getDestinationUri.
        UCrop uCrop = UCrop.of(pUri, getDestinationUri());

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.SCALE);
        uCrop.withOptions(options);

        uCrop.start(this);
    }

    /**
     * @todo 사진 찍기
     */
    private void showCamera() {
        Intent intent = new Intent();

        intent.putExtra("scale", true);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        // Shares CODE_PICTURE with the gallery path, so onActivityResult tells the two apart only
        // by whether a URI came back.
        startActivityForResult(intent, CODE_PICTURE);
    }

    /**
     * @todo 사진 앨범
     */
    private void showPickFromGallery() {
        Intent intent = new Intent();

        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // The chooser lets the user pick which app supplies the image.
        startActivityForResult(Intent.createChooser(intent, "사진 선택"), CODE_PICTURE);
    }


    /**
     * @param pIntent
     * @todo 크롭이 끝났을때
     */
    private void handleCropResult(Intent pIntent) {
        Uri cropUri = UCrop.getOutput(pIntent);
        if (cropUri != null) {
            try {
                // The crop output is a file URI, so its path can be passed straight to decodeFile
                // and ExifInterface.
                Bitmap bitmap = BitmapFactory.decodeFile(cropUri.getPath());
                
                ExifInterface exif = new ExifInterface(cropUri.getPath());
                int exifOrientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                );
                // For example, ORIENTATION_ROTATE_90 gives 90, so a 400×300 decode is redrawn as
                // 300×400 by createBitmap below.
                int exifDegree = getExifOrientationToDegrees(exifOrientation);

                Matrix matrix = new Matrix();
                matrix.setRotate(exifDegree, bitmap.getWidth(), bitmap.getHeight());

                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

                resultBitmap(rotatedBitmap);

            } catch (FileNotFoundException pException) {
                pException.printStackTrace();
            } catch (IOException pException) {
                pException.printStackTrace();
            }

        } else {
            showToastMessage("자른 이미지를 검색 할 수 없습니다");
        }
        // Runs whether or not decoding succeeded, so an IOException closes the activity without a
        // toast or a delegate call.
        finish();
    }

    /**
     * @param pExifOrientation
     * @todo EXIF 방향값을 회전 각도로 변환
     */
    private int getExifOrientationToDegrees(int pExifOrientation) {
        // Stays 0 for ORIENTATION_NORMAL and for any other value, mirrored orientations included,
        // so those images are not rotated.
        int exifDegree = 0;

        switch (pExifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: {
                exifDegree = 90;
            } break;

            case ExifInterface.ORIENTATION_ROTATE_180: {
                exifDegree = 180;
            } break;

            case ExifInterface.ORIENTATION_ROTATE_270: {
                exifDegree = 270;
            } break;
        }

        return exifDegree;
    }

    /**
     * @param pIntent
     * @todo 크롭이 실패했을때
     */
    private void handleCropError(Intent pIntent) {
        // UCrop puts the failure into the result intent; its message is shown if present,
        // otherwise a generic "ERROR" toast.
        Throwable cropError = UCrop.getError(pIntent);
        if (cropError != null){
            Log.i("TEST" , "handleCropError : " + cropError.getMessage());
            showToastMessage(cropError.getMessage());
        } else {
            showToastMessage("ERROR");
        }
        finish();
    }

    /**
     * With no delegate set, the bitmap is dropped silently.
     */
    private void resultBitmap(Bitmap pBitmap) {
        if (getUCropDelegate() != null) {
            getUCropDelegate().didFinishBitmapResult(pBitmap);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the static field keeps the delegate, and anything it references, from outliving
        // this activity.
        setUCropDelegate(null);
        super.onDestroy();
    }
}
