package com.quadelia.core.Dialog.Buy;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quadelia.core.App.Dialog.CAppDialog;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;

/**
 * Asks before spending points on an item. Confirm reports the item; cancel only closes.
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
        // ROOM is the only item; the price matches the 30 points taken after a room is created.
        if (m_eBuyItem == CAppEnum.E_BUY_ITEM.ROOM)
            ((TextView) findViewById(R.id.dialog_buy_message_text_view)).setText(R.string.dialog_buy_room_message);

        findViewById(R.id.dialog_buy_confirm_button).setOnClickListener(this);
        findViewById(R.id.dialog_buy_cancel_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.dialog_buy_confirm_button && m_pDelegate != null)
            m_pDelegate.didTouchBuyResult(m_eBuyItem);
        cancel();
    }
}
