/*
 * Callbacks for a profile message change: done, or failed.
 */
package com.quadelia.core.HttpConnect.User.ChangeMessage;

public interface IChangeMessageConnectDelegate {
    void didFinishChangeMessageResult();
    void didFinishChangeMessageError();
}
