/*
 * Tests CCommentEditView inside a bare activity, with a delegate that records each file array and
 * JSON request it receives. Pressing send with no content shows no dialog and sends nothing. With
 * text and a bitmap, send opens a notice dialog, and only its confirm passes the request on, with
 * image paths built from the names of the files it hands over.
 */
package com.quadelia.core.View.CommentEdit;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.quadelia.core.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CCommentEditViewTest
{
    private CCommentEditView m_pView;
    private final List<File[]> m_pFiles = new ArrayList<>();
    private final List<JsonObject> m_pRequests = new ArrayList<>();

    @Before
    public void setUp()
    {
        Activity pActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built in code with null attributes, not inflated from a layout.
        m_pView = new CCommentEditView(pActivity, null);
        m_pView.setDelegate((pFiles, pRequest) -> {
            m_pFiles.add(pFiles);
            m_pRequests.add(pRequest);
        });
    }

    @Test
    public void emptySendDoesNothing()
    {
        m_pView.findViewById(R.id.view_comment_edit_sender_button).performClick();

        // A null latest dialog means no dialog of any kind was shown during this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(m_pRequests.isEmpty());
    }

    @Test
    public void confirmHandsRequestWithCommentImagePaths()
    {
        ((EditText) m_pView.findViewById(R.id.view_comment_edit_content_edit_text)).setText("안녕하세요");
        // A 40 by 40 bitmap is passed in through the bitmap result callback, as if an image had
        // been picked.
        m_pView.didFinishBitmapResult(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));

        m_pView.findViewById(R.id.view_comment_edit_sender_button).performClick();
        // Nothing is sent before the notice dialog is confirmed.
        assertTrue(m_pRequests.isEmpty());

        Dialog pDialog = ShadowDialog.getLatestDialog();
        assertNotNull(pDialog);
        pDialog.findViewById(R.id.dialog_notice_confirm_button).performClick();

        // Confirming sends exactly one request.
        assertEquals(1, m_pRequests.size());
        File[] pFiles = m_pFiles.get(0);
        JsonObject pRequest = m_pRequests.get(0);

        // One bitmap yields two files, and each is named in its own path field.
        assertNotNull(pFiles[0]);
        assertNotNull(pFiles[1]);
        assertEquals("안녕하세요", pRequest.get("content").getAsString());
        // Each path is "comment/" followed by the matching file's name.
        assertEquals("comment/" + pFiles[0].getName(), pRequest.get("comment_o_image_path").getAsString());
        assertEquals("comment/" + pFiles[1].getName(), pRequest.get("comment_t_image_path").getAsString());
        // A view freshly built and sent once reports mode 0.
        assertEquals(0, pRequest.get("mode").getAsInt());
    }
}
