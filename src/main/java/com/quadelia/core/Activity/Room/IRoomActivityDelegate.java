/*
 * Callback through which CRoomActivity reports the id of a room the user left.
 */
package com.quadelia.core.Activity.Room;

public interface IRoomActivityDelegate
{
    void didFinishRoomExit(String strRoomID);
}
