/*
 * Provides a comment composer with an optional picked image and text, and hands a JSON request
 * plus image files to a delegate. The add-photo button launches the crop activity, which calls
 * back didFinishBitmapResult to show the chosen bitmap. The send button either opens a
 * confirmation notice dialog (when the notice flag is set, the default) or builds and sends the
 * request at once. Confirmation comes back through didTouchNoticeDialogResult, tagged with
 * DIALOG_COMMENT_WRITE. Member fields come from the CMemberFileStory singleton, and the picked
 * image is read back from the image view's drawable rather than kept in a field.
 */
package com.quadelia.core.View.CommentEdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.quadelia.core.Activity.UCrop.CUCropActivity;
import com.quadelia.core.Activity.UCrop.IUCropDelegate;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.File.CFileManager;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.View.CBaseView;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.io.File;

public class CCommentEditView extends CBaseView
        implements View.OnClickListener, IUCropDelegate, INoticeDialogDelegate
{
    /**
     * Each id here gets this view as its click listener in createButton, and onClick tells the two
     * apart by id.
     */
    private static final int[] BUTTON_ID_LIST = {
            R.id.view_comment_edit_photo_add_image_view,
            R.id.view_comment_edit_sender_button,
    };

    /**
     * Tag given to the notice dialog and checked again in didTouchNoticeDialogResult, so only this
     * dialog's confirmation sends a comment.
     */
    private static final int DIALOG_COMMENT_WRITE = 1;

    private ICommentEditViewDelegate m_pDelegate;

    private ImageView m_pSenderImageView;
    private EditText m_pContentEditText;

    /**
     * Defaults to true, so a send asks for confirmation unless setNoticeEvent(false) is called
     * first.
     */
    private boolean m_bNoticeEvent = true;

    public CCommentEditView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.view_comment_edit;
    }

    @Override
    protected void create()
    {
        createButton();
    }

    private void createButton()
    {
        for (int id : BUTTON_ID_LIST)
        {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * The image view may hold a plain BitmapDrawable or a RoundedDrawable, so both are unwrapped;
     * any other drawable, or none after clear(), yields null, which the send path reads as no
     * image.
     */
    public Bitmap getSenderImage()
    {
        Drawable mImage = getSenderImageView().getDrawable();

        if (mImage instanceof BitmapDrawable)
        {
            return ((BitmapDrawable) mImage).getBitmap();
        }
        else if (mImage instanceof RoundedDrawable)
        {
            return ((RoundedDrawable) mImage).getSourceBitmap();
        }

        return null;
    }

    public String getContentText()
    {
        return getContentEditText().getText().toString();
    }

    /**
     * Looks the view up on first use and caches it; while the lookup returns null it is retried on
     * the next call.
     */
    private ImageView getSenderImageView()
    {
        if(m_pSenderImageView == null)
        {
            m_pSenderImageView = findViewById(R.id.view_comment_edit_photo_add_info_image_view);
        }

        return m_pSenderImageView;
    }

    private EditText getContentEditText()
    {
        if(m_pContentEditText == null)
        {
            m_pContentEditText = findViewById(R.id.view_comment_edit_content_edit_text);
        }

        return m_pContentEditText;
    }

    private ICommentEditViewDelegate getDelegate()
    {
        return m_pDelegate;
    }

    public void setNoticeEvent(boolean bNoticeEvent)
    {
        m_bNoticeEvent = bNoticeEvent;
    }

    public void setDelegate(ICommentEditViewDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }

    private boolean isNoticeEvent()
    {
        return m_bNoticeEvent;
    }

    /**
     * Clearing the image makes getSenderImage return null afterwards, so a following send counts
     * as image-less.
     */
    public void clear()
    {
        getSenderImageView().setImageBitmap(null);
        getContentEditText().setText("");
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.view_comment_edit_photo_add_image_view)
        {
            // Starts the crop activity with this view as its IUCropDelegate; the result arrives
            // later in didFinishBitmapResult, and the keyboard is hidden using the edit text's
            // window token.
            CUCropActivity.start(getContext(), this);

            InputMethodManager mImm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            mImm.hideSoftInputFromWindow(getContentEditText().getWindowToken(), 0);
        }
        else if(v.getId() == R.id.view_comment_edit_sender_button)
        {
            // Nothing to send without an image or text
            if(getSenderImage() == null && CResultText.isBlankText(getContentText()))
            {
                return;
            }

            // With the notice on, no request is built here; it is built only after the dialog
            // reports a confirmation.
            if(isNoticeEvent())
            {
                InputMethodManager mImm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                mImm.hideSoftInputFromWindow(getContentEditText().getWindowToken(), 0);

                CNoticeDialog.create(getContext(), DIALOG_COMMENT_WRITE, "인사말을 남기겠습니까?", "등록", this).show();
            }
            else
            {
                // This direct request carries user_id, nick_name, gender, age, message,
                // o_image_path, t_image_path, content and date, and the editor is cleared after it
                // is handed over.
                JsonObject request = new JsonObject();
                // The user id, the picked image (possibly null) and the IMAGE_RESIZE_S setting go
                // to CFileManager, whose File array is passed to the delegate alongside the
                // request.
                File[] mFile = CFileManager.getFileChangeBitmap(CMemberFileStory.getInstance().getUserID(), getSenderImage(), CFileManager.IMAGE_RESIZE_S);

                request.addProperty("user_id" , CMemberFileStory.getInstance().getUserID());
                request.addProperty("nick_name" , CMemberFileStory.getInstance().getNickName());
                request.addProperty("gender" , CMemberFileStory.getInstance().getGender());
                request.addProperty("age" , CMemberFileStory.getInstance().getAgeDate());
                request.addProperty("message" , CMemberFileStory.getInstance().getMessage());
                request.addProperty("o_image_path" , CMemberFileStory.getInstance().getOriginalImageURL());
                request.addProperty("t_image_path" , CMemberFileStory.getInstance().getThumbnailImageURL());
                request.addProperty("content" , getContentText());
                request.addProperty("date" , CResultDate.getNowDate());

                // The delegate is optional; with none set, the request is dropped but the editor
                // still clears.
                if(getDelegate() != null)
                {
                    getDelegate().didTouchCommentSenderResult(mFile, request);
                }

                clear();
            }
        }
    }

    @Override
    public void didFinishBitmapResult(Bitmap pBitmap)
    {
        // Showing the cropped bitmap is also how it is kept: getSenderImage later reads it back
        // from this view's drawable.
        getSenderImageView().setImageBitmap(pBitmap);
    }

    @Override
    public void didTouchNoticeDialogResult(int nTag, boolean bCheck)
    {
        // A cancelled dialog (bCheck false) leaves the text and image untouched.
        if(bCheck)
        {
            if(DIALOG_COMMENT_WRITE == nTag)
            {
                JsonObject request = new JsonObject();
                File[] mFile = CFileManager.getFileChangeBitmap(CMemberFileStory.getInstance().getUserID(), getSenderImage(), CFileManager.IMAGE_RESIZE_S);

                request.addProperty("user_id" , CMemberFileStory.getInstance().getUserID());
                request.addProperty("nick_name" , CMemberFileStory.getInstance().getNickName());
                request.addProperty("gender" , CMemberFileStory.getInstance().getGender());
                request.addProperty("age" , CMemberFileStory.getInstance().getAgeDate());
                request.addProperty("t_image_path" , CMemberFileStory.getInstance().getThumbnailImageURL());
                request.addProperty("content" , getContentText());
                // Entries 0 and 1 of the file array are used as original and thumbnail; a null
                // entry becomes an empty string, otherwise the value is "comment/" plus the file
                // name, e.g. a file named a.jpg gives "comment/a.jpg".
                request.addProperty("comment_o_image_path" , mFile[0] != null ? "comment/" + mFile[0].getName() : "");
                request.addProperty("comment_t_image_path" , mFile[1] != null ? "comment/" + mFile[1].getName() : "");
                request.addProperty("mode" , 0);
                request.addProperty("date" , CResultDate.getNowDate());

                // Unlike the direct send path, the editor is not cleared after this delegate call.
                if(getDelegate() != null)
                {
                    getDelegate().didTouchCommentSenderResult(mFile, request);
                }
            }
        }
    }
}
