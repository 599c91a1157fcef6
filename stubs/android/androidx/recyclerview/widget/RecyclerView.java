package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Stand-in for AndroidX RecyclerView: a vertical LinearLayout holding one bound row per adapter item, without recycling (the library is not served here). */
public class RecyclerView extends LinearLayout {

    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null && this.adapter.recyclerView == this) {
            this.adapter.recyclerView = null;
        }
        removeAllViews();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
            adapter.onAttachedToRecyclerView(this);
            // Every item's row is created and bound right away, whether it is visible or not, and
            // again on each notifyDataSetChanged. AndroidX binds only the rows that fit, during
            // layout, and recycles their holders.
            adapter.bindAllRows();
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * The layout manager is only stored and never consulted, so rows are stacked vertically
     * whatever manager is set.
     */
    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                bindAllRows();
            }
        }

        void bindAllRows() {
            RecyclerView parent = recyclerView;
            parent.removeAllViews();
            int count = getItemCount();
            for (int position = 0; position < count; position++) {
                VH holder = onCreateViewHolder(parent, 0);
                onBindViewHolder(holder, position);
                View row = holder.itemView;
                if (row.getParent() instanceof ViewGroup) {
                    ((ViewGroup) row.getParent()).removeView(row);
                }
                parent.addView(row);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
