/*
 * Screen with three switches for push events, sound and vibration, each mirrored to the settings
 * store returned by getSettingFileStory. create loads the stored flags into the switches and only
 * then attaches this activity as their listener. From then on every toggle is written at once,
 * with no separate save step.
 */
package com.quadelia.core.Activity.NoticeSetting;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.R;

/**
 * Acts as the single checked-change listener for all three switches and tells them apart by
 * reference.
 */
public class CNoticeSettingActivity extends CAppActivity implements CompoundButton.OnCheckedChangeListener
{
    private Switch m_pEventSwitch;
    private Switch m_pSoundSwitch;
    private Switch m_pVibesSwitch;

    public static void start(Context pContext)
    {
        showMoveActivity(pContext, CNoticeSettingActivity.class);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_notice_setting;
    }

    @Override
    protected String getTitleText()
    {
        return getString(R.string.notice_setting_title);
    }

    @Override
    protected void create()
    {
        // The stored values are shown before the listener is set, so showing them saves nothing.
        getEventSwitch().setChecked(getSettingFileStory().isPushEvent());
        getSoundSwitch().setChecked(getSettingFileStory().isPushSound());
        getVibesSwitch().setChecked(getSettingFileStory().isPushVibes());

        getEventSwitch().setOnCheckedChangeListener(this);
        getSoundSwitch().setOnCheckedChangeListener(this);
        getVibesSwitch().setOnCheckedChangeListener(this);
    }

    /**
     * The lazy lookups are cached, so the identity checks in onCheckedChanged always compare
     * against the same objects.
     */
    private Switch getEventSwitch()
    {
        if (m_pEventSwitch == null) m_pEventSwitch = findViewById(R.id.activity_notice_setting_event_switch);
        return m_pEventSwitch;
    }

    private Switch getSoundSwitch()
    {
        if (m_pSoundSwitch == null) m_pSoundSwitch = findViewById(R.id.activity_notice_setting_sound_switch);
        return m_pSoundSwitch;
    }

    private Switch getVibesSwitch()
    {
        if (m_pVibesSwitch == null) m_pVibesSwitch = findViewById(R.id.activity_notice_setting_vibes_switch);
        return m_pVibesSwitch;
    }

    /**
     * Matches the button by identity against the cached switches. A button that is none of the
     * three is ignored, and each match writes its flag immediately.
     */
    @Override
    public void onCheckedChanged(CompoundButton pButton, boolean bChecked)
    {
        if (pButton == getEventSwitch())
        {
            getSettingFileStory().setPushEvent(bChecked);
        }
        else if (pButton == getSoundSwitch())
        {
            getSettingFileStory().setPushSound(bChecked);
        }
        else if (pButton == getVibesSwitch())
        {
            getSettingFileStory().setPushVibes(bChecked);
        }
    }
}
