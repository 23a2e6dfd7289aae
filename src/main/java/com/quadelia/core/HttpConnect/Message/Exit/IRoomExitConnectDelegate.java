/*
 * Outcomes of leaving a room: success or any failure.
 */
package com.quadelia.core.HttpConnect.Message.Exit;

public interface IRoomExitConnectDelegate {
    void didFinishRoomExitResult();
    void didFinishRoomExitError();
}
