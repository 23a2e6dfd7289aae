package com.quadelia.core.HttpConnect.User.SignUp;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CSignUpConnect extends CCoreMemberConnect {
    public static final int ERROR_SIGN_UP = -10;

    /**
     *
     * @Parameter ISignUpConnectDelegate delegate
     * @return CSignUpConnect
     */
    public static CSignUpConnect create(ISignUpConnectDelegate delegate) {
        CSignUpConnect pSignUp = new CSignUpConnect();
        pSignUp.setDelegate(delegate);
        return pSignUp;
    }

    /////////////////////////////////////////////
    // HEADER
    /////////////////////////////////////////////
    /**
     *
     * @Parameter String appType
     * @Parameter String deviceId
     * @Parameter String device_token
     * @Parameter String nickName
     * @Parameter String ageDate
     * @Parameter String gender
     * @Parameter double latitude
     * @Parameter double longitude
     * @Parameter File oImage
     * @Parameter File tImage
     * @return 없음
     */
    public void requestUserSignUp(String appType, String deviceId, String device_token, String nickName, String ageDate, String gender, double latitude, double longitude, File oImage, File tImage) {
        addData("app_type", appType);
        addData("device_id", deviceId);
        addData("device_token", device_token);
        addData("nick_name", nickName);
        addData("age", ageDate);
        addData("gender", gender);
        addData("latitude", latitude);
        addData("longitude", longitude);
        addData("upload_o", oImage);
        addData("upload_t", tImage);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject jResult) {
        // 회원 가입에 성공 하였을 경우.
        if (getDelegate() != null && getResultCode(jResult) == RESULT_OK)
            getDelegate().didFinishSignUpResult(jResult.getAsJsonObject("info").get("user_id").getAsInt());
        else if (getDelegate() != null)
            getDelegate().didFinishSignUpError();
    }

    /**
     * 연결 오류가 났을 경우 호출
     * @param eErrorType
     */
    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null)
            getDelegate().didFinishSignUpError();
    }

    @Override
    protected String getConnectType() {
        return "sign_up";
    }

    ////////////////////////////////////////////
    // DELEGATE
    ///////////////////////////////////////////
    private ISignUpConnectDelegate m_pDelegate;

    private ISignUpConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(ISignUpConnectDelegate delegate) {
        m_pDelegate = delegate;
    }
}
