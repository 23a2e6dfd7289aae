/*
 * Callbacks for a block toggle: the new blocked state, or a failure.
 */
package com.quadelia.core.HttpConnect.User.Block;

public interface IUserBlockConnectDelegate {
    void didFinishUserBlockResult(boolean bBlock);
    void didFinishUserBlockError();
}
