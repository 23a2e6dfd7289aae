/*
 * Signs a device in with its token and current position, and reports one of four outcomes through
 * ISignInConnectDelegate. create stores the delegate and sets the loading state to false before
 * returning. requestSignIn queues five fields and starts the connection. didFinishResult maps the
 * result code onto the data, not-found or blocked callbacks, and didFinishError covers connection
 * failures.
 */
package com.quadelia.core.HttpConnect.User.SignIn;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CSignInConnect extends CCoreMemberConnect
{
	/**
	 * Result codes handled only by this connect. As case labels in one switch with RESULT_OK, they
	 * must differ from it.
	 */
	private static final int RESULT_NOT_USER_DATA = -1;
	private static final int RESULT_BLOCK = -99;

	private ISignInConnectDelegate m_pDelegate;
	/*****************************************************************************************
	* public Function ( static )
	 *****************************************************************************************/
	public static CSignInConnect create(ISignInConnectDelegate pDelegate)
	{
		CSignInConnect pResult = new CSignInConnect();
		pResult.setDelegate(pDelegate);
		// The loading state is set to false on every new instance, as in CMemberListConnect.
		pResult.setLoadingState(false);

		return pResult;
	}

	/*****************************************************************************************
	* private get - set Function ( Field Function )
	 *****************************************************************************************/
	private ISignInConnectDelegate getDelegate()
	{
		return m_pDelegate;
	}

	private void setDelegate(ISignInConnectDelegate pDelegate)
	{
		m_pDelegate = pDelegate;
	}

	/*****************************************************************************************
	* public Function
	 *****************************************************************************************/
	public void requestSignIn(String szAppType, String szDeviceId, String szDeviceToken, double dLatitude, double dLongitude)
	{
		addData("app_type", szAppType);
		addData("device_id", szDeviceId);
		addData("device_token", szDeviceToken);
		addData("latitude", dLatitude);
		addData("longitude", dLongitude);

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
		switch(nResultCode)
		{
			case RESULT_NOT_USER_DATA: getDelegate().didFinishSignInNotData(); break;
			case RESULT_BLOCK: getDelegate().didFinishSignInBlock(); break;
			// Only success hands over data, namely the object returned by getInfoJsonObject. Codes
			// matching none of the three labels are ignored.
			case RESULT_OK: getDelegate().didFinishSignInResult(getInfoJsonObject(pRecvJson)); break;
			default: break;
		}
	}

	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
	{
		if(getDelegate() == null)
			return;

		// eErrorType is not forwarded, so all failures reach the same method.
		getDelegate().didFinishSignInError();
	}

	@Override
	protected String getConnectType()
	{
		// 로그인 요청
		return "sign_in";
	}
}
