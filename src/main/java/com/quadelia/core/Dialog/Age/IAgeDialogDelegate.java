/*
 * Callback for a picked age row, with the row's label text and the birth year.
 */
package com.quadelia.core.Dialog.Age;

public interface IAgeDialogDelegate
{
    void didTouchAgeResult(String strDisplayText, int nBirthYear);
}
