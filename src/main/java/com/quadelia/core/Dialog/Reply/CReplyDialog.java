/*
 * Composes a reply to one comment. It shows the parent's nickname and content and lets the user
 * attach a cropped image through CUCropActivity. On confirm it builds a new comment row and hands
 * it, with the image files, to the delegate. The row is filled from the current member's profile
 * in CMemberFileStory, the typed text and the family_id copied from the parent. An image or some
 * text is required; otherwise confirm does nothing and the dialog stays open.
 */
package com.quadelia.core.Dialog.Reply;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadelia.core.Activity.UCrop.CUCropActivity;
import com.quadelia.core.Activity.UCrop.IUCropDelegate;
import com.quadelia.core.App.Dialog.CAppDialog;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.File.CFileManager;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonObject;

import java.io.File;

/**
 * Reply composer for one comment. It hands over the same row fields as the comment composer's
 * confirmed path, plus type REPLY and the parent's family_id.
 */
public class CReplyDialog extends CAppDialog implements View.OnClickListener, IUCropDelegate
{
    private JsonObject m_pParentData;
    private IReplyDialogDelegate m_pDelegate;
    /**
     * Set only by didFinishBitmapResult. Null means no image was picked, and requestReply then
     * passes null on to the file builder.
     */
    private Bitmap m_pImage;

    private EditText m_pContentEditText;
    private ImageView m_pImageView;

    public CReplyDialog(Context context)
    {
        super(context);
    }

    public static CReplyDialog create(Context pContext, JsonObject pParentData, IReplyDialogDelegate pDelegate)
    {
        CReplyDialog pDialog = new CReplyDialog(pContext);
        pDialog.m_pParentData = pParentData;
        pDialog.m_pDelegate = pDelegate;
        return pDialog;
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.dialog_reply;
    }

    @Override
    protected void createDialog()
    {
        ((TextView) findViewById(R.id.dialog_reply_parent_text_view)).setText(
                m_pParentData.get("nick_name").getAsString() + " : " + m_pParentData.get("content").getAsString());

        findViewById(R.id.dialog_reply_image_button).setOnClickListener(this);
        findViewById(R.id.dialog_reply_confirm_button).setOnClickListener(this);
        findViewById(R.id.dialog_reply_cancel_button).setOnClickListener(this);
    }

    private EditText getContentEditText()
    {
        if (m_pContentEditText == null) m_pContentEditText = findViewById(R.id.dialog_reply_content_edit_text);
        return m_pContentEditText;
    }

    private ImageView getImageView()
    {
        if (m_pImageView == null) m_pImageView = findViewById(R.id.dialog_reply_image_view);
        return m_pImageView;
    }

    private void requestReply()
    {
        CMemberFileStory pMember = CMemberFileStory.getInstance();
        File[] pFiles = CFileManager.getFileChangeBitmap(pMember.getUserID(), m_pImage, CFileManager.IMAGE_RESIZE_S);

        JsonObject pData = new JsonObject();
        pData.addProperty("type", CAppEnum.E_COMMENT_ITEM.REPLY.name());
        // The parent's JsonElement is added as it is, without conversion, so it keeps whatever
        // type the parent row holds.
        pData.add("family_id", m_pParentData.get("family_id"));
        pData.addProperty("user_id", pMember.getUserID());
        pData.addProperty("nick_name", pMember.getNickName());
        pData.addProperty("gender", pMember.getGender());
        pData.addProperty("age", pMember.getAgeDate());
        pData.addProperty("t_image_path", pMember.getThumbnailImageURL());
        pData.addProperty("content", getContentEditText().getText().toString());
        // Stored paths are comment/ plus each file's name, with index 0 feeding the o path and
        // index 1 the t path. A null entry gives an empty string.
        pData.addProperty("comment_o_image_path", pFiles[0] != null ? "comment/" + pFiles[0].getName() : "");
        pData.addProperty("comment_t_image_path", pFiles[1] != null ? "comment/" + pFiles[1].getName() : "");
        pData.addProperty("mode", 0);
        pData.addProperty("date", CResultDate.getNowDate());

        if (m_pDelegate != null)
            m_pDelegate.didTouchCommentResult(pFiles, pData);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.dialog_reply_image_button)
        {
            CUCropActivity.start(getContext(), this);
        }
        else if (v.getId() == R.id.dialog_reply_confirm_button)
        {
            // With neither image nor text, confirm returns early, leaving the dialog open and the
            // delegate uncalled.
            if (m_pImage == null && CResultText.isBlankText(getContentEditText().getText().toString()))
                return;

            requestReply();
            cancel();
        }
        else if (v.getId() == R.id.dialog_reply_cancel_button)
        {
            cancel();
        }
    }

    @Override
    public void didFinishBitmapResult(Bitmap pBitmap)
    {
        // Kept in a field because confirm checks it and requestReply builds the files from it; the
        // image view only previews it.
        m_pImage = pBitmap;
        getImageView().setImageBitmap(pBitmap);
        getImageView().setVisibility(View.VISIBLE);
    }
}
