/*
 * Callbacks for an age change: done, or failed.
 */
package com.quadelia.core.HttpConnect.User.ChangeAge;

public interface IChangeAgeConnectDelegate {
    void didFinishChangeAgeResult();
    void didFinishChangeAgeError();
}
