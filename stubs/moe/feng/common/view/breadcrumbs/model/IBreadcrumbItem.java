// Stand-in for fython's BreadcrumbsView (moe.feng.common.view.breadcrumbs, not served here): a small replacement with the members this app calls.
package moe.feng.common.view.breadcrumbs.model;

import android.os.Parcelable;

import java.util.List;

/**
 * One crumb: the entries it can switch between (getItems) and the one selected, which is the
 * crumb's label.
 */
public interface IBreadcrumbItem<E> extends Parcelable, Iterable<E> {

    void setSelectedItem(E selectedItem);

    E getSelectedItem();

    /** True when the crumb has other entries to switch to. */
    boolean hasMoreSelect();

    List<E> getItems();
}
