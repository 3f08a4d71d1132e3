/*
 * Runs list work against an open Realm passed as the argument. Branch 0 loads every object of the
 * repository's entity type and returns detached copies; branch 1 inserts the held list in one
 * transaction and returns that same list.
 */
package unnamed;

import app.media.sync.realm.EntityRealmRepository;

import io.realm.Realm;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RealmListAction extends Lambda implements Function1 {
    /**
     * 0 reads and 1 writes; any other value throws NullPointerException from invoke.
     */
    public final int branch;
    public final Object source;

    @Override
    public final Object invoke(Object arg0) {
        switch (branch) {
            case 0:
                Realm realm = (Realm) arg0;
                Intrinsics.checkNotNullParameter(realm, "realm");
                // copyFromRealm yields unmanaged copies, so the result stays usable after the
                // Realm instance is closed.
                List allData = realm.copyFromRealm(realm.where(((EntityRealmRepository) source).getEntityInfo().getType()).findAll());
                Intrinsics.checkNotNullExpressionValue(allData, "realm.copyFromRealm(query.findAll())");
                return allData;
            case 1:
                Realm realm2 = (Realm) arg0;
                Intrinsics.checkNotNullParameter(realm2, "realm");
                // An empty list opens no transaction and is returned as is.
                if (!((List) source).isEmpty()) {
                    realm2.beginTransaction();
                    // Write the list through the schema mediator inside the open transaction
                    Collection items = (List) source;
                    if (!realm2.isInTransaction()) {
                        throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
                    }
                    if (items == null) {
                        throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
                    }
                    if (!items.isEmpty()) {
                        // insert stores the objects without returning managed instances, so the
                        // list in source remains unmanaged.
                        realm2.insert(items);
                    }
                    realm2.commitTransaction();
                }
                return (List) source;
            default:
                throw null;
        }
    }

    public RealmListAction(int branch, Object source) {
        super(1);
        this.branch = branch;
        this.source = source;
    }
}
