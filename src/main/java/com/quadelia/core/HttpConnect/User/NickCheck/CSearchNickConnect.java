/*
 * Checks a nickname with the server and reports the answer through a delegate. requestSearchNick
 * queues app type and nickname, then starts the connection. didFinishResult maps three result
 * codes onto a boolean result or a no-data callback, and didFinishError forwards any connection
 * failure.
 */
package com.quadelia.core.HttpConnect.User.NickCheck;

import android.util.Log;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CSearchNickConnect extends CCoreMemberConnect
{
	/**
	 * Case labels must be distinct constants, so this -92 cannot equal RESULT_OK or RESULT_ERROR
	 * in the switch below.
	 */
	private static final int RESULT_NOT_NICK = -92;

	private ISearchNickConnectDelegate m_pDelegate;
	/*****************************************************************************************
	* public Function ( static )
	 *****************************************************************************************/
	public static CSearchNickConnect create(ISearchNickConnectDelegate pDelegate)
	{
		CSearchNickConnect pResult = new CSearchNickConnect();
		pResult.setDelegate(pDelegate);
		return pResult;
	}

	/*****************************************************************************************
	* private get - set Function ( Field Function )
	 *****************************************************************************************/
	private ISearchNickConnectDelegate getDelegate()
	{
		return m_pDelegate;
	}

	private void setDelegate(ISearchNickConnectDelegate pDelegate)
	{
		m_pDelegate = pDelegate;
	}

	/*****************************************************************************************
	* public Function
	 *****************************************************************************************/
	public void requestSearchNick(String szAppType, String szNickName)
	{
		addData("app_type", szAppType);
		addData("nick_name", szNickName);

		requestConnectStart();
	}

	/*****************************************************************************************
	* protected Function ( parent Class Virtual Function )
	 *****************************************************************************************/
	@Override
	protected void didFinishResult(JsonObject pRecvJson)
	{
		Log.i("TEST", "didFinishResult : " + pRecvJson);
		if(getDelegate() == null)
			return;

		int nResultCode = getResultCode(pRecvJson);
		switch(nResultCode)
		{
			// RESULT_ERROR is reported as a result of false, not as an error, and RESULT_OK gives
			// true.
			case RESULT_ERROR: getDelegate().didFinishSearchNickResult(false); break;
			case RESULT_OK: getDelegate().didFinishSearchNickResult(true); break;
			// A -92 code goes to the separate no-data callback. Any other code produces no
			// callback at all.
			case RESULT_NOT_NICK: getDelegate().didFinishSearchNickNoData(); break;
			default: break;
		}
	}

	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
	{
		if(getDelegate() == null)
			return;

		// Connection failures use a different method from the false result above, so the delegate
		// can tell the two apart.
		getDelegate().didFinishSearchNickError();
	}

	@Override
	protected String getConnectType()
	{
		// 닉네임 중복 체크
		return "search_nick";
	}
}
