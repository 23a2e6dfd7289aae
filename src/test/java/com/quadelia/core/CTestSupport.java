package com.quadelia.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadelia.core.Application.CBaseApplication;
import com.quadelia.core.HttpConnect.User.SignUp.CSignUpConnect;
import com.quadelia.core.HttpConnect.User.SignUp.ISignUpConnectDelegate;
import com.quadelia.core.HttpConnect.User.Today.CTodayConnect;
import com.quadelia.core.HttpConnect.User.Today.ITodayConnectDelegate;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * As a @Rule: a fresh stand-in backend on port 18080 for each test.
 */
public class CTestSupport extends ExternalResource
{
    private BackendServer m_pBackend;

    @Override
    protected void before()
    {
        m_pBackend = BackendServer.start(18080);
    }

    @Override
    protected void after()
    {
        stopBackend();
    }

    public void stopBackend()
    {
        if (m_pBackend != null)
            m_pBackend.stop();
        m_pBackend = null;
    }

    /**
     * Runs the main looper until pCheck holds; HTTP replies arrive from a background thread.
     */
    public static void waitUntil(BooleanSupplier pCheck, long lMillis)
    {
        long lEnd = System.currentTimeMillis() + lMillis;
        while (true)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (pCheck.getAsBoolean())
                return;
            if (System.currentTimeMillis() > lEnd)
                fail("timed out after " + lMillis + " ms");
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }

    public static void click(View pView)
    {
        pView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the app to start an activity of pClass and returns its intent; others it started,
     * such as the loading popup, are passed over.
     */
    public static Intent nextIntent(Class<? extends Activity> pClass)
    {
        Intent[] pIntent = new Intent[1];
        waitUntil(() -> {
            Intent pNext;
            while ((pNext = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                if (pNext.getComponent().getClassName().equals(pClass.getName()))
                    return (pIntent[0] = pNext) != null;
            return false;
        }, 5000);
        return pIntent[0];
    }

    /**
     * Plays the host: builds the next started activity of pClass as Android would.
     */
    public static <T extends Activity> T next(Class<T> pClass)
    {
        return Robolectric.buildActivity(pClass, nextIntent(pClass)).setup().get();
    }

    /**
     * Hands a recording delegate to pRequest and returns its first call: method name, then arguments.
     */
    @SuppressWarnings("unchecked")
    public static <T> Object[] call(Class<T> pType, Consumer<T> pRequest)
    {
        List<Object[]> pCalls = new ArrayList<>();
        pRequest.accept((T) Proxy.newProxyInstance(pType.getClassLoader(), new Class<?>[]{pType}, (pProxy, pMethod, pArgs) -> {
            List<Object> pCall = new ArrayList<>(List.of(pMethod.getName()));
            if (pArgs != null)
                pCall.addAll(List.of(pArgs));
            pCalls.add(pCall.toArray());
            return null;
        }));
        waitUntil(() -> !pCalls.isEmpty(), 10000);
        return pCalls.get(0);
    }

    /**
     * Signs a member up through the app's connect, strName being its device id and nickname; returns its id.
     */
    public static String signUp(String strName)
    {
        Object[] pCall = call(ISignUpConnectDelegate.class, d -> CSignUpConnect.create(d).requestUserSignUp(
                RuntimeEnvironment.getApplication().getString(R.string.app_type), strName, "", strName, "1995-00-00", "FEMALE", 37.5, 127.0, null, null));
        assertEquals("didFinishSignUpResult", pCall[0]);
        return String.valueOf(pCall[1]);
    }

    /**
     * Signs a member up and stores it as start-up does before the main screen: id, nickname, the
     * empty block list and the position.
     */
    public static String signIn(String strName)
    {
        String strID = signUp(strName);
        CMemberFileStory.getInstance().setUserID(strID);
        CMemberFileStory.getInstance().setNickName(strName);
        CMemberFileStory.getInstance().setBlockList("[]");
        CBaseApplication.getInstance().setLatitude(37.5);
        CBaseApplication.getInstance().setLongitude(127.0);
        return strID;
    }

    /**
     * The day's attendance for the member; returns its points.
     */
    public static int checkIn(String strUserID)
    {
        Object[] pCall = call(ITodayConnectDelegate.class, d -> CTodayConnect.create(d)
                .requestToday(RuntimeEnvironment.getApplication().getString(R.string.app_type), strUserID));
        assertEquals("didFinishTodayResult", pCall[0]);
        return (Integer) pCall[1];
    }

    /**
     * The rows of the RecyclerView stand-in sit in its inner list layout.
     */
    public static ViewGroup rows(View pList)
    {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) pList).getChildAt(0)).getChildAt(0);
    }

    public static String text(View pView, int nID)
    {
        return ((TextView) pView.findViewById(nID)).getText().toString();
    }

    public static String text(Activity pActivity, int nID)
    {
        return ((TextView) pActivity.findViewById(nID)).getText().toString();
    }
}
