/*
 * Maps a playlist model object onto one row of the "PlaylistEntity" table in a Realm database.
 * Instance getters and setters read and write that row through proxyState and the column indexes
 * in columnInfo, and realm$injectObjectContext fills both from the thread's object context. The
 * static methods move whole objects between unmanaged and managed form. copyOrUpdate and
 * insertOrUpdate write rows and recurse into MediaEntityRealmProxy for linked tracks, while
 * createDetachedCopy reads a row back into a plain MediaPlaylist2 up to a depth limit. Identity
 * maps passed through these calls as cache let an object reached twice in one operation be written
 * or copied only once.
 */
package app.media.realm;

import app.library.model.MediaPlaylist2;
import app.library.model.MediaTrack;
import io.realm.exceptions.RealmException;
import app.media.realm.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Extends the model class, so a managed row can be used wherever a MediaPlaylist2 is expected.
 * Every accessor checks that the owning Realm is valid before it touches the row.
 */
public class PlaylistEntityProxy extends MediaPlaylist2
    implements RealmObjectProxy, PlaylistEntityRealmProxyInterface {

  /**
   * Column indexes of the PlaylistEntity table, resolved by name from the live schema once, so
   * accessors index the row directly instead of looking columns up per call.
   */
  public static final class PlaylistEntityColumnInfo extends ColumnInfo {
    public long idIndex;
    public long titleIndex;
    public long createdAtIndex;
    public long modifiedAtIndex;
    public long orderIndex;
    public long mediaListIndex;
    public long mediaOrdersIndex;
    public long maxColumnIndexValue;

    public PlaylistEntityColumnInfo(OsSchemaInfo schemaInfo) {
      // The 7 matches the seven addColumnDetails calls below; adding or removing a column means
      // changing both.
      super(7, true);
      final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PlaylistEntity");
      // Each call maps a Java-side name to the stored column name and returns that column's index.
      // The two names are identical for every column here.
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
      this.createdAtIndex = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
      this.modifiedAtIndex = addColumnDetails("modifiedAt", "modifiedAt", objectSchemaInfo);
      this.orderIndex = addColumnDetails("order", "order", objectSchemaInfo);
      this.mediaListIndex = addColumnDetails("mediaList", "mediaList", objectSchemaInfo);
      this.mediaOrdersIndex = addColumnDetails("mediaOrders", "mediaOrders", objectSchemaInfo);
      // Used to size each OsObjectBuilder in copyOrUpdate, so it must cover every column index
      // above.
      this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
    }

    @Override
    public final void copy(ColumnInfo otherInfo, ColumnInfo modifiableOtherInfo) {
      final PlaylistEntityColumnInfo other = (PlaylistEntityColumnInfo) otherInfo;
      final PlaylistEntityColumnInfo modifiableOther = (PlaylistEntityColumnInfo) modifiableOtherInfo;

      modifiableOther.idIndex = other.idIndex;
      modifiableOther.titleIndex = other.titleIndex;
      modifiableOther.createdAtIndex = other.createdAtIndex;
      modifiableOther.modifiedAtIndex = other.modifiedAtIndex;
      modifiableOther.orderIndex = other.orderIndex;
      modifiableOther.mediaListIndex = other.mediaListIndex;
      modifiableOther.mediaOrdersIndex = other.mediaOrdersIndex;
      modifiableOther.maxColumnIndexValue = other.maxColumnIndexValue;
    }
  }

  /**
   * Built once in the static block below and never reassigned afterwards.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

  // Schema of the "PlaylistEntity" table as this proxy expects it.
  static {
    long[] persistedProperties = new long[7];
    long[] computedProperties = new long[0];
    // id is the only property created with both flags set to true. This matches the rest of the
    // class, which finds existing rows by their id string.
    persistedProperties[0] = Property.nativeCreatePersistedProperty("id", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), true, true);
    persistedProperties[1] = Property.nativeCreatePersistedProperty("title", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
    persistedProperties[2] = Property.nativeCreatePersistedProperty("createdAt", Property.convertFromRealmFieldType(RealmFieldType.INTEGER, true), false, false);
    persistedProperties[3] = Property.nativeCreatePersistedProperty("modifiedAt", Property.convertFromRealmFieldType(RealmFieldType.INTEGER, true), false, false);
    persistedProperties[4] = Property.nativeCreatePersistedProperty("order", Property.convertFromRealmFieldType(RealmFieldType.INTEGER, true), false, false);
    // mediaList is stored as links to rows of the MediaEntity table. mediaOrders, by contrast,
    // holds plain strings by value, so only mediaList needs nested copy or insert calls elsewhere
    // in the class.
    persistedProperties[5] = Property.nativeCreatePersistedLinkProperty("mediaList", Property.convertFromRealmFieldType(RealmFieldType.LIST, false), "MediaEntity");
    persistedProperties[6] = Property.nativeCreatePersistedProperty("mediaOrders", Property.convertFromRealmFieldType(RealmFieldType.STRING_LIST, false), false, false);
    OsObjectSchemaInfo schemaInfo = new OsObjectSchemaInfo("PlaylistEntity", null);
    OsObjectSchemaInfo.nativeAddProperties(schemaInfo.getNativePtr(), persistedProperties, computedProperties);
    expectedObjectSchemaInfo = schemaInfo;
  }

  /**
   * columnInfo and proxyState stay null until realm$injectObjectContext runs. Every accessor
   * dereferences them.
   */
  public PlaylistEntityColumnInfo columnInfo;
  public ProxyState<app.library.model.MediaPlaylist2> proxyState;
  /**
   * Wrappers created on the first get and returned on every later get, so callers share one
   * RealmList per field.
   */
  public RealmList<app.library.model.MediaTrack> mediaList;
  public RealmList<java.lang.String> mediaOrders;

  public PlaylistEntityProxy() {
    // After this, setters stop taking their under-construction branch and write straight to the
    // row with validity checks.
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Returns early once the proxy is bound, so a second call never rebinds it to another row. The
    // first call reads the realm, row, column info, default-value flag and excluded field names
    // from the thread-local context. copyOrUpdate sets that context just before constructing a
    // proxy and clears it afterwards.
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The context must hold the PlaylistEntityColumnInfo, or this cast throws ClassCastException.
    this.columnInfo = (PlaylistEntityColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<app.library.model.MediaPlaylist2>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
  }

  @Override
  @SuppressWarnings("cast")
  public void realmSet$id(String value) {
    // While the object is under construction, the incoming id is dropped silently. After that,
    // every call throws RealmException once the validity check passes, whatever the value,
    // including the id already stored.
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // The primary key can't be changed once the object exists.
    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$name() {
    // The name accessors read and write the "title" column; no column called name exists in the
    // schema above.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleIndex);
  }

  @Override
  @SuppressWarnings("cast")
  public void realmSet$name(String value) {
    // During construction, a value is written only when default values are accepted, and it goes
    // through the table rather than the row. A null name throws IllegalArgumentException on both
    // paths.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
      }
      row.getTable().setString(columnInfo.titleIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.titleIndex, (String) value);
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$createdAt() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.createdAtIndex);
  }

  @Override
  @SuppressWarnings("cast")
  public void realmSet$createdAt(long value) {
    // Same two-path pattern as the name setter. A long can't be null, so there is no null check;
    // the same holds for modifiedAt and order below.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.createdAtIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.createdAtIndex, (long) value);
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$modifiedAt() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.modifiedAtIndex);
  }

  @Override
  @SuppressWarnings("cast")
  public void realmSet$modifiedAt(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.modifiedAtIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.modifiedAtIndex, (long) value);
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$order() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.orderIndex);
  }

  @Override
  @SuppressWarnings("cast")
  public void realmSet$order(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.orderIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.orderIndex, (long) value);
  }

  @Override
  @SuppressWarnings("cast")
  public RealmList<app.library.model.MediaTrack> realmGet$mediaList() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (mediaList != null) {
      return mediaList;
    } else {
      // Wraps the row's native link list; the RealmList reads and writes that list directly, not a
      // snapshot.
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mediaListIndex);
      mediaList = new RealmList<app.library.model.MediaTrack>(app.library.model.MediaTrack.class, osList, proxyState.getRealm$realm());
      return mediaList;
    }
  }

  @Override
  @SuppressWarnings("cast")
  public void realmSet$mediaList(RealmList<app.library.model.MediaTrack> value) {
    if (proxyState.isUnderConstruction()) {
      // During construction, returns without change when defaults are refused or "mediaList" is
      // among the excluded field names.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("mediaList")) {
        return;
      }
      // Unmanaged items are copied into the Realm before they are linked.
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<app.library.model.MediaTrack> original = value;
        value = new RealmList<app.library.model.MediaTrack>();
        for (app.library.model.MediaTrack item : original) {
          // Nulls and objects that are already proxies are kept as they are. Every other item is
          // copied with copyToRealm, and the managed copy is linked in its place.
          if (item == null || item instanceof RealmObjectProxy) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mediaListIndex);
    // With equal lengths, links are overwritten slot by slot. For example, 3 new items over 3
    // stored links means setRow at 0, 1 and 2. 3 items over 2 stored links instead removes all
    // links and appends 3 rows.
    if (value != null && value.size() == osList.size()) {
      // Same length: replace the links in place.
      int objectCount = value.size();
      for (int objectIndex = 0; objectIndex < objectCount; objectIndex++) {
        app.library.model.MediaTrack realmObject = value.get(objectIndex);
        // Each item must be managed by a Realm this proxy accepts; checkValidObject is called
        // before the item is cast and its row index is read.
        proxyState.checkValidObject(realmObject);
        osList.setRow(objectIndex, ((RealmObjectProxy) realmObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    } else {
      // Clearing comes before the null check, so a null value leaves the stored list empty rather
      // than unchanged.
      OsList.nativeRemoveAll(osList.getNativePtr());
      if (value == null) {
        return;
      }
      int objectCount = value.size();
      for (int objectIndex = 0; objectIndex < objectCount; objectIndex++) {
        app.library.model.MediaTrack realmObject = value.get(objectIndex);
        proxyState.checkValidObject(realmObject);
        OsList.nativeAddRow(osList.getNativePtr(), ((RealmObjectProxy) realmObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public RealmList<java.lang.String> realmGet$mediaOrders() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (mediaOrders != null) {
      return mediaOrders;
    } else {
      // Cached the same way as mediaList, but over a native STRING_LIST value list instead of a
      // link list.
      OsList osList = proxyState.getRow$realm().getValueList(columnInfo.mediaOrdersIndex, RealmFieldType.STRING_LIST);
      mediaOrders = new RealmList<java.lang.String>(java.lang.String.class, osList, proxyState.getRealm$realm());
      return mediaOrders;
    }
  }

  @Override
  @SuppressWarnings("cast")
  public void realmSet$mediaOrders(RealmList<java.lang.String> value) {
    // Unlike mediaList, there is no copy step here, because strings are stored by value.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("mediaOrders")) {
        return;
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getValueList(columnInfo.mediaOrdersIndex, RealmFieldType.STRING_LIST);
    // The stored list is always replaced in full, and null elements become null entries. A null
    // value leaves it empty.
    OsList.nativeRemoveAll(osList.getNativePtr());
    if (value == null) {
      return;
    }
    for (java.lang.String element : value) {
      if (element == null) {
        OsList.nativeAddNull(osList.getNativePtr());
      } else {
        OsList.nativeAddString(osList.getNativePtr(), (String) element);
      }
    }
  }

  /**
   * Returns a managed playlist for object, checking in this order. First, the object itself if it
   * already belongs to a Realm at the same path. Next, a proxy cached for it earlier in this call
   * tree. Then, when update is true and a row with the same id exists, that row, overwritten with
   * object's values. Otherwise, a newly created row. Linked tracks go through
   * MediaEntityRealmProxy.copyOrUpdate with the same cache.
   */
  @SuppressWarnings("cast")
  public static app.library.model.MediaPlaylist2 copyOrUpdate(Realm realm, PlaylistEntityColumnInfo columnInfo, app.library.model.MediaPlaylist2 object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
      final ProxyState<?> cachedProxyState = cachedRealmObject.realmGet$proxyState();
      if (cachedProxyState.getRealm$realm() != null) {
        final BaseRealm otherRealm = cachedProxyState.getRealm$realm();
        // The thread check runs before the path comparison, so an object from a Realm on another
        // thread throws even when its path matches.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        // A managed object from a Realm at a different path falls through and is copied like an
        // unmanaged one.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // Maps source objects to the proxies already produced in this call tree, so an object reached
    // a second time returns the same proxy.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (app.library.model.MediaPlaylist2) cachedRealmObject;
    } else {
      app.library.model.MediaPlaylist2 realmObject = null;
      boolean canUpdate = update;
      if (canUpdate) {
        Table table = realm.getTable(app.library.model.MediaPlaylist2.class);
        long pkColumnIndex = columnInfo.idIndex;
        // Finds the row by id. NO_MATCH turns canUpdate off, so the create branch below runs
        // instead.
        long rowIndex = table.findFirstString(pkColumnIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$id());
        if (rowIndex != Table.NO_MATCH) {
          try {
            // The context has to be set while the proxy constructor runs, and is cleared in
            // finally even if construction throws. The proxy is cached at once, so later lookups
            // for this object return it.
            objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
            realmObject = new PlaylistEntityProxy();
            cache.put(object, (RealmObjectProxy) realmObject);
          } finally {
            objectContext.clear();
          }
        } else {
          canUpdate = false;
        }
      }

      if (canUpdate) {
        // Overwrite the existing row with the values of the given object.
        Table table = realm.getTable(app.library.model.MediaPlaylist2.class);
        // Every column, mediaList included, is collected in one builder. updateExistingObject then
        // writes them to the row matched by id.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addString(columnInfo.idIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$id());
        builder.addString(columnInfo.titleIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$name());
        builder.addInteger(columnInfo.createdAtIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$createdAt());
        builder.addInteger(columnInfo.modifiedAtIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$modifiedAt());
        builder.addInteger(columnInfo.orderIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$order());

        RealmList<app.library.model.MediaTrack> mediaListList = ((PlaylistEntityRealmProxyInterface) object).realmGet$mediaList();
        if (mediaListList != null) {
          RealmList<app.library.model.MediaTrack> mediaListManagedCopy = new RealmList<app.library.model.MediaTrack>();
          for (int i = 0; i < mediaListList.size(); i++) {
            MediaTrack mediaListItem = mediaListList.get(i);
            MediaTrack cachemediaList = (app.library.model.MediaTrack) cache.get(mediaListItem);
            if (cachemediaList != null) {
              mediaListManagedCopy.add(cachemediaList);
            } else {
              // On this path, nested tracks are always passed update true, whatever flag the
              // caller gave. The create branch below passes the caller's flag instead.
              mediaListManagedCopy.add(MediaEntityRealmProxy.copyOrUpdate(realm, (MediaEntityRealmProxy.MediaEntityColumnInfo) realm.getSchema().getColumnInfo(app.library.model.MediaTrack.class), mediaListItem, true, cache, flags));
            }
          }
          builder.addObjectList(columnInfo.mediaListIndex, mediaListManagedCopy);
        } else {
          // A null source list is written as an empty list, which clears the row's existing links.
          builder.addObjectList(columnInfo.mediaListIndex, new RealmList<app.library.model.MediaTrack>());
        }
        builder.addStringList(columnInfo.mediaOrdersIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$mediaOrders());
        builder.updateExistingObject();
        // realmObject is the proxy built on the matched row earlier, so after the update it
        // reflects the new values.
        return realmObject;
      } else {
        // Looks in cache again before creating; if a proxy is found for object, it is returned and
        // no row is created.
        cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
          return (app.library.model.MediaPlaylist2) cachedRealmObject;
        } else {
          // Create a new row from the given object.
          Table table = realm.getTable(app.library.model.MediaPlaylist2.class);
          // Scalar and string-list columns go in first. mediaList is filled afterwards through the
          // new proxy, once that proxy is cached, so a nested copy that reaches this object again
          // finds it.
          OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
          builder.addString(columnInfo.idIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$id());
          builder.addString(columnInfo.titleIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$name());
          builder.addInteger(columnInfo.createdAtIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$createdAt());
          builder.addInteger(columnInfo.modifiedAtIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$modifiedAt());
          builder.addInteger(columnInfo.orderIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$order());
          builder.addStringList(columnInfo.mediaOrdersIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$mediaOrders());
          UncheckedRow row = builder.createNewObject();

          final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
          // Set only for the constructor call below, which reads it in realm$injectObjectContext.
          newObjectContext.set(realm, row, realm.getSchema().getColumnInfo(app.library.model.MediaPlaylist2.class), false, Collections.<String> emptyList());
          PlaylistEntityProxy proxyObject = new PlaylistEntityProxy();
          newObjectContext.clear();
          cache.put(object, proxyObject);

          RealmList<app.library.model.MediaTrack> mediaListList = ((PlaylistEntityRealmProxyInterface) object).realmGet$mediaList();
          if (mediaListList != null) {
            RealmList<app.library.model.MediaTrack> mediaListRealmList = proxyObject.realmGet$mediaList();
            // The new row's link list is emptied and refilled. Cached managed tracks are reused;
            // the rest are copied with the caller's update flag.
            mediaListRealmList.clear();
            for (int i = 0; i < mediaListList.size(); i++) {
              MediaTrack mediaListItem = mediaListList.get(i);
              MediaTrack cachemediaList = (app.library.model.MediaTrack) cache.get(mediaListItem);
              if (cachemediaList != null) {
                mediaListRealmList.add(cachemediaList);
              } else {
                mediaListRealmList.add(MediaEntityRealmProxy.copyOrUpdate(realm, (MediaEntityRealmProxy.MediaEntityColumnInfo) realm.getSchema().getColumnInfo(app.library.model.MediaTrack.class), mediaListItem, update, cache, flags));
              }
            }
          }
          return proxyObject;
        }
      }
    }
  }

  /**
   * Resolves indexes against the given schema; it throws if the schema has no "PlaylistEntity"
   * table or lacks one of its columns.
   */
  public static PlaylistEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new PlaylistEntityColumnInfo(schemaInfo);
  }

  /**
   * Builds an unmanaged MediaPlaylist2 holding the row's values, following mediaList links one
   * level per depth. Returns null once currentDepth exceeds maxDepth. cache maps each managed
   * object to its copy and the smallest depth at which it was copied.
   */
  public static app.library.model.MediaPlaylist2 createDetachedCopy(app.library.model.MediaPlaylist2 realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    app.library.model.MediaPlaylist2 unmanagedObject;
    if (cachedObject == null) {
      // Cached before fields are filled, so a link that leads back here during the copy reuses
      // this object.
      unmanagedObject = new app.library.model.MediaPlaylist2();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Example: an object first copied at depth 2 and reached again at depth 3 returns the cached
      // copy unchanged. Reached at depth 1, the same copy is refilled and minDepth drops to 1, so
      // its links get one more level.
      if (currentDepth >= cachedObject.minDepth) {
        return (app.library.model.MediaPlaylist2) cachedObject.object;
      } else {
        // Reuse the cached object, now reached at a lower depth.
        unmanagedObject = (app.library.model.MediaPlaylist2) cachedObject.object;
        cachedObject.minDepth = currentDepth;
      }
    }
    ((PlaylistEntityRealmProxyInterface) unmanagedObject).realmSet$id(((PlaylistEntityRealmProxyInterface) realmObject).realmGet$id());
    ((PlaylistEntityRealmProxyInterface) unmanagedObject).realmSet$name(((PlaylistEntityRealmProxyInterface) realmObject).realmGet$name());
    ((PlaylistEntityRealmProxyInterface) unmanagedObject).realmSet$createdAt(((PlaylistEntityRealmProxyInterface) realmObject).realmGet$createdAt());
    ((PlaylistEntityRealmProxyInterface) unmanagedObject).realmSet$modifiedAt(((PlaylistEntityRealmProxyInterface) realmObject).realmGet$modifiedAt());
    ((PlaylistEntityRealmProxyInterface) unmanagedObject).realmSet$order(((PlaylistEntityRealmProxyInterface) realmObject).realmGet$order());

    // Deep copy of mediaList
    if (currentDepth == maxDepth) {
      ((PlaylistEntityRealmProxyInterface) unmanagedObject).realmSet$mediaList(null);
    } else {
      // Below maxDepth, each track is copied at currentDepth + 1. For example, with maxDepth 1 the
      // playlist is copied at depth 0 and its tracks at depth 1, where their own links stop. At
      // maxDepth itself, mediaList is set to null instead.
      RealmList<app.library.model.MediaTrack> managedmediaListList = ((PlaylistEntityRealmProxyInterface) realmObject).realmGet$mediaList();
      RealmList<app.library.model.MediaTrack> unmanagedmediaListList = new RealmList<app.library.model.MediaTrack>();
      ((PlaylistEntityRealmProxyInterface) unmanagedObject).realmSet$mediaList(unmanagedmediaListList);
      int nextDepth = currentDepth + 1;
      // Iterates by index over the live managed list; the new list is already attached to the
      // copy, so items appear in it as they are added.
      int size = managedmediaListList.size();
      for (int i = 0; i < size; i++) {
        MediaTrack item = MediaEntityRealmProxy.createDetachedCopy(managedmediaListList.get(i), nextDepth, maxDepth, cache);
        unmanagedmediaListList.add(item);
      }
    }

    // Deep copy of mediaOrders
    ((PlaylistEntityRealmProxyInterface) unmanagedObject).realmSet$mediaOrders(new RealmList<java.lang.String>());
    ((PlaylistEntityRealmProxyInterface) unmanagedObject).realmGet$mediaOrders().addAll(((PlaylistEntityRealmProxyInterface) realmObject).realmGet$mediaOrders());
    // mediaOrders is copied into a fresh list at every depth, even at maxDepth, because its
    // strings carry no links.
    return unmanagedObject;
  }

  /**
   * Writes object directly into the table without creating proxies and returns its row index. An
   * object already managed by a Realm at the same path just returns its own index. Otherwise, the
   * row with the same id is reused or created, and every column is overwritten. cache maps written
   * objects to row indexes, so linked tracks are inserted once.
   */
  public static long insertOrUpdate(Realm realm, app.library.model.MediaPlaylist2 object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy) {
      final ProxyState<?> objectProxyState = ((RealmObjectProxy) object).realmGet$proxyState();
      if (objectProxyState.getRealm$realm() != null && objectProxyState.getRealm$realm().getPath().equals(realm.getPath())) {
        return objectProxyState.getRow$realm().getIndex();
      }
    }
    Table table = realm.getTable(app.library.model.MediaPlaylist2.class);
    long tableNativePtr = table.getNativePtr();
    PlaylistEntityColumnInfo columnInfo = (PlaylistEntityColumnInfo) realm.getSchema().getColumnInfo(app.library.model.MediaPlaylist2.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = ((PlaylistEntityRealmProxyInterface) object).realmGet$id();
    long rowIndex = Table.NO_MATCH;
    // A null id skips the search and is passed to createRowWithPrimaryKey as null.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    // Recorded before the links are written, so a nested insert that reaches this object again
    // gets this row instead of writing it a second time.
    cache.put(object, rowIndex);
    String titleValue = ((PlaylistEntityRealmProxyInterface) object).realmGet$name();
    // On this path, a null title is written with nativeSetNull; no exception is raised, unlike
    // realmSet$name.
    if (titleValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, titleValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$createdAt(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.modifiedAtIndex, rowIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$modifiedAt(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.orderIndex, rowIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$order(), false);

    // A fresh OsList over the row's link column; its size is compared with the source list to
    // choose in-place replacement or a full rewrite.
    OsList mediaListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaListIndex);
    RealmList<app.library.model.MediaTrack> mediaListList = ((PlaylistEntityRealmProxyInterface) object).realmGet$mediaList();
    if (mediaListList != null && mediaListList.size() == mediaListOsList.size()) {
      // Same length: replace the links in place.
      int objects = mediaListList.size();
      for (int i = 0; i < objects; i++) {
        MediaTrack mediaListItem = mediaListList.get(i);
        Long cacheItemIndexmediaList = cache.get(mediaListItem);
        if (cacheItemIndexmediaList == null) {
          // Tracks not yet in cache are written through MediaEntityRealmProxy.insertOrUpdate, and
          // the row index it returns is linked.
          cacheItemIndexmediaList = MediaEntityRealmProxy.insertOrUpdate(realm, mediaListItem, cache);
        }
        mediaListOsList.setRow(i, cacheItemIndexmediaList);
      }
    } else {
      // A differing length or a null source empties the link list. Only a non-null source is then
      // appended item by item.
      OsList.nativeRemoveAll(mediaListOsList.getNativePtr());
      if (mediaListList != null) {
        for (MediaTrack mediaListItem : mediaListList) {
          Long cacheItemIndexmediaList = cache.get(mediaListItem);
          if (cacheItemIndexmediaList == null) {
            cacheItemIndexmediaList = MediaEntityRealmProxy.insertOrUpdate(realm, mediaListItem, cache);
          }
          OsList.nativeAddRow(mediaListOsList.getNativePtr(), cacheItemIndexmediaList);
        }
      }
    }

    OsList mediaOrdersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaOrdersIndex);
    // mediaOrders is always cleared and rewritten in full. A null source leaves it empty, and null
    // elements become null entries.
    OsList.nativeRemoveAll(mediaOrdersOsList.getNativePtr());
    RealmList<java.lang.String> mediaOrdersList = ((PlaylistEntityRealmProxyInterface) object).realmGet$mediaOrders();
    if (mediaOrdersList != null) {
      for (java.lang.String mediaOrdersItem : mediaOrdersList) {
        if (mediaOrdersItem == null) {
          OsList.nativeAddNull(mediaOrdersOsList.getNativePtr());
        } else {
          OsList.nativeAddString(mediaOrdersOsList.getNativePtr(), mediaOrdersItem);
        }
      }
    }
    return rowIndex;
  }

  /**
   * Applies the same per-object steps as the single insertOrUpdate, but looks up the table and
   * column info once for the whole iterator. Every element must be a MediaPlaylist2, or the cast
   * throws ClassCastException. Row indexes are left in cache, not returned.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(app.library.model.MediaPlaylist2.class);
    long tableNativePtr = table.getNativePtr();
    PlaylistEntityColumnInfo columnInfo = (PlaylistEntityColumnInfo) realm.getSchema().getColumnInfo(app.library.model.MediaPlaylist2.class);
    long pkColumnIndex = columnInfo.idIndex;
    while (objects.hasNext()) {
      app.library.model.MediaPlaylist2 object = (app.library.model.MediaPlaylist2) objects.next();
      // Objects already written, by an earlier element or a nested insert, are skipped entirely.
      if (cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy) {
        final ProxyState<?> objectProxyState = ((RealmObjectProxy) object).realmGet$proxyState();
        if (objectProxyState.getRealm$realm() != null && objectProxyState.getRealm$realm().getPath().equals(realm.getPath())) {
          // Managed objects at the same path are only recorded with their existing row index; none
          // of their columns are written.
          cache.put(object, objectProxyState.getRow$realm().getIndex());
          continue;
        }
      }
      // From here the steps match the single-object method: find or create the row by id, then
      // overwrite scalars, links and strings.
      String primaryKeyValue = ((PlaylistEntityRealmProxyInterface) object).realmGet$id();
      long rowIndex = Table.NO_MATCH;
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      }
      cache.put(object, rowIndex);
      String titleValue = ((PlaylistEntityRealmProxyInterface) object).realmGet$name();
      if (titleValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, titleValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$createdAt(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.modifiedAtIndex, rowIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$modifiedAt(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.orderIndex, rowIndex, ((PlaylistEntityRealmProxyInterface) object).realmGet$order(), false);

      OsList mediaListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaListIndex);
      RealmList<app.library.model.MediaTrack> mediaListList = ((PlaylistEntityRealmProxyInterface) object).realmGet$mediaList();
      if (mediaListList != null && mediaListList.size() == mediaListOsList.size()) {
        // Same length: replace the links in place.
        int objectCount = mediaListList.size();
        for (int i = 0; i < objectCount; i++) {
          MediaTrack mediaListItem = mediaListList.get(i);
          Long cacheItemIndexmediaList = cache.get(mediaListItem);
          if (cacheItemIndexmediaList == null) {
            cacheItemIndexmediaList = MediaEntityRealmProxy.insertOrUpdate(realm, mediaListItem, cache);
          }
          mediaListOsList.setRow(i, cacheItemIndexmediaList);
        }
      } else {
        OsList.nativeRemoveAll(mediaListOsList.getNativePtr());
        if (mediaListList != null) {
          for (MediaTrack mediaListItem : mediaListList) {
            Long cacheItemIndexmediaList = cache.get(mediaListItem);
            if (cacheItemIndexmediaList == null) {
              cacheItemIndexmediaList = MediaEntityRealmProxy.insertOrUpdate(realm, mediaListItem, cache);
            }
            OsList.nativeAddRow(mediaListOsList.getNativePtr(), cacheItemIndexmediaList);
          }
        }
      }

      OsList mediaOrdersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaOrdersIndex);
      OsList.nativeRemoveAll(mediaOrdersOsList.getNativePtr());
      RealmList<java.lang.String> mediaOrdersList = ((PlaylistEntityRealmProxyInterface) object).realmGet$mediaOrders();
      if (mediaOrdersList != null) {
        for (java.lang.String mediaOrdersItem : mediaOrdersList) {
          if (mediaOrdersItem == null) {
            OsList.nativeAddNull(mediaOrdersOsList.getNativePtr());
          } else {
            OsList.nativeAddString(mediaOrdersOsList.getNativePtr(), mediaOrdersItem);
          }
        }
      }
    }
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    // Lets the copy and insert methods reach this proxy's realm and row, to compare paths and read
    // row indexes.
    return proxyState;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // An invalid object prints a fixed string without touching the row.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Lists appear only as counts; for example, three linked tracks print as
    // "RealmList<MediaEntity>[3]".
    StringBuilder stringBuilder = new StringBuilder("PlaylistEntity = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{title:");
    stringBuilder.append(realmGet$name());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{createdAt:");
    stringBuilder.append(realmGet$createdAt());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{modifiedAt:");
    stringBuilder.append(realmGet$modifiedAt());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{order:");
    stringBuilder.append(realmGet$order());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mediaList:");
    stringBuilder.append("RealmList<MediaEntity>[").append(realmGet$mediaList().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mediaOrders:");
    stringBuilder.append("RealmList<String>[").append(realmGet$mediaOrders().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // Built from the realm path, table name and row index, the same three values equals compares,
    // so equal proxies hash alike.
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the long into an int. Row index 5 gives 5, and 2^32 gives 1, because the shifted high
    // half 1 XORs into the low bits and the cast drops the rest.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    // Two proxies are equal only when they have the same class, the same Realm path, the same
    // table name and the same row index. Field values are never compared.
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PlaylistEntityProxy aPlaylistEntity = (PlaylistEntityProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aPlaylistEntity.proxyState.getRealm$realm().getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aPlaylistEntity.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Rows at the same path and table but with different indexes are different objects, even if
    // every column holds the same value.
    if (proxyState.getRow$realm().getIndex() != aPlaylistEntity.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }
}
