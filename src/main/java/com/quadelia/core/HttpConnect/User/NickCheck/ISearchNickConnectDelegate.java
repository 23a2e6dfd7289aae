package com.quadelia.core.HttpConnect.User.NickCheck;

public interface ISearchNickConnectDelegate {
    /**
     * bExists is true when the nickname is already taken.
     */
    void didFinishSearchNickResult(boolean bExists);
    void didFinishSearchNickNoData();
    void didFinishSearchNickError();
}
