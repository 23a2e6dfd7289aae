/*
 * Sends a new story with text, a position and two upload files, and hands the resulting story_id
 * to a delegate. requestStoryWrite queues the fields and then starts the connection. The response
 * arrives in didFinishResult or didFinishError, which forward to the delegate only when it is
 * non-null.
 */
package com.quadelia.core.HttpConnect.Story.Write;

import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CStoryWriteConnect extends CCoreStoryConnect
{
	private IStoryWriteConnectDelegate m_pDelegate = null;

	public static CStoryWriteConnect create(IStoryWriteConnectDelegate pDelegate)
	{
		CStoryWriteConnect pResult = new CStoryWriteConnect();
		pResult.setDelegate(pDelegate);
		return pResult;
	}

	public void requestStoryWrite(String szAppType, String szUserId, String szContent, double dLatitude, double dLongitude
			, File pStoryOUploadFile, File pStoryTUploadFile)
	{
		addData("app_type", szAppType);
		addData("user_id", szUserId);
		addData("content", szContent);
		addData("latitude", dLatitude);
		addData("longitude", dLongitude);
		addData("upload_o", pStoryOUploadFile);
		addData("upload_t", pStoryTUploadFile);

		requestConnectStart();
	}

	/*****************************************************************************************
	* private get - set Function ( Field Function )
	 *****************************************************************************************/
	private IStoryWriteConnectDelegate getDelegate()
	{
		return m_pDelegate;
	}

	private void setDelegate(IStoryWriteConnectDelegate pDelegate)
	{
		m_pDelegate = pDelegate;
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
		// A non-OK result code ends here with no delegate call.
		if(nResultCode == RESULT_OK)
		{
			// On success the info object must contain story_id. Gson's JsonObject.get returns null
			// for a missing key, so the getAsString call would then throw instead of reaching the
			// delegate.
			JsonObject pInfoJsonObject = getInfoJsonObject(pRecvJson);
			getDelegate().didFinishStoryWriteResult(pInfoJsonObject.get("story_id").getAsString());
		}
	}

	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
	{
		if(getDelegate() == null)
			return;

		// Only the fact of failure is forwarded, and eErrorType is dropped.
		getDelegate().didFinishStoryWriteError();
	}

	@Override
	protected String getConnectType()
	{
		return "story_write";
	}
}
