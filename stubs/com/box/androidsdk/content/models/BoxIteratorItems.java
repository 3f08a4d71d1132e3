// Stand-in for the Box Android SDK (not served here): signs a local account in with a token from
// localserver.LocalAccounts (no OAuth screen) and lists folders over HTTP, with the members this app calls.
package com.box.androidsdk.content.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** One page of a folder listing. */
public class BoxIteratorItems extends BoxObject implements Iterable<BoxItem> {
    private final List<BoxItem> entries;
    private final Long totalCount;

    public BoxIteratorItems(List<BoxItem> entries, Long totalCount) {
        this.entries = new ArrayList<>(entries);
        this.totalCount = totalCount;
    }

    public int size() {
        return entries.size();
    }

    public BoxItem get(int index) {
        return entries.get(index);
    }

    public Long fullSize() {
        return totalCount;
    }

    @Override
    public Iterator<BoxItem> iterator() {
        return entries.iterator();
    }
}
