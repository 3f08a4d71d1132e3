package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.model.PagedList;
import app.cloud.mapper.BoxCloudFileMapper;
import app.cloud.mapper.DropboxCloudFileMapper;
import app.media.sync.dropbox.DropboxClientHolder;
import app.media.sync.dropbox.DropboxSessionHolder;
import app.main.data.source.CloudFileRepository;
import app.drive.files.CloudFileSource;
import com.box.androidsdk.content.auth.BoxAuthentication;
import com.box.androidsdk.content.models.BoxItem;
import com.box.androidsdk.content.models.BoxIteratorItems;
import com.box.androidsdk.content.models.BoxSession;
import com.box.androidsdk.content.requests.BoxRequestsFolder;
import com.code.domain.app.model.CloudFile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Lists the folders and audio files of one cloud folder. Type 1 reads Dropbox through
 * CloudFileSource and type 0 reads Box through CloudFileRepository. A null folder means the root.
 * Exceptions, checked ones included, leave unchanged.
 */
public final class CloudFileLoader extends Lambda implements Function0 {
    public final int type;
    public final Object source;
    public final Object folder;

    public CloudFileLoader(int type, Object source, Object folder) {
        super(0);
        this.type = type;
        this.source = source;
        this.folder = folder;
    }

    @Override
    public final Object invoke() {
        try {
            int i = this.type;
            if (i != 0) {
                if (i == 1) {
                    Context context = ((CloudFileSource) this.source).context;
                    Intrinsics.checkNotNullParameter(context, "context");
                    // Resolve the app_name string resource, 0 when it cannot be found
                    int identifier;
                    try {
                        String packageName = context.getPackageName();
                        identifier = context.getResources().getIdentifier("app_name", "string", packageName);
                    } catch (Exception e) {
                        Log.e("Error", e.getMessage(), e);
                        identifier = 0;
                    }
                    // Without an app_name resource, string concatenation makes the preferences
                    // name "nullDropbox_Prefs".
                    String string = identifier != 0 ? context.getString(identifier) : null;
                    SharedPreferences preferences = context.getSharedPreferences(string + "Dropbox_Prefs", 0);
                    Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere…xt.MODE_PRIVATE\n        )");
                    // A missing or empty token leaves the client unset, and an empty PagedList is
                    // returned.
                    String string2 = preferences.getString("access-token", null);
                    Intrinsics.checkNotNullParameter(context, "context");
                    // The config and client are built once and kept in static holders. Later calls
                    // reuse them, even if the stored token changes.
                    if (DropboxSessionHolder.client == null && (string2 != null && string2.length() != 0)) {
                        Intrinsics.checkNotNullParameter(context, "context");
                        if (DropboxClientHolder.config == null) {
                            Intrinsics.checkNotNullParameter(context, "context");
                            int identifier2;
                            try {
                                String packageName = context.getPackageName();
                                identifier2 = context.getResources().getIdentifier("app_name", "string", packageName);
                            } catch (Exception e) {
                                Log.e("Error", e.getMessage(), e);
                                identifier2 = 0;
                            }
                            String string3;
                            if (identifier2 != 0) {
                                string3 = context.getString(identifier2);
                            } else {
                                string3 = null;
                            }
                            // The client identifier is required. Without an app_name resource the
                            // config cannot be built.
                            if (string3 == null) {
                                throw new NullPointerException("clientIdentifier");
                            }
                            e3.q.a.l0.t defaultConfig = e3.q.a.l0.t.e;
                            o3.a1 builder = new o3.a1();
                            builder.b(e3.q.a.l0.d.a, TimeUnit.MILLISECONDS);
                            builder.c(e3.q.a.l0.d.b, TimeUnit.MILLISECONDS);
                            // The value passed to c is reused here for A. All timeouts are in
                            // milliseconds.
                            long writeTimeout = e3.q.a.l0.d.b;
                            TimeUnit unit = TimeUnit.MILLISECONDS;
                            Intrinsics.checkNotNullParameter(unit, "unit");
                            builder.A = o3.u1.c.e("timeout", writeTimeout, unit);
                            SSLSocketFactory sslSocketFactory = e3.q.a.l0.p.b;
                            X509TrustManager trustManager = e3.q.a.l0.p.a_3;
                            Intrinsics.checkNotNullParameter(sslSocketFactory, "sslSocketFactory");
                            Intrinsics.checkNotNullParameter(trustManager, "trustManager");
                            // D is cleared only when the socket factory or trust manager differs
                            // from the one already on the builder.
                            if (!Intrinsics.areEqual(sslSocketFactory, builder.q) || !Intrinsics.areEqual(trustManager, builder.r_2)) {
                                builder.D = null;
                            }
                            builder.q = sslSocketFactory;
                            Intrinsics.checkNotNullParameter(trustManager, "trustManager");
                            o3.u1.l.p platformCompanion = o3.u1.l.q.c_3;
                            builder.w = o3.u1.l.q.a_3.b(trustManager);
                            builder.r_2 = trustManager;
                            o3.c1 httpClient = new o3.c1(builder);
                            e3.q.a.l0.j requestor = new e3.q.a.l0.j(httpClient);
                            DropboxClientHolder.config = new e3.q.a.w(string3, null, requestor, 0, null);
                        }
                        e3.q.a.w config = DropboxClientHolder.config;
                        Intrinsics.checkNotNull(config);
                        DropboxSessionHolder.client = new e3.q.a.q0.b(config, string2);
                    }
                    e3.q.a.q0.b client = DropboxSessionHolder.client;
                    PagedList pagedList;
                    if (client != null) {
                        pagedList = new PagedList<>();
                        CloudFile cloudFile = (CloudFile) this.folder;
                        String path;
                        // A null folder or path lists the root, sent as the empty path.
                        if (cloudFile == null || (path = cloudFile.path) == null) {
                            path = "";
                        }
                        pagedList.setItems(new ArrayList<>());
                        // The whole folder is gathered below before returning, so the result is a
                        // single page.
                        pagedList.nextKey = "-1";
                        e3.q.a.q0.h.a files = client.a;
                        if (files == null) {
                            throw null;
                        }
                        e3.q.a.q0.h.u folderArg = new e3.q.a.q0.h.u(path, false, false, false, false, true, null, null, null, true);
                        e3.q.a.q0.h.g0 folderResult;
                        try {
                            // Lets the checked exception below be caught
                            if (false) {
                                throw (e3.q.a.z) null;
                            }
                            folderResult = (e3.q.a.q0.h.g0) files.a.e(files.a.b.a, "2/files/list_folder", folderArg, false,
                                    e3.q.a.q0.h.t.b, e3.q.a.q0.h.f0.b, e3.q.a.q0.h.b0.b);
                        } catch (e3.q.a.z e) {
                            String requestId = e.requestId;
                            e3.q.a.c0 userMessage = e.userMessage;
                            e3.q.a.q0.h.d0 errValue = (e3.q.a.q0.h.d0) e.errValue;
                            // An API error is rethrown as the list_folder exception, keeping
                            // request id, user message and error value.
                            throw new e3.q.a.q0.h.e0("2/files/list_folder", requestId, userMessage, errValue);
                        }
                        Iterable entries = folderResult.a;
                        Intrinsics.checkNotNullExpressionValue(entries, "folderResult.entries");
                        DropboxCloudFileMapper dropboxCloudFileMapper = ((CloudFileSource) this.source).fileMapper;
                        if (dropboxCloudFileMapper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mapper");
                            throw null;
                        }
                        ArrayList arrayList = new ArrayList(e3.e0.e7.J(entries, 10));
                        for (e3.q.a.q0.h.q0 file : (Iterable<e3.q.a.q0.h.q0>) entries) {
                            arrayList.add(dropboxCloudFileMapper.map(file));
                        }
                        List allFiles = k3.o.h.C(arrayList);
                        // Keep fetching pages while the folder listing has more entries
                        while (folderResult.c) {
                            // Each response carries the cursor that list_folder/continue needs to
                            // return the next page.
                            String cursor = folderResult.b;
                            e3.q.a.q0.h.w continueArg = new e3.q.a.q0.h.w(cursor);
                            try {
                                if (false) {
                                    throw (e3.q.a.z) null;
                                }
                                folderResult = (e3.q.a.q0.h.g0) files.a.e(files.a.b.a, "2/files/list_folder/continue", continueArg, false,
                                        e3.q.a.q0.h.v.b, e3.q.a.q0.h.f0.b, e3.q.a.q0.h.x.b);
                            } catch (e3.q.a.z e) {
                                String requestId = e.requestId;
                                e3.q.a.c0 userMessage = e.userMessage;
                                e3.q.a.q0.h.z errValue = (e3.q.a.q0.h.z) e.errValue;
                                // Errors from the continue call are wrapped the same way, under
                                // their own endpoint name.
                                throw new e3.q.a.q0.h.a0("2/files/list_folder/continue", requestId, userMessage, errValue);
                            }
                            Iterable nextEntries = folderResult.a;
                            Intrinsics.checkNotNullExpressionValue(nextEntries, "folderResult.entries");
                            DropboxCloudFileMapper dropboxCloudFileMapper2 = ((CloudFileSource) this.source).fileMapper;
                            if (dropboxCloudFileMapper2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mapper");
                                throw null;
                            }
                            ArrayList arrayList2 = new ArrayList(e3.e0.e7.J(nextEntries, 10));
                            for (e3.q.a.q0.h.q0 file2 : (Iterable<e3.q.a.q0.h.q0>) nextEntries) {
                                arrayList2.add(dropboxCloudFileMapper2.map(file2));
                            }
                            ((ArrayList) allFiles).addAll(arrayList2);
                        }
                        // Folders are always kept. Files without a MIME type are always dropped.
                        // Other files are kept only when their MIME type passes the "audio/" test.
                        ArrayList audioFiles = new ArrayList();
                        for (Object next : (ArrayList) allFiles) {
                            CloudFile it = (CloudFile) next;
                            boolean isAudioOrFolder = true;
                            if (!it.isDirectory) {
                                String mimeType = it.mimeType;
                                if (mimeType == null || !k3.y.f.c(mimeType, "audio/", false, 2)) {
                                    isAudioOrFolder = false;
                                }
                            }
                            if (isAudioOrFolder) {
                                audioFiles.add(next);
                            }
                        }
                        pagedList.setItems(k3.o.h.C(audioFiles));
                    } else {
                        // With no client an empty list is returned rather than an error.
                        pagedList = new PagedList<>();
                    }
                    return pagedList;
                }
                throw null;
            }
            PagedList result = new PagedList<>();
            Object sessionDefaults = BoxSession.e;
            Context context = ((CloudFileRepository) this.source).context;
            BoxSession boxSession = new BoxSession(context);
            CloudFile cloudFile2 = (CloudFile) this.folder;
            String id;
            if (cloudFile2 == null || (id = cloudFile2.id) == null) {
                // A null folder or id lists the Box root folder, id "0".
                id = "0";
            }
            StringBuilder builder = new StringBuilder();
            Object[] objArr = new Object[2];
            Object[] objArr2 = new Object[1];
            BoxAuthentication.BoxAuthenticationInfo info = boxSession.mAuthInfo;
            // The API base uses the session's base domain when its auth info has one. The URL is
            // then built as base/folders/id/items.
            objArr2[0] = info != null && info.getBaseDomain() != null ? String.format("https://api.%s/2.0", boxSession.mAuthInfo.getBaseDomain()) : "https://api.box.com/2.0";
            objArr[0] = String.format("%s/folders", objArr2);
            objArr[1] = id;
            String url = builder.append(String.format("%s/%s", objArr)).append("/items").toString();
            // A single request is made, so only the items in this one response are listed.
            Iterable items = (BoxIteratorItems) new BoxRequestsFolder.GetFolderItems(id, url, boxSession).p();
            Intrinsics.checkNotNullExpressionValue(items, "items");
            BoxCloudFileMapper boxCloudFileMapper = ((CloudFileRepository) this.source).fileMapper;
            ArrayList mappedFiles = new ArrayList(e3.e0.e7.J(items, 10));
            for (BoxItem file22 : (Iterable<BoxItem>) items) {
                mappedFiles.add(boxCloudFileMapper.map(file22));
            }
            ArrayList arrayList3 = new ArrayList();
            for (Object next2 : mappedFiles) {
                CloudFile it2 = (CloudFile) next2;
                boolean isAudioOrFolder2 = true;
                if (!it2.isDirectory) {
                    String mimeType2 = it2.mimeType;
                    if (mimeType2 == null || !k3.y.f.c(mimeType2, "audio/", false, 2)) {
                        isAudioOrFolder2 = false;
                    }
                }
                if (isAudioOrFolder2) {
                    arrayList3.add(next2);
                }
            }
            result.setItems(k3.o.h.C(arrayList3));
            result.nextKey = "-1";
            return result;
        } catch (Throwable th) {
            // Lets any Throwable, checked ones included, leave invoke without being wrapped.
            throw rethrow(th);
        }
    }

    /**
     * T is erased, so this throws the original object while callers can still write throw
     * rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
