// Stand-in for fython's BreadcrumbsView (moe.feng.common.view.breadcrumbs, not served here): a small replacement with the members this app calls.
package moe.feng.common.view.breadcrumbs;

import moe.feng.common.view.breadcrumbs.model.IBreadcrumbItem;

/** Told when a crumb is tapped or when another entry is picked from a crumb's list. */
public interface BreadcrumbsCallback<T extends IBreadcrumbItem> {

    void onItemClick(BreadcrumbsView view, int position);

    void onItemChange(BreadcrumbsView view, int parentPosition, Object nextItem);
}
