/*
 * Exercises stories from the main feed through the edit and detail screens against the server. The
 * covered paths are writing, modifying and deleting your own story, saving a change that is only a
 * new image, and hiding modify and delete on another member's story. The two private helpers chain
 * these screens: editStory completes whatever edit screen is open next, and openStory opens a
 * row's detail and waits for its content. Stories for the last two tests are written directly
 * through CStoryWriteConnect, whose result array holds the new story's id at index 1.
 */
package com.quadelia.core.Activity.Story;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Story.Edit.CStoryEditActivity;
import com.quadelia.core.Activity.Story.Info.CStoryInfoActivity;
import com.quadelia.core.CTestSupport;
import com.quadelia.core.HttpConnect.Story.Write.CStoryWriteConnect;
import com.quadelia.core.HttpConnect.Story.Write.IStoryWriteConnectDelegate;
import com.quadelia.core.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.quadelia.core.CTestSupport.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CStoryTest
{
    @Rule
    public final CTestSupport m_pSupport = new CTestSupport();

    private final Application m_pApp = RuntimeEnvironment.getApplication();

    /** Types the text into an open CStoryEditActivity and confirms it. */
    private void editStory(String strContent)
    {
        CStoryEditActivity pEdit = next(CStoryEditActivity.class);
        ((EditText) pEdit.findViewById(R.id.activity_story_edit_content_edit_text)).setText(strContent);
        pEdit.findViewById(R.id.activity_story_edit_confirm_button).performClick();
        // Saving asks for confirmation in a notice dialog; clicking its confirm button is what
        // sends the save.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_confirm_button).performClick();
        // The edit screen finishes only after the save completes, so waiting for that also waits
        // for the request.
        waitUntil(pEdit::isFinishing, 5000);
    }

    /**
     * Clicks the row, takes the detail activity it started and waits until the loaded content
     * equals strContent before returning it.
     */
    private CStoryInfoActivity openStory(View pRow, String strContent)
    {
        pRow.performClick();
        CStoryInfoActivity pInfo = next(CStoryInfoActivity.class);
        waitUntil(() -> text(pInfo, R.id.activity_story_info_content_text_view).equals(strContent), 5000);
        return pInfo;
    }

    @Test
    public void writtenStoryShowsInFeedAndIsModifiedAndDeletedFromItsDetail()
    {
        signIn("story-device");
        CMainActivity.start(m_pApp);
        CMainActivity pMain = next(CMainActivity.class);
        ViewGroup pRows = rows(pMain.findViewById(R.id.fragment_home_list_view));

        // The register button starts the edit screen that editStory picks up with next.
        pMain.findViewById(R.id.fragment_home_register_button).performClick();
        editStory("첫 스토리");
        // The feed reloads after the save and must then hold exactly the one new story.
        waitUntil(() -> pRows.getChildCount() == 1, 5000);
        assertEquals("첫 스토리", text(pRows.getChildAt(0), R.id.cell_story_content_text_view));

        CStoryInfoActivity pInfo = openStory(pRows.getChildAt(0), "첫 스토리");
        // The edit layout with modify and delete is visible because the signed-in member wrote
        // this story.
        assertEquals(View.VISIBLE, pInfo.findViewById(R.id.activity_story_info_edit_layout).getVisibility());
        pInfo.findViewById(R.id.activity_story_info_modify_button).performClick();
        editStory("고친 스토리");
        // After the edit screen finishes, the open detail screen must show the modified text.
        waitUntil(() -> text(pInfo, R.id.activity_story_info_content_text_view).equals("고친 스토리"), 5000);

        // Closing the detail hands the current story back to the feed row.
        pInfo.finish();
        // The check runs right after finish with no wait, so the row must already hold the new
        // text.
        assertEquals("고친 스토리", text(pRows.getChildAt(0), R.id.cell_story_content_text_view));

        CStoryInfoActivity pAgain = openStory(pRows.getChildAt(0), "고친 스토리");
        // Deleting also goes through a confirm dialog. Afterwards the detail screen finishes and
        // the feed must be empty.
        pAgain.findViewById(R.id.activity_story_info_delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_confirm_button).performClick();
        waitUntil(pAgain::isFinishing, 5000);
        assertEquals(0, pRows.getChildCount());
    }

    @Test
    public void aNewImageAloneIsAChangeToSave()
    {
        String strAuthor = signIn("story-device");
        Object[] pWrite = call(IStoryWriteConnectDelegate.class, d -> CStoryWriteConnect.create(d)
                .requestStoryWrite(m_pApp.getString(R.string.app_type), strAuthor, "스토리", 37.5, 127.0, null, null));
        // Index 1 of the write result is the new story's id, which the detail screen is started
        // with.
        CStoryInfoActivity.start(m_pApp, m_pApp.getString(R.string.app_type), (String) pWrite[1], null);
        CStoryInfoActivity pInfo = next(CStoryInfoActivity.class);
        waitUntil(() -> text(pInfo, R.id.activity_story_info_content_text_view).equals("스토리"), 5000);
        pInfo.findViewById(R.id.activity_story_info_modify_button).performClick();

        // A picked image, then a letter typed and taken back.
        CStoryEditActivity pEdit = next(CStoryEditActivity.class);
        // Calls the bitmap callback directly, as a finished image pick would.
        pEdit.didFinishBitmapResult(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        EditText pContent = pEdit.findViewById(R.id.activity_story_edit_content_edit_text);
        pContent.append("!");
        // The text is changed and set back, so only the image differs from the saved story.
        pContent.setText("스토리");
        pEdit.findViewById(R.id.activity_story_edit_confirm_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_confirm_button).performClick();
        // The edit screen finishing shows that the save went through although the text is
        // unchanged.
        waitUntil(pEdit::isFinishing, 5000);
    }

    @Test
    public void anotherMembersStoryOffersNoModifyOrDelete()
    {
        String strAuthor = signUp("author-device");
        Object[] pWrite = call(IStoryWriteConnectDelegate.class, d -> CStoryWriteConnect.create(d)
                .requestStoryWrite(m_pApp.getString(R.string.app_type), strAuthor, "남의 스토리", 37.5, 127.0, null, null));
        // Index 0 of call's result names the delegate method that answered, here the write's
        // success callback.
        assertEquals("didFinishStoryWriteResult", pWrite[0]);

        // Signing in as a different member makes the author's story someone else's for the detail
        // screen.
        signIn("reader-device");
        CStoryInfoActivity.start(m_pApp, m_pApp.getString(R.string.app_type), (String) pWrite[1], null);
        CStoryInfoActivity pInfo = next(CStoryInfoActivity.class);
        waitUntil(() -> text(pInfo, R.id.activity_story_info_content_text_view).equals("남의 스토리"), 5000);
        // For a reader who is not the author, the modify and delete layout stays hidden.
        assertEquals(View.GONE, pInfo.findViewById(R.id.activity_story_info_edit_layout).getVisibility());
    }
}
