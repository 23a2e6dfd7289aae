/*
 * Runs the app's HTTP connect classes against the backend that the CTestSupport rule starts fresh
 * for each test. Each request goes through CTestSupport.call, which passes a recording proxy as
 * the delegate and returns the first callback as its name followed by its arguments. Tests compare
 * that name, such as didFinishSignUpResult, and cast the arguments they need. Members are created
 * through the local signUp, and its id feeds later requests. The member list test counts only the
 * members it signs up itself. The last test stops the backend to check that a failed request still
 * reaches an error callback.
 */
package com.quadelia.core.HttpConnect;

import com.quadelia.core.CTestSupport;
import com.quadelia.core.HttpConnect.Comment.Delete.CCommentDeleteConnect;
import com.quadelia.core.HttpConnect.Comment.Delete.ICommentDeleteConnectDelegate;
import com.quadelia.core.HttpConnect.Comment.List.CCommentListConnect;
import com.quadelia.core.HttpConnect.Comment.List.ICommentListConnectDelegate;
import com.quadelia.core.HttpConnect.Comment.Write.CCommentWriteConnect;
import com.quadelia.core.HttpConnect.Comment.Write.ICommentWriteConnectDelegate;
import com.quadelia.core.HttpConnect.Story.List.CStoryListConnect;
import com.quadelia.core.HttpConnect.Story.List.IStoryListConnectDelegate;
import com.quadelia.core.HttpConnect.Story.Modify.CStoryModifyConnect;
import com.quadelia.core.HttpConnect.Story.Modify.IStoryModifyConnectDelegate;
import com.quadelia.core.HttpConnect.Story.Write.CStoryWriteConnect;
import com.quadelia.core.HttpConnect.Story.Write.IStoryWriteConnectDelegate;
import com.quadelia.core.HttpConnect.User.List.CMemberListConnect;
import com.quadelia.core.HttpConnect.User.List.IMemberListConnectDelegate;
import com.quadelia.core.HttpConnect.User.NickCheck.CSearchNickConnect;
import com.quadelia.core.HttpConnect.User.NickCheck.ISearchNickConnectDelegate;
import com.quadelia.core.HttpConnect.User.SignIn.CSignInConnect;
import com.quadelia.core.HttpConnect.User.SignIn.ISignInConnectDelegate;
import com.quadelia.core.HttpConnect.User.SignUp.CSignUpConnect;
import com.quadelia.core.HttpConnect.User.SignUp.CSimpleSignUpConnect;
import com.quadelia.core.HttpConnect.User.SignUp.ISignUpConnectDelegate;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Year;
import java.util.HashSet;
import java.util.Set;

import static com.quadelia.core.CTestSupport.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CConnectTest
{
    /**
     * APP is the app type passed first to every request, and LAT/LNG is the position used for
     * sign-up, sign-in and the searches.
     */
    private static final String APP = "3";
    private static final double LAT = 37.5665, LNG = 126.978;

    @Rule
    public final CTestSupport m_pSupport = new CTestSupport();

    /**
     * strName is both device id and nickname.
     */
    private static int signUp(String strName, String strAge, String strGender, double dLat)
    {
        // The token argument is fixed at "token"; the result's first argument is cast to Integer,
        // while CTestSupport.signUp turns the same value into a String with String.valueOf.
        Object[] pCall = call(ISignUpConnectDelegate.class, d -> CSignUpConnect.create(d)
                .requestUserSignUp(APP, strName, "token", strName, strAge, strGender, dLat, LNG, null, null));
        assertEquals("didFinishSignUpResult", pCall[0]);
        return (Integer) pCall[1];
    }

    @Test
    public void signUpThenSignInReturnsTheStoredMember()
    {
        int nId = signUp("민지", "1995-00-00", "FEMALE", LAT);

        // Signs in with the device id that sign-up used, which is also the nickname.
        Object[] pCall = call(ISignInConnectDelegate.class, d -> CSignInConnect.create(d).requestSignIn(APP, "민지", "token", LAT, LNG));
        assertEquals("didFinishSignInResult", pCall[0]);
        JsonObject pMember = (JsonObject) pCall[1];
        assertEquals(nId, pMember.get("user_id").getAsInt());
        assertEquals("민지", pMember.get("nick_name").getAsString());
        assertEquals("FEMALE", pMember.get("gender").getAsString());

        // An unregistered device gets the not-data callback, not an error.
        assertEquals("didFinishSignInNotData", call(ISignInConnectDelegate.class,
                d -> CSignInConnect.create(d).requestSignIn(APP, "unknown-device", "token", LAT, LNG))[0]);
    }

    @Test
    public void signUpWithATakenNicknameReportsAnError()
    {
        signUp("민지", "1995-00-00", "FEMALE", LAT);

        // A different device with the taken nickname is refused with the error callback.
        assertEquals("didFinishSignUpError", call(ISignUpConnectDelegate.class, d -> CSignUpConnect.create(d)
                .requestUserSignUp(APP, "other-device", "token", "민지", "1990-00-00", "MAN", LAT, LNG, null, null))[0]);
        // The simple connect gets no nickname argument; the taken nickname is stored in
        // CMemberFileStory first, and the same error is expected.
        CMemberFileStory.getInstance().setNickName("민지");
        assertEquals("didFinishSignUpError", call(ISignUpConnectDelegate.class, d -> CSimpleSignUpConnect.create(d)
                .requestUserSignUp(APP, "third-device"))[0]);
    }

    @Test
    public void nickCheckTellsTakenFromFree()
    {
        signUp("민지", "1995-00-00", "FEMALE", LAT);

        // true means the nickname is already taken, and false means it is free.
        assertArrayEquals(new Object[]{"didFinishSearchNickResult", true},
                call(ISearchNickConnectDelegate.class, d -> CSearchNickConnect.create(d).requestSearchNick(APP, "민지")));
        assertArrayEquals(new Object[]{"didFinishSearchNickResult", false},
                call(ISearchNickConnectDelegate.class, d -> CSearchNickConnect.create(d).requestSearchNick(APP, "하늘")));
    }

    @Test
    public void memberListHonoursGenderAgeDistanceBlockAndPaging()
    {
        Set<Integer> pExpected = new HashSet<>();
        // 23 female members, each 0.001 degrees of latitude further north than the last; 22 remain
        // expected once one is blocked.
        for (int i = 0; i < 23; i++)
            pExpected.add(signUp("near" + i, "1995-00-00", "FEMALE", LAT + i * 0.001));
        // Any one of the ids serves as the blocked member; it is taken out of the expected set and
        // sent in the block list.
        int nBlocked = pExpected.iterator().next();
        pExpected.remove(nBlocked);
        // These three must be filtered out: by gender, by age (born 1970), and by distance (2
        // degrees of latitude south, about 220 km, while the furthest near member is 0.022
        // degrees, about 2.4 km, away).
        signUp("man", "1995-00-00", "MAN", LAT);
        signUp("old", "1970-00-00", "FEMALE", LAT);
        signUp("far", "1995-00-00", "FEMALE", LAT - 2);

        // Korean age, as the backend counts it.
        int nAge = Year.now().getValue() - 1995 + 1;
        Set<Integer> pFound = new HashSet<>();
        for (int nPage = 0; nPage < 3; nPage++)
        {
            int nCurrentPage = nPage;
            // The blocked id goes in as a one-element JSON array string, for example "[42]".
            Object[] pCall = call(IMemberListConnectDelegate.class, d -> CMemberListConnect.create(d).requestMemberList(APP, "FEMALE",
                    0, 10, nAge - 1, nAge + 1, 0, 0, LAT, LNG, nCurrentPage, "[" + nBlocked + "]"));
            // 21 a page: a full page, the one left, then no data.
            assertEquals(nCurrentPage < 2 ? "didFinishMemberListResult" : "didFinishMemberListNoData", pCall[0]);
            if (nCurrentPage < 2)
                ((JsonArray) pCall[1]).forEach(e -> pFound.add(e.getAsJsonObject().get("user_id").getAsInt()));
            // 23 signed up minus 1 blocked leaves 22, so page 0 finds 21, page 1 adds the
            // remaining 1, and page 2 adds nothing.
            assertEquals(nCurrentPage == 0 ? 21 : 22, pFound.size());
        }
        // Set equality also shows that the blocked id and the three filtered members never
        // appeared.
        assertEquals(pExpected, pFound);
    }

    @Test
    public void storyWriteThenListThenModify()
    {
        String strUser = String.valueOf(signUp("민지", "1995-00-00", "FEMALE", LAT));

        // The write result's first argument is the new story id as a String, compared below with
        // story_id.
        Object[] pWrite = call(IStoryWriteConnectDelegate.class, d -> CStoryWriteConnect.create(d)
                .requestStoryWrite(APP, strUser, "첫 글", LAT, LNG, null, null));
        assertEquals("didFinishStoryWriteResult", pWrite[0]);
        JsonObject pStory = storyList(strUser).get(0).getAsJsonObject();
        assertEquals(pWrite[1], pStory.get("story_id").getAsString());
        assertEquals("첫 글", pStory.get("content").getAsString());

        // The modify request is addressed by the id returned from the write.
        assertEquals("didFinishStoryModifyResult", call(IStoryModifyConnectDelegate.class, d -> CStoryModifyConnect.create(d)
                .requestStoryModify(APP, (String) pWrite[1], "고친 글", "", "", null, null))[0]);
        assertEquals("고친 글", storyList(strUser).get(0).getAsJsonObject().get("content").getAsString());
    }

    private static JsonArray storyList(String strUser)
    {
        // Fetches page 0 for the user; the tests read only its first story.
        Object[] pCall = call(IStoryListConnectDelegate.class, d -> CStoryListConnect.create(d)
                .requestStoryList(APP, strUser, "NONE", 0, 0, 0, 0, 0, 0, LAT, LNG, 0, "[]"));
        assertEquals("didFinishStoryListResult", pCall[0]);
        return (JsonArray) pCall[1];
    }

    @Test
    public void commentReplyRaisesReplyCountAndDeleteLowersIt()
    {
        String strUser = String.valueOf(signUp("민지", "1995-00-00", "FEMALE", LAT));
        // "0" is passed as the family for a top-level comment; the write result's second argument,
        // index 2, becomes the family of the reply written next.
        String strFamily = (String) call(ICommentWriteConnectDelegate.class, d -> CCommentWriteConnect.create(d)
                .requestCommentWrite(APP, strUser, strUser, "0", "안녕", "PROFILE", "TITLE", null, null))[2];
        // For the reply, the first argument, index 1, is kept as its comment id.
        String strReply = (String) call(ICommentWriteConnectDelegate.class, d -> CCommentWriteConnect.create(d)
                .requestCommentWrite(APP, strUser, strUser, strFamily, "반가워", "PROFILE", "REPLY", null, null))[1];

        JsonArray pThread = commentList(strUser);
        assertEquals(2, pThread.size());
        // After one reply the thread lists the parent first with reply_count 1, then the reply.
        assertEquals(1, pThread.get(0).getAsJsonObject().get("reply_count").getAsInt());
        assertEquals(strReply, pThread.get(1).getAsJsonObject().get("comment_id").getAsString());

        // The delete passes both the reply id and its family id, so the parent's count can be
        // lowered.
        assertEquals("didFinishCommentDeleteResult", call(ICommentDeleteConnectDelegate.class, d -> CCommentDeleteConnect.create(d)
                .requestCommentDelete(APP, strUser, strReply, strFamily, "PROFILE", "REPLY"))[0]);
        pThread = commentList(strUser);
        assertEquals(1, pThread.size());
        // Only the parent is left, and its count is back to 0.
        assertEquals(0, pThread.get(0).getAsJsonObject().get("reply_count").getAsInt());
    }

    private static JsonArray commentList(String strUser)
    {
        Object[] pCall = call(ICommentListConnectDelegate.class, d -> CCommentListConnect.create(d)
                .requestCommentList(APP, strUser, CAppEnum.E_CATEGORY.PROFILE, 0, "[]"));
        assertEquals("didFinishCommentListResult", pCall[0]);
        return (JsonArray) pCall[1];
    }

    @Test
    public void serverDownReachesError()
    {
        // The backend is stopped before the request, so the connection fails; the error callback
        // must still fire, or call fails after its 10 second wait.
        m_pSupport.stopBackend();

        assertEquals("didFinishSearchNickError",
                call(ISearchNickConnectDelegate.class, d -> CSearchNickConnect.create(d).requestSearchNick(APP, "민지"))[0]);
    }
}
