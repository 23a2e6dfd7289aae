/*
 * Asks for confirmation before buying an item of type CAppEnum.E_BUY_ITEM, fixed at creation, with
 * both buttons sharing one click handler. Confirm reports that item to the delegate, if one is
 * set, and then closes. Cancel closes without a report.
 */
package com.quadelia.core.Dialog.Buy;

import android.content.Context;
import android.view.View;

import com.quadelia.core.App.Dialog.CAppDialog;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;

/**
 * Asks before spending points on an item. ROOM is the only item, so the layout holds its message.
 */
public class CBuyDialog extends CAppDialog implements View.OnClickListener
{
    private CAppEnum.E_BUY_ITEM m_eBuyItem;
    private IBuyDialogDelegate m_pDelegate;

    public CBuyDialog(Context context)
    {
        super(context);
    }

    public static CBuyDialog create(Context pContext, CAppEnum.E_BUY_ITEM eBuyItem, IBuyDialogDelegate pDelegate)
    {
        CBuyDialog pDialog = new CBuyDialog(pContext);
        pDialog.m_eBuyItem = eBuyItem;
        pDialog.m_pDelegate = pDelegate;
        return pDialog;
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.dialog_buy;
    }

    @Override
    protected void createDialog()
    {
        findViewById(R.id.dialog_buy_confirm_button).setOnClickListener(this);
        findViewById(R.id.dialog_buy_cancel_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only the confirm button reports. Any other click falls through to cancel, so the
        // delegate hears nothing when the user declines.
        if (v.getId() == R.id.dialog_buy_confirm_button && m_pDelegate != null)
            m_pDelegate.didTouchBuyResult(m_eBuyItem);
        cancel();
    }
}
