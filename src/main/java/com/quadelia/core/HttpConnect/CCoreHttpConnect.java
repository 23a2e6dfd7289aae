/*
 * Base class for the app's HTTP request classes. It builds the request URL from the base_url
 * string resource plus the subclass's getPathURL, supplies the file URL, turns encryption off and
 * opens and closes a loading popup around requests. One static Context, set through init, backs
 * every resource lookup and the popup, so init must run before any request builds a URL. The list
 * subclasses return a TYPE_ constant from getConnectType and read the response through
 * getResultCode and the info helpers here.
 */
package com.quadelia.core.HttpConnect;

import android.content.Context;
import android.util.Log;

import com.quadelia.core.R;
import com.quadelia.toolbox.HttpConnect.CHttpConnectManager;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.quadelia.toolbox.Popup.CLoadingPopup;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Subclasses must implement getPathURL; getRequestURL appends it to the base URL with no separator
 * in between.
 */
public abstract class CCoreHttpConnect extends CHttpConnectManager {

    public static final String PATH_USER = "user/";

    protected static final String URL_MEMBER = "Member";
    protected static final String URL_STORY = "Story";
    protected static final String URL_COMMENT = "Comment";
    protected static final String URL_MESSAGE = "Message";
    protected static final String URL_INQUIRY = "Inquiry";
    protected static final String URL_IN_APP = "Inapp";
    protected static final String URL_VERSION = "Version";
    protected static final String URL_NOTIFICATION = "Notification";

    /**
     * KEY_ values are request field names passed to addData, as the subclasses' request methods
     * do, so each must match the server's field name exactly.
     */
    protected static final String KEY_NICK_NAME = "nick_name";
    protected static final String KEY_URL = "url";
    protected static final String KEY_LONGITUDE = "longitude";
    protected static final String KEY_LATITUDE = "latitude";
    protected static final String KEY_MODE = "mode";
    protected static final String KEY_VERSION = "version";
    protected static final String KEY_APP_TYPE = "app_type";
    protected static final String KEY_DEVICE_ID = "device_id";
    protected static final String KEY_DEVICE_TOKEN = "device_token";
    protected static final String KEY_USER_DEVICE_TOKEN = "user_device_token";
    protected static final String KEY_LOGIN_TYPE = "login_type";
    protected static final String KEY_LOGIN_ID = "login_id";
    protected static final String KEY_LOGIN_TOKEN = "login_token";
    protected static final String KEY_CONNECT_TYPE = "connect_type";
    protected static final String KEY_AGE_DATE = "age";
    protected static final String KEY_GENDER = "gender";
    protected static final String KEY_CONTENT = "content";
    protected static final String KEY_T_UPLOAD = "upload_t";
    protected static final String KEY_O_UPLOAD = "upload_o";
    protected static final String KEY_TYPE = "type";
    protected static final String KEY_USER_ID = "user_id";

    /**
     * TYPE_ values name the operation; each request class returns one from getConnectType, for
     * example TYPE_COMMENT_LIST for the comment list.
     */
    protected static final String TYPE_INVENTORY_LIST = "inventory_list";

    protected static final String TYPE_SIMPLE_SIGN_UP = "simple_sign_up";

    protected static final String TYPE_SEARCH_NICK = "search_nick";
    protected static final String TYPE_CHANGE_NICK_NAME = "change_nick_name";
    protected static final String TYPE_CHANGE_AGE = "change_age";
    protected static final String TYPE_CHANGE_GENDER = "change_gender";
    protected static final String TYPE_CERTIFICATION_CREATE = "certification_create";
    protected static final String TYPE_CERTIFICATION_JOIN = "certification_join";
    protected static final String TYPE_IN_APP_COMPARE = "in_app_compare";
    protected static final String TYPE_TO_DAY_POINT = "to_day_point";
    protected static final String TYPE_MEMBER_POINT = "member_point";
    protected static final String TYPE_MEMBER_STORY_LIKE_LIST = "member_story_like_list";
    protected static final String TYPE_CHANGE_MESSAGE = "change_message";
    protected static final String TYPE_INQUIRY_LIST = "inquiry_list";
    protected static final String TYPE_NOTIFICATION_LIST = "notification_list";

    protected static final String TYPE_STORY_MY_LIST = "story_my_list";
    protected static final String TYPE_STORY_LIKE_MY_LIST = "story_like_my_list";
    protected static final String TYPE_STORY_LINE = "story_line";
    protected static final String TYPE_MEMBER_LIKE_LIST = "member_like_list";
    protected static final String TYPE_MEMBER_JOIN_LIST = "member_join_list";
    protected static final String TYPE_MEMBER_LIKE = "member_like";
    protected static final String TYPE_ROOM_INFO = "room_info";
    protected static final String TYPE_ROOM_EXIT = "room_exit";
    protected static final String TYPE_ROOM_LIST = "room_list";
    protected static final String TYPE_ROOM_CREATE = "room_create";
    protected static final String TYPE_ROOM_SENDER = "room_sender";
    protected static final String TYPE_MESSAGE_LIST = "message_list";
    protected static final String TYPE_BLOCK_LIST = "block_list";
    protected static final String TYPE_BLOCK_ADD = "block_add";

    protected static final String TYPE_STORY_LIST = "story_list";
    protected static final String TYPE_MEMBER_LIST = "member_list";
    protected static final String TYPE_STORY_WRITE = "story_write";
    protected static final String TYPE_STORY_DELETE = "story_delete";
    protected static final String TYPE_STORY_MODIFY = "story_modify";
    protected static final String TYPE_STORY_INFO = "story_info";
    protected static final String TYPE_STORY_LIKE = "story_like";
    protected static final String TYPE_STORY_LIKE_LIST = "story_like_list";
    protected static final String TYPE_PHOTO_ADD = "photo_add";
    protected static final String TYPE_PHOTO_MODIFY = "photo_modify";
    protected static final String TYPE_PHOTO_DELETE = "photo_delete";
    protected static final String TYPE_PHOTO_TITLE = "photo_title";
    protected static final String TYPE_MEMBER_INFO = "member_info";
    protected static final String TYPE_FRIEND_ADD = "friend_add";
    protected static final String TYPE_MEMBER_REPORT = "member_report";
    protected static final String TYPE_MEMBER_LOCATION = "member_location";
    protected static final String TYPE_COMMENT_WRITE = "comment_write";
    protected static final String TYPE_COMMENT_LIST = "comment_list";
    protected static final String TYPE_COMMENT_DELETE = "comment_delete";
    protected static final String TYPE_COMMENT_MODIFY = "comment_modify";
    protected static final String TYPE_INQUIRY_WRITE = "inquiry_write";

    protected static final String TYPE_SIGN_UP = "sign_up";
    protected static final String TYPE_SIGN_IN = "sign_in";
    protected static final String TYPE_SECESSION = "secession";

    /**
     * Values of the response's result field. The list subclasses treat 1 as success and -1 as no
     * data. getResultCode returns -909 when result is missing or is not an int, and the list
     * subclasses send no callback for that code.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_SERVER_ERROR = -909;

    /**
     * Shared by every instance and null until init runs; until then getRequestURL and getFileURL
     * throw NullPointerException from the getString call.
     */
    private static Context m_pContext;

    /**
     * Replaces the shared context for all request objects, including ones already created.
     */
    public static void init(Context pContext) {
        m_pContext = pContext;
    }

    private Context getContext() {
        return m_pContext;
    }

    /**
     * Every failure lands in the catch: a missing field, a value that is not an int, or a null
     * response. For {"info":[]}, get returns null, the getAsInt call throws, and -909 is returned.
     */
    protected int getResultCode(JsonObject pJsonObject) {
        try {
            return pJsonObject.get("result").getAsInt();
        } catch (Exception e) {
            return RESULT_SERVER_ERROR;
        }
    }

    /**
     * Returns null instead of throwing when info is absent or is not an object. For {"info":[1]},
     * getAsJsonObject throws and the method returns null, so callers must check for null.
     */
    protected JsonObject getInfoJsonObject(JsonObject pJsonObject) {
        JsonObject jsonObject = null;

        try {
            jsonObject = pJsonObject.get("info").getAsJsonObject();
        } catch (Exception e) {
        }

        return jsonObject;
    }

    /**
     * Array counterpart of getInfoJsonObject, returning null when info is absent or is not an
     * array. CCommentListConnect passes this value straight to its delegate, so that null can
     * reach the delegate.
     */
    protected JsonArray getInfoJsonArray(JsonObject pJsonObject) {
        JsonArray jsonArray = null;

        try {
            jsonArray = pJsonObject.get("info").getAsJsonArray();
        } catch (Exception e) {
        }

        return jsonArray;
    }

    /**
     * True only when result reads as exactly 1; -1, any other number and an unreadable result all
     * give false.
     */
    protected boolean isResult(JsonObject pJsonObject) {
        boolean isResult = false;

        try {
            isResult = pJsonObject.get("result").getAsInt() == RESULT_OK;
        } catch (Exception e) {
        }

        return isResult;
    }

    /**
     * Concatenates the two parts directly, so either the resource or the subclass path must supply
     * the joining slash.
     */
    @Override
    protected String getRequestURL() {
        return getContext().getString(R.string.base_url) + getPathURL();
    }

    @Override
    protected String getFileURL() {
        return getContext().getString(R.string.file_url);
    }

    /**
     * Every subclass sends unencrypted unless it overrides this.
     */
    @Override
    protected CHttpDefine.E_ENCRYPT_TYPE getEncryptType() {
        return CHttpDefine.E_ENCRYPT_TYPE.NONE;
    }

    /**
     * Logs under the tag TEST, then starts the popup with the shared context.
     */
    @Override
    protected void startLoadingEvent() {
        Log.i("TEST", "startLoadingEvent()");
        CLoadingPopup.start(getContext());
    }

    @Override
    protected void stopLoadingEvent() {
        Log.i("TEST", "stopLoadingEvent()");
        CLoadingPopup.stop();
    }

    protected abstract String getPathURL();
}
