/*
 * Requests a page of members filtered by gender, distance, age and write count around a position,
 * excluding a block list, and delivers the result array to a delegate. create stores the delegate
 * and sets the loading state to false. requestMemberList queues every filter field, parses the
 * block list, adds the fixed page limit and only then starts the connection.
 */
package com.quadelia.core.HttpConnect.User.List;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CMemberListConnect extends CCoreMemberConnect
{
	/**
	 * Sent as page_limit on every request, and callers cannot change it.
	 */
	private static final int DEFAULT_PAGE_LIMIT = 21;

	private IMemberListConnectDelegate m_pDelegate = null;

	public static CMemberListConnect create(IMemberListConnectDelegate pDelegate)
	{
		CMemberListConnect pResult = new CMemberListConnect();
		pResult.setDelegate(pDelegate);
		pResult.setLoadingState(false);

		return pResult;
	}

	/*****************************************************************************************
	* private get - set Function ( Field Function )
	 *****************************************************************************************/
	private IMemberListConnectDelegate getDelegate()
	{
		return m_pDelegate;
	}

	private void setDelegate(IMemberListConnectDelegate pDelegate)
	{
		m_pDelegate = pDelegate;
	}

	public void requestMemberList(String szAppType, String szGender, int nMinDistance, int nMaxDistance, int nMinAge, int nMaxAge
			, int nMinWrite, int nMaxWrite, double dLatitude, double dLongitude, int nPage, String szBlockJsonArrayList)
	{
		addData("app_type", szAppType);
		addData("gender", szGender);
		addData("min_distance", nMinDistance);
		addData("max_distance", nMaxDistance);
		addData("min_age", nMinAge);
		addData("max_age", nMaxAge);
		addData("min_write", nMinWrite);
		addData("max_write", nMaxWrite);
		addData("latitude", dLatitude);
		addData("longitude", dLongitude);
		addData("page", nPage);
		// szBlockJsonArrayList must be JSON text for an array. "[]" yields an empty array, while
		// malformed text or a non-array value such as "{}" makes Gson throw before
		// requestConnectStart runs.
		addData("block", new JsonParser().parse(szBlockJsonArrayList).getAsJsonArray());
		addData("page_limit", DEFAULT_PAGE_LIMIT);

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
			// RESULT_ERROR is treated as an empty result, not a failure. Codes other than these
			// two produce no callback.
			case RESULT_ERROR: getDelegate().didFinishMemberListNoData(); break;
			// info is read directly as a JsonArray rather than through getInfoJsonObject, so a
			// success response must carry info as an array.
			case RESULT_OK: getDelegate().didFinishMemberListResult(pRecvJson.get("info").getAsJsonArray()); break;
			default: break;
		}
	}

	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
	{
		if(getDelegate() == null)
			return;

		// Connection failures get their own callback, separate from the no-data case above.
		getDelegate().didFinishMemberListError();
	}

	@Override
	protected String getConnectType()
	{
		// 희망 성별에 대한 맴버 리스트 가져오기
		return "member_list";
	}
}
