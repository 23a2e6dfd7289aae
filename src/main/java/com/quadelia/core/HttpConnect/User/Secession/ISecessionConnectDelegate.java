/*
 * Callbacks for the secession request: success with no data, or failure.
 */
package com.quadelia.core.HttpConnect.User.Secession;

public interface ISecessionConnectDelegate {
    void didFinishSecessionResult();
    void didFinishSecessionError();
}
