/*
 * Holds one reward row: a text view showing the prefixed reward string and a button whose clicks
 * are forwarded to the owning CRewardAdapter.
 */
package com.quadelia.core.Apapter.Reward;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;

public class CRewardItem extends CBaseViewHolder implements View.OnClickListener
{
    private static final int RESOURCE_ID = R.layout.cell_reward;

    private TextView m_pRewardTextView;

    public CRewardItem(Context context, int RESOURCE_ID)
    {
        super(context, RESOURCE_ID);
    }

    public static CRewardItem create(Context context, CRewardAdapter pAdapter)
    {
        CRewardItem item = new CRewardItem(context, RESOURCE_ID);
        item.setAdapter(pAdapter);

        return item;
    }

    @Override
    protected void create()
    {
        // Only the button is wired, so taps elsewhere on the row are not handled here.
        findViewById(R.id.cell_reward_button).setOnClickListener(this);
    }

    private TextView getRewardTextView()
    {
        if (m_pRewardTextView== null)
        {
            // The view is looked up once and cached for later binds.
            m_pRewardTextView = findViewById(R.id.cell_reward_text_view);
        }

        return m_pRewardTextView;
    }

    public void setRewardText(String strReward)
    {
        // The same prefix as the layout's own text, so a holder bound again shows only its new row.
        getRewardTextView().setText(getContext().getString(R.string.reward_prefix) + strReward);
    }

    @Override
    public void onClick(View v)
    {
        // The cast depends on create having attached a CRewardAdapter; any other adapter type
        // would throw ClassCastException.
        CRewardAdapter pAdapter = (CRewardAdapter)getAdapter();

        pAdapter.onClickItem(this);
    }
}
