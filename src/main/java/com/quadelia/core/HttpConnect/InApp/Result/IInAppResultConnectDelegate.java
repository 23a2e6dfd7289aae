package com.quadelia.core.HttpConnect.InApp.Result;

public interface IInAppResultConnectDelegate {
    /**
     * nResult is the reply's result code.
     */
    void didFinishInAppResult(int nResult);
    void didFinishInAppError();
}
