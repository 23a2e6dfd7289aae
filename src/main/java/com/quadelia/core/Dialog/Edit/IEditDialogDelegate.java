/*
 * Callback with the dialog type and the pressed button's index, 0 for the first button and 1 for
 * the second.
 */
package com.quadelia.core.Dialog.Edit;

public interface IEditDialogDelegate
{
    void didTouchEditResult(CEditDialog.E_EDIT_TYPE eEditType, int nType);
}
