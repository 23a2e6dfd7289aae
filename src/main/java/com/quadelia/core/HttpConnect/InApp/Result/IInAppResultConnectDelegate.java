/*
 * Outcomes of a purchase check: success with the result code, or failure.
 */
package com.quadelia.core.HttpConnect.InApp.Result;

public interface IInAppResultConnectDelegate {
    void didFinishInAppResult(int nResult);
    void didFinishInAppError();
}
