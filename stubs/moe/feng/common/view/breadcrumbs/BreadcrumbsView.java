// Stand-in for fython's BreadcrumbsView (moe.feng.common.view.breadcrumbs, not served here): a small replacement with the members this app calls.
package moe.feng.common.view.breadcrumbs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import moe.feng.common.view.breadcrumbs.model.IBreadcrumbItem;

/**
 * A horizontal row of crumbs (the selected entry of each item) separated by arrows. Tapping a
 * crumb reports onItemClick; tapping the arrow before a crumb that has more entries opens a menu of
 * them and reports onItemChange for the one picked.
 */
public class BreadcrumbsView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final Adapter adapter = new Adapter();
    private final List<IBreadcrumbItem> items = new ArrayList<>();
    private BreadcrumbsCallback callback;

    public BreadcrumbsView(Context context) {
        this(context, null);
    }

    public BreadcrumbsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreadcrumbsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public List<IBreadcrumbItem> getItems() {
        return items;
    }

    public IBreadcrumbItem getCurrentItem() {
        return items.get(items.size() - 1);
    }

    public void setItems(List<IBreadcrumbItem> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        adapter.notifyDataSetChanged();
        scrollToEnd();
    }

    public void addItem(IBreadcrumbItem item) {
        items.add(item);
        adapter.notifyDataSetChanged();
        scrollToEnd();
    }

    /** Drops every crumb from index afterPos on. */
    public void removeItemAfter(int afterPos) {
        if (afterPos < 0 || afterPos > items.size() - 1) {
            return;
        }
        while (items.size() > afterPos) {
            items.remove(items.size() - 1);
        }
        adapter.notifyDataSetChanged();
        scrollToEnd();
    }

    public void removeLastItem() {
        removeItemAfter(items.size() - 1);
    }

    public void notifyItemChanged(int index) {
        adapter.notifyItemChanged(index);
    }

    public void setCallback(BreadcrumbsCallback callback) {
        this.callback = callback;
    }

    public BreadcrumbsCallback getCallback() {
        return callback;
    }

    private void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private static final class Holder extends RecyclerView.ViewHolder {
        final TextView arrow;
        final TextView title;

        Holder(LinearLayout view, TextView arrow, TextView title) {
            super(view);
            this.arrow = arrow;
            this.title = title;
        }
    }

    private final class Adapter extends RecyclerView.Adapter<Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView arrow = new TextView(context);
            arrow.setText("\u203A");
            arrow.setPadding(padding / 2, padding, padding / 2, padding);
            TextView title = new TextView(context);
            title.setPadding(padding, padding, padding, padding);
            title.setSingleLine(true);
            row.addView(arrow);
            row.addView(title);
            return new Holder(row, arrow, title);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final Holder holder, int position) {
            IBreadcrumbItem item = items.get(position);
            Object selected = item.getSelectedItem();
            holder.title.setText(selected == null ? "" : selected.toString());
            holder.arrow.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.title.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && callback != null) {
                    callback.onItemClick(BreadcrumbsView.this, index);
                }
            });
            holder.arrow.setEnabled(item.hasMoreSelect());
            holder.arrow.setOnClickListener(v -> {
                final int index = holder.getAdapterPosition();
                if (index <= 0 || index == RecyclerView.NO_POSITION) return;
                final IBreadcrumbItem crumb = items.get(index);
                if (!crumb.hasMoreSelect()) return;
                PopupMenu menu = new PopupMenu(v.getContext(), v);
                final List<Object> entries = new ArrayList<>(crumb.getItems());
                for (int i = 0; i < entries.size(); i++) {
                    menu.getMenu().add(0, i, i, String.valueOf(entries.get(i)));
                }
                menu.setOnMenuItemClickListener(menuItem -> {
                    if (callback != null) {
                        callback.onItemChange(BreadcrumbsView.this, index - 1, entries.get(menuItem.getItemId()));
                    }
                    return true;
                });
                menu.show();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
