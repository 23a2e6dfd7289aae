/*
 * Callback receiving the item the user confirmed buying.
 */
package com.quadelia.core.Dialog.Buy;

import com.quadelia.core.Ulit.Enum.CAppEnum;

public interface IBuyDialogDelegate
{
    void didTouchBuyResult(CAppEnum.E_BUY_ITEM eType);
}
