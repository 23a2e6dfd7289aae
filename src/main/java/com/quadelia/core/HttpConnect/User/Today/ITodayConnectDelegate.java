/*
 * Callbacks for the today point request: the point value, or failure.
 */
package com.quadelia.core.HttpConnect.User.Today;

public interface ITodayConnectDelegate {
    void didFinishTodayResult(int nPoint);
    void didFinishTodayError();
}
