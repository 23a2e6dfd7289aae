/*
 * Sends app type and device id as a certification_join request and reports the outcome through
 * ICertificationJoinDelegate. It follows the same flow as the create request: create stores the
 * delegate, requestCertificationJoin queues the two fields before calling requestConnectStart, and
 * the overrides turn the response into one of the delegate's two methods.
 */
package com.quadelia.core.HttpConnect.User.CertificationJoin;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CCertificationJoinConnect extends CCoreMemberConnect
{
	/**
	 * Set once in create. A null value here suppresses every callback.
	 */
	private ICertificationJoinDelegate m_pDelegate;
	/*****************************************************************************************
	* public Function ( static )
	 *****************************************************************************************/
	public static CCertificationJoinConnect create(ICertificationJoinDelegate pDelegate)
	{
		CCertificationJoinConnect pResult = new CCertificationJoinConnect();
		pResult.setDelegate(pDelegate);
		return pResult;
	}

	/*****************************************************************************************
	* private get - set Function ( Field Function )
	 *****************************************************************************************/
	private ICertificationJoinDelegate getDelegate()
	{
		return m_pDelegate;
	}

	private void setDelegate(ICertificationJoinDelegate pDelegate)
	{
		m_pDelegate = pDelegate;
	}

	/*****************************************************************************************
	* public Function
	 *****************************************************************************************/
	public void requestCertificationJoin(String szAppType, String szDeviceId)
	{
		addData("app_type", szAppType);
		addData("device_id", szDeviceId);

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
		// A non-OK result code and a connection error both end in didFinishCertificationJoinError,
		// so the delegate sees a single failure path.
		if(nResultCode == RESULT_OK)
			getDelegate().didFinishCertificationJoinResult();
		else
			getDelegate().didFinishCertificationJoinError();
	}

	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
	{
		// With a null delegate the error is dropped silently.
		if(getDelegate() == null)
			return;

		getDelegate().didFinishCertificationJoinError();
	}

	@Override
	protected String getConnectType()
	{
		// 회원 가입 인증번호 비교 요청
		return "certification_join";
	}
}
