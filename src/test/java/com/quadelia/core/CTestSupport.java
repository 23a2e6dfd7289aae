package com.quadelia.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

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

    /**
     * Plays the host: waits for the app to start an activity of pClass (others it started, such as
     * the loading popup, are passed over) and builds it as Android would.
     */
    public static <T extends Activity> T next(Class<T> pClass)
    {
        Intent[] pIntent = new Intent[1];
        waitUntil(() -> {
            Intent pNext;
            while ((pNext = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                if (pNext.getComponent().getClassName().equals(pClass.getName()))
                    return (pIntent[0] = pNext) != null;
            return false;
        }, 5000);
        return Robolectric.buildActivity(pClass, pIntent[0]).setup().get();
    }
}
