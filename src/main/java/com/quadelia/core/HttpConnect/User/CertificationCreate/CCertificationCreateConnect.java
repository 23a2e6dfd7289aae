/*
 * Sends app type, device id and phone number as a certification_create request and reports the
 * outcome through ICertificationCreateDelegate. create stores the delegate, and
 * requestCertificationCreate queues the three fields before starting the connection. The two
 * didFinish overrides map the response onto the delegate's two methods, and they skip all
 * callbacks when no delegate is set.
 */
package com.quadelia.core.HttpConnect.User.CertificationCreate;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CCertificationCreateConnect  extends CCoreMemberConnect
{
	/**
	 * Set only through create, and left null if create is passed null.
	 */
	private ICertificationCreateDelegate m_pDelegate;
	/*****************************************************************************************
	* public Function ( static )
	 *****************************************************************************************/
	public static CCertificationCreateConnect create(ICertificationCreateDelegate pDelegate)
	{
		CCertificationCreateConnect pResult = new CCertificationCreateConnect();
		pResult.setDelegate(pDelegate);
		return pResult;
	}

	/*****************************************************************************************
	* private get - set Function ( Field Function )
	 *****************************************************************************************/
	private ICertificationCreateDelegate getDelegate()
	{
		return m_pDelegate;
	}

	private void setDelegate(ICertificationCreateDelegate pDelegate)
	{
		m_pDelegate = pDelegate;
	}

	/*****************************************************************************************
	* public Function
	 *****************************************************************************************/
	public void requestCertificationCreate(String szAppType, String szDeviceId, String szPhoneNumber)
	{
		addData("app_type", szAppType);
		addData("device_id", szDeviceId);
		addData("phone_number", szPhoneNumber);

		requestConnectStart();
	}

	/*****************************************************************************************
	* protected Function ( parent Class Virtual Function )
	 *****************************************************************************************/
	@Override
	protected void didFinishResult(JsonObject pRecvJson)
	{
		if(getDelegate() == null)
			return;

		int nResultCode = getResultCode(pRecvJson);
		// Unlike the story connects, a non-OK code goes to the error callback. The delegate
		// therefore cannot tell a server-side refusal from a connection failure.
		if(nResultCode == RESULT_OK)
			getDelegate().didFinishCertificationCreateResult();
		else
			getDelegate().didFinishCertificationCreateError();
	}

	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
	{
		if(getDelegate() == null)
			return;

		getDelegate().didFinishCertificationCreateError();
	}

	/**
	 * Returns a fixed type string that differs from every other connect type in this set.
	 */
	@Override
	protected String getConnectType()
	{
		// 회원 가입 인증번호 발송 요청
		return "certification_create";
	}
}
