/*
 * A base activity that subclasses shape through hooks. onCreate sets the layout when getResourceID
 * is nonzero, then sets up the action bar from getTitleText and getBackImageResource, then calls
 * create. The activity finishes on the action bar's home button and forwards permission results to
 * CBasePermission. When isDoubleBackKey returns true, a second back press within two seconds is
 * needed to leave. Static helpers start another activity from any context.
 */
package com.quadelia.toolbox.Custom.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.quadelia.toolbox.Access.CBasePermission;
import com.quadelia.toolbox.R;

public abstract class CBaseActivity extends FragmentActivity implements View.OnClickListener
{
    /**
     * Milliseconds within which the second back press must come.
     */
    private static final long DOUBLE_BACK_KEY_TIME = 2000;
    /**
     * Milliseconds that delayFinish waits before finishing.
     */
    private static final long DELAY_FINISH_TIME = 300;

    // Starts one window back, so the first press always counts as the first of two.
    private long m_nBackKeyTime = -DOUBLE_BACK_KEY_TIME;

    public static void showMoveActivity(Context pContext, Class<?> pClass)
    {
        showMoveActivity(pContext, getIntent(pContext, pClass));
    }

    public static void showMoveActivity(Context pContext, Intent pIntent)
    {
        // A context outside an activity (application, service) can only start a new task.
        if (!(pContext instanceof Activity))
            pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        pContext.startActivity(pIntent);
    }

    public static Intent getIntent(Context pContext, Class<?> pClass)
    {
        return new Intent(pContext, pClass);
    }

    protected abstract int getResourceID();

    protected abstract void create();

    protected String getTitleText()
    {
        return null;
    }

    protected int getBackImageResource()
    {
        return 0;
    }

    protected boolean isDoubleBackKey()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState)
    {
        super.onCreate(pSavedInstanceState);

        // A subclass that returns 0 gets no layout from here.
        if (getResourceID() != 0)
            setContentView(getResourceID());

        createTitleBar();
        // create runs last, after the layout and action bar exist, so subclasses can look up views
        // in it.
        create();
    }

    private void createTitleBar()
    {
        // getActionBar returns null when the theme has no action bar; then nothing is set up.
        ActionBar pActionBar = getActionBar();
        if (pActionBar == null)
            return;

        // The default title is null, so the bar is hidden unless a subclass returns a title.
        if (getTitleText() == null)
        {
            pActionBar.hide();
            return;
        }

        pActionBar.setTitle(getTitleText());
        // The up arrow's press arrives in onOptionsItemSelected as android.R.id.home.
        pActionBar.setDisplayHomeAsUpEnabled(true);
        // 0 keeps the theme's own up arrow.
        if (getBackImageResource() != 0)
            pActionBar.setHomeAsUpIndicator(getBackImageResource());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem pItem)
    {
        if (pItem.getItemId() == android.R.id.home)
        {
            // Up closes this activity; it does not start a parent activity.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(pItem);
    }

    @Override
    public void onRequestPermissionsResult(int nRequestCode, String[] pPermissions, int[] pGrantResults)
    {
        super.onRequestPermissionsResult(nRequestCode, pPermissions, pGrantResults);
        // This forwarding is what lets a pending CBasePermission request finish and reach its
        // delegate.
        CBasePermission.onRequestPermissionsResult(nRequestCode);
    }

    @Override
    public void onBackPressed()
    {
        // Worked case: with the start value -2000, a first press at uptime 5000 gives 7000 > 2000,
        // so a toast shows and 5000 is stored. A press at 6500 gives 1500, not over 2000, so the
        // activity goes back. A press at 7500 instead would toast again.
        if (isDoubleBackKey() && SystemClock.uptimeMillis() - m_nBackKeyTime > DOUBLE_BACK_KEY_TIME)
        {
            m_nBackKeyTime = SystemClock.uptimeMillis();
            showToastMessage("한 번 더 누르면 종료됩니다.");
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
    }

    public void showToastMessage(String strMessage)
    {
        Toast.makeText(this, strMessage, Toast.LENGTH_SHORT).show();
    }

    protected void delayFinish()
    {
        // Posting to the main looper runs finish on the UI thread 300 ms later, from whatever
        // thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                finish();
            }
        }, DELAY_FINISH_TIME);
    }

    /**
     * Reads the app_type string from the toolbox resources.
     */
    protected String getAppType()
    {
        return getString(R.string.app_type);
    }
}
