// Stand-in for androidx RecyclerView: one holder per row in a vertical scrolling list (no recycling, no layout managers).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
    public static final int NO_POSITION = -1;

    private final List<ViewHolder>       m_pHolderList   = new ArrayList<>();
    private final List<OnScrollListener> m_pListenerList = new ArrayList<>();
    private final ScrollView             m_pScrollView;
    private final LinearLayout           m_pListLayout;
    private Adapter<?>                   m_pAdapter;
    private int                          m_nPendingPosition = NO_POSITION;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_pListLayout = new LinearLayout(context);
        m_pListLayout.setOrientation(LinearLayout.VERTICAL);

        m_pScrollView = new ScrollView(context);
        m_pScrollView.addView(m_pListLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        m_pScrollView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> dispatchScrolled(x - oldX, y - oldY));
        addView(m_pScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // Each list gets its adapter once, so there is no earlier adapter to let go.
    public void setAdapter(Adapter<?> adapter) {
        m_pAdapter = adapter;
        adapter.m_pRecyclerView = this;
        rebuild();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        m_pListenerList.add(listener);
    }

    // Rows just added have no place yet, so the scroll waits for the next layout pass.
    public void scrollToPosition(int position) {
        m_nPendingPosition = position;
        if (!isLayoutRequested()) scrollToPendingPosition();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return m_pScrollView.canScrollVertically(direction);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (m_nPendingPosition != NO_POSITION) scrollToPendingPosition();
    }

    private void scrollToPendingPosition() {
        int nPosition = m_nPendingPosition;
        m_nPendingPosition = NO_POSITION;

        int nOldY = m_pScrollView.getScrollY();
        // This always puts the row's top at the top of the list, even when the row is already in
        // view, whereas androidx's LinearLayoutManager scrolls only the minimum needed to make the
        // position visible.
        if (nPosition >= 0 && nPosition < m_pHolderList.size()) m_pScrollView.scrollTo(0, m_pHolderList.get(nPosition).itemView.getTop());
        // A real move has already reported itself through the scroll view.
        if (m_pScrollView.getScrollY() == nOldY) dispatchScrolled(0, 0);
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : m_pListenerList) listener.onScrolled(this, dx, dy);
    }

    private void rebuild() {
        m_pHolderList.clear();
        m_pListLayout.removeAllViews();
        for (int i = 0; i < m_pAdapter.getItemCount(); i += 1) addRow(i);
    }

    private void addRow(int position) {
        int nViewType = m_pAdapter.getItemViewType(position);
        ViewHolder holder = m_pAdapter.onCreateViewHolder(m_pListLayout, nViewType);
        holder.m_nViewType = nViewType;
        m_pHolderList.add(position, holder);
        m_pListLayout.addView(holder.itemView, position);
        bindRow(position);
    }

    private void removeRow(int position) {
        m_pHolderList.remove(position);
        m_pListLayout.removeViewAt(position);
    }

    private void bindRow(int position) {
        ViewHolder holder = m_pHolderList.get(position);
        holder.m_nPosition = position;
        m_pAdapter.bindViewHolder(holder, position);
    }

    private void renumber(int from) {
        for (int i = from; i < m_pHolderList.size(); i += 1) m_pHolderList.get(i).m_nPosition = i;
    }

    private void itemInserted(int position) {
        // Rows the adapter added without notice leave the list out of step; as a layout pass would, it is built again.
        if (m_pHolderList.size() != m_pAdapter.getItemCount() - 1) {
            rebuild();
            return;
        }
        addRow(position);
        renumber(position + 1);
    }

    private void itemRemoved(int position) {
        removeRow(position);
        renumber(position);
    }

    private void itemChanged(int position) {
        if (m_pHolderList.get(position).m_nViewType == m_pAdapter.getItemViewType(position)) {
            bindRow(position);
        } else {
            removeRow(position);
            addRow(position);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        /**
         * A single back reference means only the last list given this adapter hears its
         * notifications, whereas an androidx adapter can be observed by several RecyclerViews at
         * once.
         */
        RecyclerView m_pRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            if (m_pRecyclerView != null) m_pRecyclerView.rebuild();
        }

        /**
         * Changes are applied at once, so rows are created and bound inside the notify call
         * itself, whereas androidx queues adapter updates and applies them on the next layout
         * pass.
         */
        public void notifyItemInserted(int position) {
            if (m_pRecyclerView != null) m_pRecyclerView.itemInserted(position);
        }

        public void notifyItemRemoved(int position) {
            if (m_pRecyclerView != null) m_pRecyclerView.itemRemoved(position);
        }

        public void notifyItemChanged(int position) {
            if (m_pRecyclerView != null) m_pRecyclerView.itemChanged(position);
        }

        @SuppressWarnings("unchecked")
        void bindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder((VH) holder, position);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int               m_nPosition = NO_POSITION;
        int               m_nViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            return m_nPosition;
        }

        public int getItemViewType() {
            return m_nViewType;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
