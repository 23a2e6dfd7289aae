/*
 * Prefills an edit box and an image view from a comment row and lets the user replace the image
 * through CUCropActivity. On confirm it hands the delegate image files plus a deep copy of the row
 * with the edited content. The files are built from whatever bitmap the image view shows, so a new
 * crop, the loaded original or no image all take the same path. Confirm with neither image nor
 * text does nothing; the image button opens the cropper without closing the dialog.
 */
package com.quadelia.core.Dialog.CommentModify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quadelia.core.Activity.UCrop.CUCropActivity;
import com.quadelia.core.Activity.UCrop.IUCropDelegate;
import com.quadelia.core.App.Dialog.CAppDialog;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.File.CFileManager;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonObject;

import java.io.File;

/**
 * Edits one comment's text and image. The delegate gets a copy of the row with the new content;
 * its image paths stay the old ones, which the modify request sends as they are. The files are
 * made again from the image shown, as the story editor does, so a kept image is uploaded anew.
 */
public class CCommentModifyDialog extends CAppDialog implements View.OnClickListener, IUCropDelegate
{
    /**
     * The row being edited. It is never changed here, because confirm works on a deep copy.
     */
    private JsonObject m_pCommentData;
    private ICommentModifyDialogDelegate m_pDelegate;

    private EditText m_pContentEditText;
    private ImageView m_pImageView;

    public CCommentModifyDialog(Context context)
    {
        super(context);
    }

    public static CCommentModifyDialog create(Context pContext, JsonObject pCommentData, ICommentModifyDialogDelegate pDelegate)
    {
        CCommentModifyDialog pDialog = new CCommentModifyDialog(pContext);
        pDialog.m_pCommentData = pCommentData;
        pDialog.m_pDelegate = pDelegate;
        return pDialog;
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.dialog_comment_modify;
    }

    @Override
    protected void createDialog()
    {
        getContentEditText().setText(m_pCommentData.get("content").getAsString());

        String strImagePath = m_pCommentData.get("comment_o_image_path").getAsString();
        // A blank stored path leaves the image view empty, so getImage returns null and confirm
        // then needs text.
        if (!CResultText.isBlankText(strImagePath))
            Glide.with(getContext()).load(getContext().getString(R.string.file_url) + strImagePath).into(getImageView());

        findViewById(R.id.dialog_comment_modify_image_button).setOnClickListener(this);
        findViewById(R.id.dialog_comment_modify_confirm_button).setOnClickListener(this);
        findViewById(R.id.dialog_comment_modify_cancel_button).setOnClickListener(this);
    }

    private EditText getContentEditText()
    {
        if (m_pContentEditText == null) m_pContentEditText = findViewById(R.id.dialog_comment_modify_content_edit_text);
        return m_pContentEditText;
    }

    private ImageView getImageView()
    {
        if (m_pImageView == null) m_pImageView = findViewById(R.id.dialog_comment_modify_image_view);
        return m_pImageView;
    }

    private Bitmap getImage()
    {
        Drawable pImage = getImageView().getDrawable();
        // Only a BitmapDrawable yields a bitmap. An empty view or any other drawable gives null,
        // which counts as no image.
        return pImage instanceof BitmapDrawable ? ((BitmapDrawable) pImage).getBitmap() : null;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.dialog_comment_modify_image_button)
        {
            CUCropActivity.start(getContext(), this);
        }
        else if (v.getId() == R.id.dialog_comment_modify_confirm_button)
        {
            Bitmap pImage = getImage();
            // An empty comment is refused: the dialog stays open and the delegate is not called.
            if (pImage == null && CResultText.isBlankText(getContentEditText().getText().toString()))
                return;

            // Builds the upload files from the shown bitmap at size IMAGE_RESIZE_S, passing the
            // current user's id; the bitmap may be null when only text was entered.
            File[] pFiles = CFileManager.getFileChangeBitmap(CMemberFileStory.getInstance().getUserID(), pImage, CFileManager.IMAGE_RESIZE_S);
            // Copying keeps m_pCommentData and the caller's row untouched; only content is
            // replaced in the copy.
            JsonObject pData = m_pCommentData.deepCopy();
            pData.addProperty("content", getContentEditText().getText().toString());

            if (m_pDelegate != null)
                m_pDelegate.didTouchCommentModifyResult(pFiles, pData);
            cancel();
        }
        else if (v.getId() == R.id.dialog_comment_modify_cancel_button)
        {
            cancel();
        }
    }

    @Override
    public void didFinishBitmapResult(Bitmap pBitmap)
    {
        // The cropped bitmap goes straight into the view, where getImage picks it up at confirm
        // time. No separate field holds it.
        getImageView().setImageBitmap(pBitmap);
    }
}
