// Stand-in for fython's BreadcrumbsView (moe.feng.common.view.breadcrumbs, not served here): a small replacement with the members this app calls.
package moe.feng.common.view.breadcrumbs;

import java.util.List;

import moe.feng.common.view.breadcrumbs.model.IBreadcrumbItem;

/**
 * The usual navigation: tapping a crumb drops every crumb after it; picking another entry in a
 * crumb's list selects it there and drops the crumbs after that one.
 */
public abstract class DefaultBreadcrumbsCallback<T extends IBreadcrumbItem> implements BreadcrumbsCallback<T> {

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(BreadcrumbsView view, int position) {
        List<IBreadcrumbItem> items = view.getItems();
        if (position == items.size() - 1) {
            return;
        }
        view.removeItemAfter(position + 1);
        onNavigateBack((T) view.getItems().get(position), position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemChange(BreadcrumbsView view, int parentPosition, Object nextItem) {
        T nextBreadcrumb = (T) view.getItems().get(parentPosition + 1);
        nextBreadcrumb.setSelectedItem(nextItem);
        view.removeItemAfter(parentPosition + 2);
        view.notifyItemChanged(parentPosition + 1);
        onNavigateNewLocation(nextBreadcrumb, parentPosition + 1);
    }

    public abstract void onNavigateBack(T item, int position);

    public abstract void onNavigateNewLocation(T newItem, int changedPosition);
}
