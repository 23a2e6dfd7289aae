/*
 * Callback with the notice's id and whether confirm (true) or cancel or back (false) closed it.
 */
package com.quadelia.core.Dialog.Notice;

public interface INoticeDialogDelegate
{
    void didTouchNoticeDialogResult(int nDialogID, boolean bResult);
}
