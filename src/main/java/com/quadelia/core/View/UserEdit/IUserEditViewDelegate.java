/*
 * Declares two no-argument callbacks, one for a friend touch, one for chat.
 */
package com.quadelia.core.View.UserEdit;

public interface IUserEditViewDelegate
{
    void didTouchFriendEvent();
    void didTouchChatEvent();
}
