/*
 * Abstract Application that subclasses extend to run per-app setup; it then publishes itself as a
 * static singleton and hands its context to the HTTP, HTML text and three FileStory helpers. It
 * also holds process-wide state that screens read and write through it: the current activity, a
 * web client ID, a room ID and the last latitude and longitude. Analytics events go through one
 * lazily built Google Analytics tracker that both sendEventGoogleAnalytics overloads share.
 */
package com.quadelia.core.Application;

import android.app.Activity;
import android.app.Application;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CMessageFileStory;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;
import com.quadelia.core.Ulit.Text.CHtmlText;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

abstract public class CBaseApplication extends Application
{
    /**
     * Set in onCreate, so getInstance() returns null until onCreate has reached setInstance.
     */
    private static CBaseApplication m_pInstance;
    /**
     * Volatile so a write from setCurrentActivity on one thread is seen by readers on others; null
     * until something sets it.
     */
    private static volatile Activity m_pCurrentActivity;

    private Tracker m_pTracker;
    private String m_pWebClientID = null;
    private String m_pRoomID = null;
    /**
     * Both stay 0 until a caller stores a position; CCertificationDialog passes these values into
     * sign-up.
     */
    private double m_dbLatitude = 0;
    private double m_dbLongitude = 0;

    @Override
    public void onCreate()
    {
        // Order matters: create() runs before setInstance, so subclass setup can't rely on
        // getInstance(), and init runs last so the helpers get a fully set up application.
        super.onCreate();

        /** 다이나믹으로 설정된 Application 생성 **/
        create();

        /** 인스턴스 저장 **/
        setInstance(this);

        /** 관련 코어 및 툴박스에서 추가된 클래스 초기화 작업 **/
        init();
    }

    /**
     * 각각의 앱에서 다이나믹 하게 초기화 해줘야 되는 작업 처리
     */
    abstract protected void create();

    /**
     * 코어 및 툴박스에서 사용되는 클래스들의 종합 init 작업 처리
     */
    private void init()
    {

        CCoreHttpConnect.init(this);
        CHtmlText.init(this);

        CMemberFileStory.init(this);
        CMessageFileStory.init(this);
        CSettingFileStory.init(this);
    }

    /**
     * 구글 애널리틱스 호출
     */
    synchronized public Tracker getTracker()
    {
        // Built once under the method's lock, so concurrent first calls share one tracker
        // configured from R.xml.global_tracker with exception reporting, advertising ID collection
        // and automatic activity tracking turned on.
        if(m_pTracker == null)
        {
            GoogleAnalytics tAnalytics = GoogleAnalytics.getInstance(this);
            m_pTracker = tAnalytics.newTracker(R.xml.global_tracker);
            m_pTracker.enableExceptionReporting(true);
            m_pTracker.enableAdvertisingIdCollection(true);
            m_pTracker.enableAutoActivityTracking(true);
        }

        return m_pTracker;
    }

    static synchronized public Activity getCurrentActivity()
    {
        return m_pCurrentActivity;
    }
    static synchronized public CBaseApplication getInstance()
    {
        return m_pInstance;
    }
    public String getWebClientID() { return m_pWebClientID; }
    public String getRoomID()
    {
        return m_pRoomID;
    }

    public double getLatitude()
    {
        return m_dbLatitude;
    }

    public double getLongitude()
    {
        return m_dbLongitude;
    }


    static public void setCurrentActivity(Activity a_pCurrentActivity)
    {
        m_pCurrentActivity = a_pCurrentActivity;
    }
    static private void setInstance(CBaseApplication a_pInstance)
    {
        m_pInstance = a_pInstance;
    }
    protected void setWebClientID(String a_pWebClientID)
    {
        m_pWebClientID = a_pWebClientID;
    }
    public void setRoomID(String a_pRoomID)
    {
        m_pRoomID = a_pRoomID;
    }
    public void setLatitude(double dbLatitude)
    {
        m_dbLatitude = dbLatitude;
    }
    public void setLongitude(double dbLongitude)
    {
        m_dbLongitude = dbLongitude;
    }


    /**
     * 구글 애널리틱스 타입 1
     */
    public void sendEventGoogleAnalytics(String a_pCategory, String a_pAction)
    {
        // Passes an empty label so both overloads send through the same tracker.
        sendEventGoogleAnalytics(a_pCategory, a_pAction, "");
    }
    /**
     * 구글 애널리틱스 타입 2
     */
    public void sendEventGoogleAnalytics(String a_pCategory, String a_pAction, String a_pLabel)
    {
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(a_pCategory)
                .setAction(a_pAction)
                .setLabel(a_pLabel)
                .build());
    }
}
