/*
 * Screen for writing a new story or editing an existing one, made of a text body of at most 100
 * characters and an optional cropped image. start() stores the caller's delegate in a static field
 * and passes the mode and story JSON as string extras, which the screen re-reads from the Intent
 * whenever it needs them. Text edits and the crop callback keep the limit and change flags
 * current. The confirm button checks those flags, then opens a notice dialog; confirming it sends
 * a write or modify request, and a success callback notifies the delegate and closes the screen.
 */
package com.quadelia.core.Activity.Story.Edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.Activity.UCrop.CUCropActivity;
import com.quadelia.core.Activity.UCrop.IUCropDelegate;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.HttpConnect.Story.Modify.CStoryModifyConnect;
import com.quadelia.core.HttpConnect.Story.Modify.IStoryModifyConnectDelegate;
import com.quadelia.core.HttpConnect.Story.Write.CStoryWriteConnect;
import com.quadelia.core.HttpConnect.Story.Write.IStoryWriteConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.File.CFileManager;
import com.quadelia.toolbox.Ulit.Result.CResultColor;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.io.File;

public class CStoryEditActivity extends CAppActivity implements TextWatcher, IUCropDelegate, INoticeDialogDelegate, IStoryWriteConnectDelegate, IStoryModifyConnectDelegate {
    /**
     * Extra keys: the mode travels as the enum constant's name, and the story as JSON text, which
     * is empty when no object is given.
     */
    private static final String KEY_STORY_EDIT = "STORY_EDIT";
    private static final String KEY_STORY_DATA = "STORY_DATA";

    /**
     * Each button in this list is wired to this activity's onClick by createButton.
     */
    private static final int[] RESOURCE_BUTTON_ID_LIST = new int[]{
            R.id.activity_story_edit_image_button,
            R.id.activity_story_edit_confirm_button
    };

    /**
     * Text longer than this sets m_bContentTextLimit, which turns the counter to the warning color
     * and blocks confirm.
     */
    private static final int LIMIT_EDIT_TEXT = 100;
    /**
     * Request code given to the confirm dialog and checked again in didTouchNoticeDialogResult.
     */
    private static final int DIALOG_CONFIRM = 1;

    /**
     * Held statically because the delegate cannot travel in the Intent. Each start() call replaces
     * it, so only the most recent caller gets didFinishStoryReload, and onDestroy clears it.
     */
    private static IStoryEditActivityDelegate m_pStoryEditActivityDelegate;

    private ImageView m_pContentImageView;
    private EditText m_pContentEditText;
    private TextView m_pContentLimitTextView;
    private TextView m_pConfirmTextView;

    /**
     * True while the text is longer than LIMIT_EDIT_TEXT.
     */
    private boolean m_bContentTextLimit;
    /**
     * True when the text differs from the loaded content or an image has been picked; only modify
     * mode needs it before it will submit.
     */
    private boolean m_bChangeEvent;
    /**
     * Never reset once set, so after an image is picked, later text edits cannot clear
     * m_bChangeEvent.
     */
    private boolean m_bImageChangeEvent;

    public static void start(Context context, IStoryEditActivityDelegate storyEditActivityDelegate) {
        // Write mode carries no story data.
        start(context, CAppEnum.E_STORY_EDIT.WRITE, null, storyEditActivityDelegate);
    }

    public static void start(Context context, CAppEnum.E_STORY_EDIT eStoryEdit, JsonObject jsonObjectStoryData, IStoryEditActivityDelegate storyEditActivityDelegate) {
        // The delegate is stored before the screen opens, so the delegate in effect is the last
        // one passed to start().
        setStoryEditActivityDelegate(storyEditActivityDelegate);

        Intent intent = getIntent(context, CStoryEditActivity.class);
        intent.putExtra(KEY_STORY_EDIT, eStoryEdit.name());
        intent.putExtra(KEY_STORY_DATA, jsonObjectStoryData != null ? jsonObjectStoryData.toString() : "");

        showMoveActivity(context, intent);
    }

    @Override
    protected String getTitleText() {
        return getStoryEdit() == CAppEnum.E_STORY_EDIT.WRITE ? "스토리 등록" : "스토리 수정";
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_story_edit;
    }

    @Override
    protected void create() {
        createImageView();
        createEditText();
        createTextView();
        createButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, 101 characters sets the limit flag and 100 clears it.
        setContentTextLimit(s.length() > LIMIT_EDIT_TEXT);
        // Recomputed on every edit against the loaded content, so typing the original text back
        // clears the flag unless a new image was picked.
        setChangeEvent(m_bImageChangeEvent || !getContentEditText().getText().toString().equals(getStoryContent()));

        getContentLimitTextView().setTextColor(CResultColor.getColor(this, isContentTextLimit() ? R.color.WARNING_TEXT_COLOR : R.color.BLACK_COLOR));
        // Shows the current count against the limit, for example "37 / 100".
        getContentLimitTextView().setText(String.format("%d / %d", s.length(), LIMIT_EDIT_TEXT));
    }

    @Override
    public void didFinishBitmapResult(Bitmap resultBitmap) {
        // Marks the image change first, so afterTextChanged keeps reporting a change from now on.
        m_bImageChangeEvent = true;
        setChangeEvent(true);
        getContentImageView().setImageBitmap(resultBitmap);
    }

    @Override
    public void didTouchNoticeDialogResult(int requestCode, boolean isConfirm) {
        // A cancel, or any other request code, does nothing.
        if (isConfirm && requestCode == DIALOG_CONFIRM) {
            if (isWriteState()) {
                requestStoryWrite();
            } else {
                requestStoryModify();
            }
        }
    }

    @Override
    public void didFinishStoryWriteResult(String storyId) {
        showToastMessage("등록 완료 했습니다.");

        // The delegate may be null if the caller passed none or onDestroy has already cleared it.
        if (getStoryEditActivityDelegate() != null) {
            getStoryEditActivityDelegate().didFinishStoryReload();
        }
        // The screen closes only on success; the error callbacks show a toast and leave the screen
        // open for another try.
        finish();
    }

    @Override
    public void didFinishStoryWriteError() {
        showToastMessage("스토리 등록에 실패 했습니다.");
    }

    @Override
    public void didFinishStoryModifyResult() {
        showToastMessage("수정 완료 했습니다.");

        if (getStoryEditActivityDelegate() != null) {
            getStoryEditActivityDelegate().didFinishStoryReload();
        }
        finish();
    }

    @Override
    public void didFinishStoryModifyError() {
        showToastMessage("스토리 수정에 실패 했습니다.");
    }

    private void createImageView() {
        if (isWriteState() == false) {
            // The existing image is loaded only in modify mode and only when its stored path is
            // not blank; the file URL resource is put in front of the path.
            if (CResultText.isBlankText(getStoryData().get("story_o_image_path").getAsString()) == false) {
                Glide.with(this).load(getString(R.string.file_url) + getStoryData().get("story_o_image_path").getAsString()).into(getContentImageView());
            }
        }
    }

    private void createEditText() {
        if (isWriteState() == false) {
            // The text is set before the listener is added, so loading it fires no
            // afterTextChanged: the flags stay false and the counter stays unset until the first
            // edit.
            getContentEditText().setText(getStoryData().get("content").getAsString());
        }
        getContentEditText().addTextChangedListener(this);
    }

    private void createTextView() {
        getConfirmTextView().setText(getStoryEdit() == CAppEnum.E_STORY_EDIT.WRITE ? "등록" : "수정");
    }

    private void createButton() {
        for (int id : RESOURCE_BUTTON_ID_LIST) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /* Get Method */
    private CAppEnum.E_STORY_EDIT getStoryEdit() {
        // Read from the Intent on every call rather than cached.
        return CAppEnum.E_STORY_EDIT.valueOf(getIntent().getStringExtra(KEY_STORY_EDIT));
    }

    /**
     * Parses the extra on every call and returns a new object each time; if Gson throws
     * IllegalStateException, an empty object comes back instead.
     */
    private JsonObject getStoryData() {
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject = parser.parse(getIntent().getStringExtra(KEY_STORY_DATA)).getAsJsonObject();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    private String getStoryContent() {
        // A missing "content" key counts as empty text, so afterTextChanged compares against "".
        return getStoryData().get("content") == null ? "" : getStoryData().get("content").getAsString();
    }

    /**
     * Only BitmapDrawable and RoundedDrawable yield a bitmap; no drawable or any other type gives
     * null, which onClick treats as having no image.
     */
    protected Bitmap getContentImage() {
        Bitmap resultBitmap = null;
        Drawable d = getContentImageView().getDrawable();

        if (d instanceof BitmapDrawable) {
            resultBitmap = ((BitmapDrawable) d).getBitmap();
        } else if (d instanceof RoundedDrawable) {
            resultBitmap = ((RoundedDrawable) d).getSourceBitmap();
        }

        return resultBitmap;
    }

    /**
     * Looked up once, then the cached view is reused.
     */
    private ImageView getContentImageView() {
        if (m_pContentImageView == null) {
            m_pContentImageView = findViewById(R.id.activity_story_edit_content_image_view);
        }
        return m_pContentImageView;
    }

    private EditText getContentEditText() {
        if (m_pContentEditText == null) {
            m_pContentEditText = findViewById(R.id.activity_story_edit_content_edit_text);
        }
        return m_pContentEditText;
    }

    private TextView getContentLimitTextView() {
        if (m_pContentLimitTextView == null) {
            m_pContentLimitTextView = findViewById(R.id.activity_story_edit_content_limit_text_view);
        }
        return m_pContentLimitTextView;
    }

    private TextView getConfirmTextView() {
        if (m_pConfirmTextView == null) {
            m_pConfirmTextView = findViewById(R.id.activity_story_edit_confirm_text_view);
        }
        return m_pConfirmTextView;
    }

    private IStoryEditActivityDelegate getStoryEditActivityDelegate() {
        return m_pStoryEditActivityDelegate;
    }

    /* Set Method */
    private void setContentTextLimit(boolean contentTextLimit) {
        m_bContentTextLimit = contentTextLimit;
    }

    private void setChangeEvent(boolean changeEvent) {
        m_bChangeEvent = changeEvent;
    }

    private static void setStoryEditActivityDelegate(IStoryEditActivityDelegate storyEditActivityDelegate) {
        m_pStoryEditActivityDelegate = storyEditActivityDelegate;
    }

    /* Default Method */
    private boolean isWriteState() {
        return getStoryEdit() == CAppEnum.E_STORY_EDIT.WRITE;
    }

    private boolean isContentTextLimit() {
        return m_bContentTextLimit;
    }

    private boolean isChangeEvent() {
        return m_bChangeEvent;
    }

    private void requestStoryWrite() {
        // The helper returns two files, which go in order as the last two request arguments.
        File[] resultFiles = CFileManager.getFileChangeBitmap(getMemberFileStory().getUserID(), getContentImage(), CFileManager.IMAGE_RESIZE_S);
        CStoryWriteConnect.create(this).requestStoryWrite(
                getAppType(),
                getMemberFileStory().getUserID(),
                getContentEditText().getText().toString(),
                getBaseApplication().getLatitude(),
                getBaseApplication().getLongitude(),
                resultFiles[0],
                resultFiles[1]);
    }

    private void requestStoryModify() {
        File[] resultFiles = CFileManager.getFileChangeBitmap(getMemberFileStory().getUserID(), getContentImage(), CFileManager.IMAGE_RESIZE_S);
        // Unlike write, modify sends the story id and both stored image paths along with the new
        // files.
        CStoryModifyConnect.create(this).requestStoryModify(
                getAppType(),
                getStoryData().get("story_id").getAsString(),
                getContentEditText().getText().toString(),
                getStoryData().get("story_o_image_path").getAsString(),
                getStoryData().get("story_t_image_path").getAsString(),
                resultFiles[0],
                resultFiles[1]);
    }

    @Override
    protected void onDestroy() {
        // Clears the static delegate before the activity is torn down, so it no longer holds the
        // caller.
        setStoryEditActivityDelegate(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first.
        super.onClick(view);
        if (view.getId() == R.id.activity_story_edit_image_button) {
            CUCropActivity.start(this, this);
        } else if (view.getId() == R.id.activity_story_edit_confirm_button) {
            // The keyboard is hidden before any toast or dialog appears.
            requestHideSoftKey();

            // Checks run in order: neither image nor text, then too long, then no change in modify
            // mode; only the first failing check shows its toast.
            if (getContentImage() == null && CResultText.isBlankText(getContentEditText().getText().toString())) {
                showToastMessage("이미지 및 글 내용이 존재 해야합니다.");
            } else if (isContentTextLimit()) {
                showToastMessage("내용이 초과 되었습니다.");
            } else if (isWriteState() == false && isChangeEvent() == false) {
                showToastMessage("수정된 내용이 없습니다. 수정 후 이용해 주십시오.");
            } else {
                String writeLabel = isWriteState() ? "등록" : "수정";

                // The dialog's answer returns through didTouchNoticeDialogResult with
                // DIALOG_CONFIRM, which starts the request.
                CNoticeDialog.create(this, DIALOG_CONFIRM, String.format("스토리를 \"%s\" 하시겠습니까?", writeLabel), writeLabel, this).show();
            }
        }
    }
}
