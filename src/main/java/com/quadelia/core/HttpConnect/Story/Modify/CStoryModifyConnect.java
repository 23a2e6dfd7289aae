/*
 * Sends a story edit request and reports the outcome through a delegate. create stores the
 * delegate. requestStoryModify queues seven fields with addData and then calls
 * requestConnectStart, so every field is added before the start call. The response arrives in
 * didFinishResult or didFinishError, and each forwards to the delegate only when one is set.
 */
package com.quadelia.core.HttpConnect.Story.Modify;

import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CStoryModifyConnect extends CCoreStoryConnect
{
	/**
	 * Stays null when create receives null, which turns every callback below into a no-op.
	 */
	private IStoryModifyConnectDelegate m_pDelegate = null;

	public static CStoryModifyConnect create(IStoryModifyConnectDelegate pDelegate)
	{
		CStoryModifyConnect pResult = new CStoryModifyConnect();
		pResult.setDelegate(pDelegate);
		return pResult;
	}

	public void requestStoryModify(String szAppType, String szStoryId, String szContent, String szStoryOImagePath
			, String szStoryTImagePath, File pStoryOUploadFile, File pStoryTUploadFile)
	{
		addData("app_type", szAppType);
		addData("story_id", szStoryId);
		addData("content", szContent);
		addData("story_o_image_path", szStoryOImagePath);
		addData("story_t_image_path", szStoryTImagePath);
		addData("upload_o", pStoryOUploadFile);
		addData("upload_t", pStoryTUploadFile);

		requestConnectStart();
	}

	/*****************************************************************************************
	* private get - set Function ( Field Function )
	 *****************************************************************************************/
	private IStoryModifyConnectDelegate getDelegate()
	{
		return m_pDelegate;
	}

	private void setDelegate(IStoryModifyConnectDelegate pDelegate)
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

		// Only RESULT_OK reaches the delegate. Any other result code returns without a callback,
		// so neither the result method nor the error method fires.
		int nResultCode = getResultCode(pRecvJson);
		if(nResultCode == RESULT_OK)
			getDelegate().didFinishStoryModifyResult();
	}

	@Override
	protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType)
	{
		if(getDelegate() == null)
			return;

		// The error type is not passed on, so every connection failure looks the same to the
		// delegate.
		getDelegate().didFinishStoryModifyError();
	}

	@Override
	protected String getConnectType()
	{
		return "story_modify";
	}
}
