package com.quadelia.core.Activity.Story;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Story.Edit.CStoryEditActivity;
import com.quadelia.core.Activity.Story.Info.CStoryInfoActivity;
import com.quadelia.core.Application.CBaseApplication;
import com.quadelia.core.CTestSupport;
import com.quadelia.core.HttpConnect.Story.Write.CStoryWriteConnect;
import com.quadelia.core.HttpConnect.Story.Write.IStoryWriteConnectDelegate;
import com.quadelia.core.HttpConnect.User.SignUp.CSignUpConnect;
import com.quadelia.core.HttpConnect.User.SignUp.ISignUpConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CStoryTest
{
    @Rule
    public final CTestSupport m_pSupport = new CTestSupport();

    private final Application m_pApp = RuntimeEnvironment.getApplication();

    /** Builds the next started activity of that class (loading popups sit in the same queue). */
    private <T extends Activity> T next(Class<T> pClass)
    {
        Intent pIntent;
        do { pIntent = shadowOf(m_pApp).getNextStartedActivity(); } while (!pIntent.getComponent().getClassName().equals(pClass.getName()));
        return Robolectric.buildActivity(pClass, pIntent).setup().get();
    }

    /**
     * Signs a member up through the app's connect and stores the id as CSignUpActivity does, with
     * the empty block list and the position start-up stores before the main screen.
     */
    private String signUp(String strDeviceID)
    {
        int[] pID = { 0 };
        CSignUpConnect.create(new ISignUpConnectDelegate()
        {
            @Override public void didFinishSignUpResult(int nID) { pID[0] = nID; }
            @Override public void didFinishSignUpError() { }
        }).requestUserSignUp(m_pApp.getString(R.string.app_type), strDeviceID, "", strDeviceID, "1995-00-00", "MAN", 37.5, 127.0, null, null);
        CTestSupport.waitUntil(() -> pID[0] != 0, 5000);
        CMemberFileStory.getInstance().setUserID(String.valueOf(pID[0]));
        CMemberFileStory.getInstance().setBlockList("[]");
        CBaseApplication.getInstance().setLatitude(37.5);
        CBaseApplication.getInstance().setLongitude(127.0);
        return String.valueOf(pID[0]);
    }

    private static String text(View pView, int nID)
    {
        return ((TextView) pView.findViewById(nID)).getText().toString();
    }

    /** Types the text into an open CStoryEditActivity and confirms it. */
    private void editStory(String strContent)
    {
        CStoryEditActivity pEdit = next(CStoryEditActivity.class);
        ((EditText) pEdit.findViewById(R.id.activity_story_edit_content_edit_text)).setText(strContent);
        pEdit.findViewById(R.id.activity_story_edit_confirm_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_confirm_button).performClick();
        CTestSupport.waitUntil(pEdit::isFinishing, 5000);
    }

    private CStoryInfoActivity openStory(View pRow, String strContent)
    {
        pRow.performClick();
        CStoryInfoActivity pInfo = next(CStoryInfoActivity.class);
        CTestSupport.waitUntil(() -> text(pInfo.findViewById(android.R.id.content), R.id.activity_story_info_content_text_view).equals(strContent), 5000);
        return pInfo;
    }

    @Test
    public void writtenStoryShowsInFeedAndIsModifiedAndDeletedFromItsDetail()
    {
        signUp("story-device");
        CMainActivity.start(m_pApp);
        CMainActivity pMain = next(CMainActivity.class);
        // Rows of the RecyclerView stand-in sit in its inner list layout.
        ViewGroup pRows = (ViewGroup) ((ViewGroup) ((ViewGroup) pMain.findViewById(R.id.fragment_home_list_view)).getChildAt(0)).getChildAt(0);

        pMain.findViewById(R.id.fragment_home_register_button).performClick();
        editStory("첫 스토리");
        CTestSupport.waitUntil(() -> pRows.getChildCount() == 1, 5000);
        assertEquals("첫 스토리", text(pRows.getChildAt(0), R.id.cell_story_content_text_view));

        CStoryInfoActivity pInfo = openStory(pRows.getChildAt(0), "첫 스토리");
        assertEquals(View.VISIBLE, pInfo.findViewById(R.id.activity_story_info_edit_layout).getVisibility());
        pInfo.findViewById(R.id.activity_story_info_modify_button).performClick();
        editStory("고친 스토리");
        CTestSupport.waitUntil(() -> text(pInfo.findViewById(android.R.id.content), R.id.activity_story_info_content_text_view).equals("고친 스토리"), 5000);

        // Closing the detail hands the current story back to the feed row.
        pInfo.finish();
        assertEquals("고친 스토리", text(pRows.getChildAt(0), R.id.cell_story_content_text_view));

        CStoryInfoActivity pAgain = openStory(pRows.getChildAt(0), "고친 스토리");
        pAgain.findViewById(R.id.activity_story_info_delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_confirm_button).performClick();
        CTestSupport.waitUntil(pAgain::isFinishing, 5000);
        assertEquals(0, pRows.getChildCount());
    }

    @Test
    public void anotherMembersStoryOffersNoModifyOrDelete()
    {
        String strAuthor = signUp("author-device");
        String[] pStoryID = { null };
        CStoryWriteConnect.create(new IStoryWriteConnectDelegate()
        {
            @Override public void didFinishStoryWriteResult(String strStoryID) { pStoryID[0] = strStoryID; }
            @Override public void didFinishStoryWriteError() { }
        }).requestStoryWrite(m_pApp.getString(R.string.app_type), strAuthor, "남의 스토리", 37.5, 127.0, null, null);
        CTestSupport.waitUntil(() -> pStoryID[0] != null, 5000);

        signUp("reader-device");
        CStoryInfoActivity.start(m_pApp, m_pApp.getString(R.string.app_type), pStoryID[0], null);
        CStoryInfoActivity pInfo = next(CStoryInfoActivity.class);
        CTestSupport.waitUntil(() -> text(pInfo.findViewById(android.R.id.content), R.id.activity_story_info_content_text_view).equals("남의 스토리"), 5000);
        assertEquals(View.GONE, pInfo.findViewById(R.id.activity_story_info_edit_layout).getVisibility());
    }
}
