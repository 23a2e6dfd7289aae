package com.quadelia.core.HttpConnect.Version;

public interface IVersionConnectDelegate {
    /**
     * sVersion holds digits and dots only, e.g. "1.1.9".
     */
    void didFinishVersionInfo(boolean bForce, String sMessage, String sVersion);
    void didFinishVersionNotData();
    void didFinishVersionError();
}
