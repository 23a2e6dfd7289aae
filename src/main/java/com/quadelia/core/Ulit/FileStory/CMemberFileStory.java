/*
 * Keeps the current member's profile in one named storage file through the inherited CFileStory
 * getters and setters, each value under its own key. A single shared instance is created on
 * demand. init hands that instance the context, which requestAutoUserData reads back through
 * getContext. requestAutoUserData fills a profile with a nickname derived from the device ID plus
 * a random age and gender.
 */
package com.quadelia.core.Ulit.FileStory;

import android.content.Context;

import com.quadelia.toolbox.Ulit.Device.CDeviceInfo;
import com.quadelia.toolbox.Ulit.Encrypt.AES.CBaseAESCrypt;
import com.quadelia.toolbox.Ulit.FileStory.CFileStory;

import java.security.GeneralSecurityException;
import java.util.Calendar;
import java.util.Random;

public class CMemberFileStory extends CFileStory {
    ///////////////////////////////////////////
    // HEADER
    //////////////////////////////////////////
    // 회원 정보관련 변수
    private static final String USER_FILE_PATH = "USER";

    // 회원 정보 상수
    private static final String KEY_USER_ID = "USER_ID";
    private static final String KEY_NICK_NAME = "NICK_NAME";
    private static final String KEY_AGE_DATE = "AGE_DATE";
    private static final String KEY_GENDER = "GENDER";
    private static final String KEY_MESSAGE = "MESSAGE";
    private static final String KEY_POINT = "POINT";
    private static final String KEY_DEVICE_TOKEN = "DEVICE_TOKEN";

    private static final String KEY_O_IMAGE_URL = "O_IMAGE_URL";
    private static final String KEY_T_IMAGE_URL = "T_IMAGE_URL";

    private static final String KEY_O_IMAGE_LIST = "O_IMAGE_LIST";
    private static final String KEY_T_IMAGE_LIST = "T_IMAGE_LIST";

    private static final String KEY_BLOCK_LIST = "BLOCK_LIST";

    // 랜덤 나이 범위
    private static final int AGE_MIN = 20;
    /**
     * Inclusive upper bound of the generated age; AGE_MAX - AGE_MIN + 1 gives the 21 possible
     * ages.
     */
    private static final int AGE_MAX = 40;

    private static CMemberFileStory m_pMemberFileStory = null;

    /**
     *
     * @Parameter
     * 회원 정보 구현체를 반환함
     * @return CMemberFileStory
     * 회원 정보 반환
     */
    public static synchronized CMemberFileStory getInstance() {
        // Synchronized so concurrent first calls share one instance; the context is set only by
        // init, not here.
        if (m_pMemberFileStory == null)
            m_pMemberFileStory = new CMemberFileStory();

        return m_pMemberFileStory;
    }

    /**
     *
     * @Parameter pContext
     * 컨텍스트 값을 지정한다.
     */
    public static synchronized void init(Context pContext){
        // Stores the context on the shared instance, creating the instance if needed; a later call
        // replaces the context.
        getInstance().setContext(pContext);
    }

    public String getUserID(){
        return getString(KEY_USER_ID);
    }

    public String getNickName(){
        return getString(KEY_NICK_NAME);
    }

    public String getAgeDate(){
        return getString(KEY_AGE_DATE);
    }

    public String getGender(){
        return getString(KEY_GENDER);
    }

    public String getMessage(){
        return getString(KEY_MESSAGE);
    }

    public int getPoint(){
        return getInt(KEY_POINT);
    }

    public String getDeviceToken(){
        return getString(KEY_DEVICE_TOKEN);
    }

    public String getOriginalImageURL(){
        return getString(KEY_O_IMAGE_URL);
    }

    public String getThumbnailImageURL(){
        return getString(KEY_T_IMAGE_URL);
    }

    public String getBlockList() {
        return getString(KEY_BLOCK_LIST);
    }

    public void setUserID(String sID){
        setString(KEY_USER_ID, sID);
    }

    public void setNickName(String sNickName){
        setString(KEY_NICK_NAME, sNickName);
    }

    public void setAgeDate(String sAgeDate){
        setString(KEY_AGE_DATE, sAgeDate);
    }

    public void setGender(String sGender){
        setString(KEY_GENDER, sGender);
    }

    public void setMessage(String sMessage){
        setString(KEY_MESSAGE, sMessage);
    }

    /**
     * Adds nPoint when bFlag is true and subtracts it otherwise, then stores the sum. With 30
     * stored, (10, false) stores 20; with 5 stored, it stores -5, since no floor is applied.
     */
    public void setPoint(int nPoint, boolean bFlag) {
        setPoint(getPoint() + (bFlag ? nPoint : -nPoint));
    }
    public void setPoint(int nPoint){
        setInt(KEY_POINT, nPoint);
    }

    public void setDeviceToken(String sDeviceToken) {
        setString(KEY_DEVICE_TOKEN, sDeviceToken);
    }

    public void setOriginalImageURL(String sURL){
        setString(KEY_O_IMAGE_URL, sURL);
    }

    public void setThumbnailImageURL(String sURL){
        setString(KEY_T_IMAGE_URL, sURL);
    }

    public void setBlockList(String sBlockList) {
        setString(KEY_BLOCK_LIST, sBlockList);
    }

    ///////////////////////////////////
    // 멤버 변수 접근 method
    ///////////////////////////////////
    /**
     *
     * @Parameter
     * 기본적인 회원 정보를 랜덤으로 생성한다.
     * @return none
     * 기본적인 회원 정보를 생성한다.
     */
    public void requestAutoUserData(){
        String sAgeDate;
        String sGender;
        try {
            // The nickname is the first five characters of the encrypted device ID. If encryption
            // throws, the nickname keeps its previous value, and age and gender are still written.
            setNickName(CBaseAESCrypt.getEncrypt("AKAKAKAK", CDeviceInfo.getDeviceUniqueID(getContext())).substring(0,5));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        // 랜덤 나이 생성
        int nYear = Calendar.getInstance().get(Calendar.YEAR);
        // nextInt(21) gives 0 to 20, and adding AGE_MIN gives an age of 20 to 40. A draw of 13
        // gives age 33, stored as the current year minus 33 followed by -00-00; month and day are
        // always 00.
        sAgeDate = String.format("%d-00-00", nYear - (new Random().nextInt(AGE_MAX - AGE_MIN + 1) + AGE_MIN));

        // 성별 Random 생성
        sGender = (new Random().nextBoolean() ? "MAN" : "FEMALE");

        // 나이 설정
        setAgeDate(sAgeDate);
        // Age and gender are written only after both are drawn; gender is one of the literal
        // strings MAN or FEMALE.
        setGender(sGender);
    }

    /**
     *
     * @Parameter
     * storage 에 담을 파일 명을 지정 하여 준다.
     * @return String
     * storage 에 담을 파일 명
     */
    @Override
    protected String getFileName() {
        // Names the storage file that every key of this class is read from and written to.
        return USER_FILE_PATH;
    }
}
