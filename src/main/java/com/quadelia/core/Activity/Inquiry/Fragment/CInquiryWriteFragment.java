package com.quadelia.core.Activity.Inquiry.Fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadelia.core.Activity.Inquiry.CInquiryActivity;
import com.quadelia.core.Activity.UCrop.CUCropActivity;
import com.quadelia.core.Activity.UCrop.IUCropDelegate;
import com.quadelia.core.Dialog.InquiryCateory.CInquiryCategoryDialog;
import com.quadelia.core.Dialog.InquiryCateory.IInquiryCategoryDialogDelegate;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.HttpConnect.Inquiry.Write.CInquiryWriteConnect;
import com.quadelia.core.HttpConnect.Inquiry.Write.IInquiryWriteConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.File.CFileManager;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.io.File;

/** CInquiryWriteFragment 클래스 */
public class CInquiryWriteFragment extends CBaseFragment implements View.OnClickListener, IInquiryCategoryDialogDelegate, IUCropDelegate, INoticeDialogDelegate, IInquiryWriteConnectDelegate
{
    /** 문의등록 Dialog 아이디 */
    private final static int DIALOG_INQUIRY_REGISTER = 1;

    /** Button ID 목록 */
    private final static int[] BUTTON_ID_LIST =
    {
        R.id.fragment_inquiry_write_category_button,
        R.id.fragment_inquiry_write_confirm_button
    };

    /** 제목 EditText 객체 */
    private EditText m_pTitleEditText;

    /** 내용 EditText 객체 */
    private EditText m_pContentEditText;

    /** 카테고리명 TextView 객체 */
    private TextView m_pCategoryTextView;

    /** 파일명 TextView 객체 */
    private TextView m_pFileNameTextView;

    /** 보낸사용자 ImageView 객체 */
    private ImageView m_pSenderImageView;

    /** 이미지 수정 ImageButton 객체 */
    private ImageButton m_pImageEditButton;

    /**
     * CInquiryWriteFragment 클래스 생성 및 반환
     * @return CInquiryWriteFragment 객체
     */
    public static CInquiryWriteFragment create()
    {
        return new CInquiryWriteFragment();
    }

    /**
     * 레이아웃 파일 설정
     * @return 레이아웃 파일
     */
    @Override
    protected int getResourceID()
    {
        return R.layout.fragment_inquiry_write;
    }

    /** 초기화 함수 */
    @Override
    protected void init()
    {
        createButton();
    }

    /** Button 생성 함수 */
    private void createButton()
    {
        for(int id : BUTTON_ID_LIST)
        {
            // Category and confirm buttons share this fragment as their listener; onClick tells
            // them apart by view ID.
            findViewById(id).setOnClickListener(this);
        }

        // The image button is wired separately because its view comes from a cached getter.
        getImageEditButton().setOnClickListener(this);
    }

    /**
     * 문의하기 Activity 객체 반환 함수
     * @return 문의하기 Activity 객체
     */
    private CInquiryActivity getInquiryActivity()
    {
        return (CInquiryActivity)getActivity();
    }

    /**
     * 보낸사용자 이미지 반환 함수
     * @return 보낸사용자 이미지
     */
    protected Bitmap getContentImage()
    {
        // Returns the attached picture, or null when nothing is shown.
        Drawable pDrawable = getSenderImageView().getDrawable();

        // Plain bitmaps and RoundedDrawable are both unwrapped. Any other drawable type counts as
        // no image.
        if(pDrawable instanceof BitmapDrawable)
        {
            return ((BitmapDrawable)pDrawable).getBitmap();
        }
        else if(pDrawable instanceof RoundedDrawable)
        {
            // RoundedDrawable wraps the bitmap, so the source bitmap is read instead of the
            // drawable.
            return ((RoundedDrawable)pDrawable).getSourceBitmap();
        }

        return null;
    }

    /**
     * 제목 EditText 객체 반환 함수
     * @return 제목 EditText 객체
     */
    private EditText getTitleEditText()
    {
        if(m_pTitleEditText == null)
        {
            m_pTitleEditText = findViewById(R.id.fragment_inquiry_write_title_edit_text);
        }

        return m_pTitleEditText;
    }

    /**
     * 내용 EditText 객체 반환 함수
     * @return 내용 EditText 객체
     */
    private EditText getContentEditText()
    {
        if(m_pContentEditText == null)
        {
            m_pContentEditText = findViewById(R.id.fragment_inquiry_write_content_edit_text);
        }

        return m_pContentEditText;
    }

    /**
     * 카테고리명 TextView 객체 반환 함수
     * @return 카테고리명 TextView 객체
     */
    private TextView getCategoryTextView()
    {
        if(m_pCategoryTextView == null)
        {
            m_pCategoryTextView = findViewById(R.id.fragment_inquiry_write_category_text_view);
        }

        return m_pCategoryTextView;
    }

    /**
     * 파일명 TextView 객체 반환 함수
     * @return 파일명 TextView 객체
     */
    private TextView getFileNameTextView()
    {
        if(m_pFileNameTextView == null)
        {
            m_pFileNameTextView = findViewById(R.id.fragment_inquiry_write_file_name_text_view);
        }

        return m_pFileNameTextView;
    }

    /**
     * 보낸사용자 ImageView 객체 반환 함수
     * @return 보낸사용자 ImageView 객체
     */
    private ImageView getSenderImageView()
    {
        if(m_pSenderImageView == null)
        {
            m_pSenderImageView = findViewById(R.id.fragment_inquiry_write_sender_image_view);
        }

        return m_pSenderImageView;
    }

    /**
     * 이미지 수정 ImageButton 객체 반환 함수
     * @return 이미지 수정 ImageButton 객체
     */
    private ImageButton getImageEditButton()
    {
        if(m_pImageEditButton == null)
        {
            m_pImageEditButton = findViewById(R.id.fragment_inquiry_write_edit_button);
        }

        return m_pImageEditButton;
    }

    /**
     * 보낸사용자 이미지 설정 함수
     * @param pBitmap Bitmap 객체
     */
    private void setSenderImage(Bitmap pBitmap)
    {
        // A null bitmap means no attachment, and every view below is set to the empty state.
        boolean bResult = pBitmap != null ? true : false;

        // The shown file name is fixed text, not the real file name.
        getFileNameTextView().setText(bResult ? "첨부파일.png" : "");
        // The selected state records that an image is attached; onClick uses it to choose between
        // removing and picking.
        getImageEditButton().setSelected(bResult ? true : false);

        getSenderImageView().setImageBitmap(pBitmap);
        // The preview takes no space when there is no image.
        getSenderImageView().setVisibility(bResult ? View.VISIBLE : View.GONE);
    }

    /** 문의하기 초기화 함수 */
    private void inquiryClear()
    {
        // Resets every input, including the attachment, after a successful submit.
        getCategoryTextView().setText("");
        getTitleEditText().setText("");
        getContentEditText().setText("");

        setSenderImage(null);
    }

    /**
     * Button Click 함수
     * @param pView View 객체
     */
    @Override
    public void onClick(View pView)
    {
        if(pView.getId() == R.id.fragment_inquiry_write_category_button)
        {
            CInquiryCategoryDialog.create(getContext(), this).show();
        }
        else if(pView.getId() == R.id.fragment_inquiry_write_edit_button)
        {
            // Tapping while an image is attached removes it instead of opening the crop screen
            // again.
            if(getImageEditButton().isSelected())
            {
                setSenderImage(null);
            }
            else
            {
                // The result comes back through didFinishBitmapResult.
                CUCropActivity.start(getContext(), this);
            }
        }
        else if(pView.getId() == R.id.fragment_inquiry_write_confirm_button)
        {
            // Fields are checked in order (category, title, content), and only the first blank one
            // is reported.
            if(CResultText.isBlankText(getCategoryTextView().getText().toString()))
            {
                getInquiryActivity().showToastMessage("문의 카테고리를 선택하세요.");
            }
            else if(CResultText.isBlankText(getTitleEditText().getText().toString()))
            {
                getInquiryActivity().showToastMessage("제목을 입력하세요.");
            }
            else if(CResultText.isBlankText(getContentEditText().getText().toString()))
            {
                getInquiryActivity().showToastMessage("내용을 입력하세요.");
            }
            else
            {
                // Nothing is sent yet; the request starts only when this dialog is accepted.
                CNoticeDialog.create(getContext(), DIALOG_INQUIRY_REGISTER, "문의사항 등록", "작성하신 문의사항을\n등록하시겠습니까?", "등록하기", this).show();
            }

            // Runs on every confirm tap, whether validation passed or failed.
            getInquiryActivity().requestHideSoftKey();
        }
    }

    //IInquiryCategoryDialogDelegate 구현부
    /**
     * 문의 카테고리를 선택한 결과 반환 함수
     * @param pCategory 카테고리 문자열
     */
    @Override
    public void didTouchInquiryCategoryResult(String pCategory)
    {
        getCategoryTextView().setText(pCategory);
    }

    //IUCropDelegate 구현부
    /**
     * Bitmap 얻기가 완료됨을 전달하는 함수
     * @param pBitmap Bitmap 객체
     */
    @Override
    public void didFinishBitmapResult(Bitmap pBitmap)
    {
        setSenderImage(pBitmap);
    }

    //INoticeDialogDelegate 구현부
    /**
     * Dialog Click 결과 반환 함수
     * @param nDialogID Dialog 아이디
     * @param bResult 수락 결과
     */
    @Override
    public void didTouchNoticeDialogResult(int nDialogID, boolean bResult)
    {
        // Declining, or a result from another dialog ID, does nothing.
        if(bResult && nDialogID == DIALOG_INQUIRY_REGISTER)
        {
            final String sUserID = CMemberFileStory.getInstance().getUserID();

            // getContentImage() returns null when no image is attached. Entries 0 and 1 of the
            // result are both passed to the request.
            File[] pFileList = CFileManager.getFileChangeBitmap(sUserID, getContentImage(), CFileManager.IMAGE_RESIZE_S);
            CInquiryWriteConnect.create(this).requestInquiryWrite
            (
                getAppType(),
                sUserID,
                getCategoryTextView().getText().toString(),
                getTitleEditText().getText().toString(),
                getContentEditText().getText().toString(),
                pFileList[0],
                pFileList[1]
            );
        }
    }

    //IInquiryWriteConnectDelegate 구현부
    /** 문의를 등록 결과 반환 함수 */
    @Override
    public void didFinishInquiryWriteResult()
    {
        // Switches the activity to the list tab and reloads it before the form is cleared.
        getInquiryActivity().requestInquiryList();
        getInquiryActivity().showToastMessage("문의 등록 완료");

        // Clearing happens only on success. On error the inputs stay, so the user can submit
        // again.
        inquiryClear();
    }

    /** 문의 등록 서버 에러 반환 함수 */
    @Override
    public void didFinishInquiryWriteError()
    {
        // The form is left untouched after a server error.
        getInquiryActivity().showToastMessage("서버 오류");
    }
}
