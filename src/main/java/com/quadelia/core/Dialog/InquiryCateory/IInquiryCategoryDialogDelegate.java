/*
 * Callback with the text of the picked inquiry category.
 */
package com.quadelia.core.Dialog.InquiryCateory;

public interface IInquiryCategoryDialogDelegate
{
    void didTouchInquiryCategoryResult(String strCategory);
}
