package com.quadelia.core.HttpConnect.User.SignUp;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CSimpleSignUpConnect extends CCoreMemberConnect {
    public static final int ERROR_SIGN_UP = -10;

    /**
     *
     * @Parameter ISignUpConnectDelegate delegate
     * delegate 값을 설정 하여 준다.
     * @return CSimpleSignUpConnect
     * 해당 회원가입 객체를 반환 한다.
     */
    public static CSimpleSignUpConnect create(ISignUpConnectDelegate delegate) {
        CSimpleSignUpConnect pSignUp = new CSimpleSignUpConnect();

        // Delegate 를 연결 시켜 준다.
        pSignUp.setDelegate(delegate);
        return pSignUp;
    }

    /////////////////////////////////////////////
    // HEADER
    /////////////////////////////////////////////
    /**
     * 회원 가입 메시지 전송
     * 저장된 회원 정보로 회원 생성 하여줌.
     * @Parameter String appType
     * 앱 타입을 정의 한다. <br/>
     * @Parameter String deviceId
     * 기기 ID 를 정의 한다. <br/>
     * @return 없음
     */
    public void requestUserSignUp(String appType, String deviceId) {
        addData("app_type", appType);
        addData("device_id", deviceId);
        addData("device_token", CMemberFileStory.getInstance().getDeviceToken());
        addData("nick_name", CMemberFileStory.getInstance().getNickName());
        addData("age", CMemberFileStory.getInstance().getAgeDate());
        addData("gender", CMemberFileStory.getInstance().getGender());
        addData("latitude", 0.0f);
        addData("longitude", 0.0f);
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
     * 발생한 오류 타입 값
     */
    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null)
            getDelegate().didFinishSignUpError();
    }

    @Override
    protected String getConnectType() {
        return "simple_sign_up";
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
