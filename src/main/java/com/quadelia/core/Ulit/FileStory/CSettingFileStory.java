/*
 * Keeps app settings in a separate storage file through the inherited CFileStory accessors: the
 * stored version, search filters, push toggles and a permission-event flag. A single shared
 * instance is created on demand, and init gives it the context. Numeric search getters treat a
 * stored 0 as unset and return a default. Push flags are stored inverted, so a stored false reads
 * back as enabled.
 */
package com.quadelia.core.Ulit.FileStory;

import android.content.Context;

import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.toolbox.Ulit.FileStory.CFileStory;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CSettingFileStory extends CFileStory {
    ///////////////////////////////////////////
    // HEADER
    //////////////////////////////////////////
    ///////////////////////////////////////////
    // 기본 정보 설정 변수
    /////////////////////////////////////////////
    private static final String EVENT_FILE_PATH = "EVENT";

    /**
     * VERSION 설정
     *
     */

    private static final String KEY_VERSION = "VERSION";
    /**
     * 검색값 설정
     *
     */
    private static final String KEY_SEARCH_GENDER = "SEARCH_GENDER";

    /**
     * Key pairs for search bounds; each getter maps a stored 0 to the matching DEFAULT_ constant.
     */
    private static final String KEY_SEARCH_MIN_DISTANCE = "SEARCH_MIN_DISTANCE";
    private static final String KEY_SEARCH_MAX_DISTANCE = "SEARCH_MAX_DISTANCE";

    private static final String KEY_SEARCH_MIN_AGE = "SEARCH_MIN_AGE";
    private static final String KEY_SEARCH_MAX_AGE = "SEARCH_MAX_AGE";

    private static final String KEY_SEARCH_MIN_WRITE = "SEARCH_MIN_WRITE";
    private static final String KEY_SEARCH_MAX_WRITE = "SEARCH_MAX_WRITE";

    private static final String KEY_SEARCH_MIN_CONNECT = "SEARCH_MIN_CONNECT";
    private static final String KEY_SEARCH_MAX_CONNECT = "SEARCH_MAX_CONNECT";

    // Push 설정
    private static final String KEY_PUSH_EVENT = "PUSH_EVENT";
    private static final String KEY_PUSH_SOUND = "PUSH_SOUND";
    private static final String KEY_PUSH_VIBES = "PUSH_VIBES";

    // 권한 이벤트 발생 여부.
    private static final String KEY_PERMISSION_EVENT = "PERMISSION_EVENT";

    /**
     * Fallbacks returned when a stored search bound reads 0; the write and connect bounds share
     * the TIME pair.
     */
    public static final int  DEFAULT_MIN_DISTANCE = 0;
    public static final int  DEFAULT_MAX_DISTANCE = 100;

    public static final int  DEFAULT_MIN_AGE = 15;
    public static final int  DEFAULT_MAX_AGE = 70;

    public static final int  DEFAULT_MIN_TIME = 0;
    public static final int  DEFAULT_MAX_TIME = 90;

    private static CSettingFileStory m_pSettingFileStory = null;
        
    /**
     * Creates the shared instance lazily under the class lock; the context must be set separately
     * through init.
     */
    public static synchronized CSettingFileStory getInstance() {
        if (m_pSettingFileStory == null)
            m_pSettingFileStory = new CSettingFileStory();

        return m_pSettingFileStory;
    }

    /**
     *
     * @Parameter
     * Context 컨택스트 값을 셋업 한다.
     */
    public static synchronized void init(Context pContext){
        // Sets the context on the shared instance, creating the instance first if needed.
        getInstance().setContext(pContext);
    }

    public CAppEnum.E_GENDER getSearchGender(){
        String sData = getString(KEY_SEARCH_GENDER);
        // A blank stored value maps to NONE. Otherwise the text must be an E_GENDER constant name,
        // as written by setSearchGender, or valueOf throws IllegalArgumentException.
        return CAppEnum.E_GENDER.valueOf(CResultText.isBlankText(sData) ? "NONE" : sData);
    }
    public String getVersion() {return getString(KEY_VERSION);}
    /**
     * 0 doubles as the unset marker, so an explicit minimum of 0 also returns the default 0 here.
     */
    public int    getSearchMinDistance() {   int nresult = getInt(KEY_SEARCH_MIN_DISTANCE); return nresult == 0 ? DEFAULT_MIN_DISTANCE : nresult;}
    /**
     * Storing 0 through setSearchMaxDistance reads back as 100, since 0 is taken as unset.
     */
    public int    getSearchMaxDistance() {   int nresult = getInt(KEY_SEARCH_MAX_DISTANCE); return nresult == 0 ? DEFAULT_MAX_DISTANCE : nresult;}
    /**
     * Storing 0 reads back as 15, so an age bound of 0 cannot be kept.
     */
    public int    getSearchMinAge() {  int nresult = getInt(KEY_SEARCH_MIN_AGE); return nresult == 0 ? DEFAULT_MIN_AGE : nresult;    }
    public int    getSearchMaxAge() {  int nresult = getInt(KEY_SEARCH_MAX_AGE); return nresult == 0 ? DEFAULT_MAX_AGE : nresult;    }
    /**
     * The write and connect bounds share DEFAULT_MIN_TIME 0 and DEFAULT_MAX_TIME 90; storing 0 for
     * a maximum returns 90.
     */
    public int    getSearchMinWrite() {  int nresult = getInt(KEY_SEARCH_MIN_WRITE); return nresult == 0 ? DEFAULT_MIN_TIME : nresult;    }
    public int    getSearchMaxWrite() {  int nresult = getInt(KEY_SEARCH_MAX_WRITE); return nresult == 0 ? DEFAULT_MAX_TIME : nresult;    }
    public int    getSearchMinConnect() {  int nresult = getInt(KEY_SEARCH_MIN_CONNECT); return nresult == 0 ? DEFAULT_MIN_TIME : nresult;   }
    public int    getSearchMaxConnect() {  int nresult = getInt(KEY_SEARCH_MAX_CONNECT); return nresult == 0 ? DEFAULT_MAX_TIME : nresult;   }

    public void setPermissionEvent(boolean permissionEvent){ setBoolean(KEY_PERMISSION_EVENT,  permissionEvent);}
    public boolean isPermissionEvent(){return isBoolean(KEY_PERMISSION_EVENT);}
    public void setVersion(String p_sVersion){ setString(KEY_VERSION, p_sVersion);}
    /**
     * Stores the constant's name so getSearchGender can restore it with valueOf; a null gender
     * throws NullPointerException.
     */
    public void setSearchGender(CAppEnum.E_GENDER p_eGender){setString(KEY_SEARCH_GENDER, p_eGender.name());}
    public void setSearchMinDistance(int p_nValue){ setInt(KEY_SEARCH_MIN_DISTANCE, p_nValue); }
    public void setSearchMaxDistance(int p_nValue){ setInt(KEY_SEARCH_MAX_DISTANCE, p_nValue); }
    public void setSearchMinAge(int p_nValue){ setInt(KEY_SEARCH_MIN_AGE, p_nValue); }
    public void setSearchMaxAge(int p_nValue){ setInt(KEY_SEARCH_MAX_AGE, p_nValue); }
    public void setSearchMinWrite(int p_nValue){ setInt(KEY_SEARCH_MIN_WRITE, p_nValue); }
    public void setSearchMaxWrite(int p_nValue){ setInt(KEY_SEARCH_MAX_WRITE, p_nValue); }
    public void setSearchMinConnect(int p_nValue){ setInt(KEY_SEARCH_MIN_CONNECT, p_nValue); }
    public void setSearchMaxConnect(int p_nValue){ setInt(KEY_SEARCH_MAX_CONNECT, p_nValue); }

    // 기본값이 켜짐이 되도록 반전하여 저장한다.
    public void setPushEvent(boolean p_bEnable) {
        // setPushEvent(false) stores true, and isPushEvent then returns !true, which is false.
        setBoolean(KEY_PUSH_EVENT, !p_bEnable);
    }
    public void setPushSound(boolean p_bEnable) {
        setBoolean(KEY_PUSH_SOUND, !p_bEnable);
    }
    public void setPushVibes(boolean p_bEnable) {
        setBoolean(KEY_PUSH_VIBES, !p_bEnable);
    }

    /**
     * Returns the inverse of the stored flag, undoing the inverted write in setPushEvent.
     */
    public boolean isPushEvent() {
        return !isBoolean(KEY_PUSH_EVENT);
    }
    public boolean isPushSound() {
        return !isBoolean(KEY_PUSH_SOUND);
    }
    public boolean isPushVibes() {
        return !isBoolean(KEY_PUSH_VIBES);
    }

    /**
     *
     * @Parameter
     * 지정된 이름을 반환하여 준다
     * @return String
     * 파일 명을 지정해 준다.
     */
    @Override
    protected String getFileName() {
        // Names the storage file these setting keys use, separate from the member file.
        return EVENT_FILE_PATH;
    }
}
