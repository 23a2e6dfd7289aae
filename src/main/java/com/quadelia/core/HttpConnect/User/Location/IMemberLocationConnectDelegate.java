/*
 * Callbacks for a location upload: whether the server reported success, or failure.
 */
package com.quadelia.core.HttpConnect.User.Location;

public interface IMemberLocationConnectDelegate {
    void didFinishLocationResult(boolean isSuccess);
    void didFinishLocationError();
}
