package com.quadelia.core;

import android.os.Looper;

import org.junit.rules.ExternalResource;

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
}
