/*
 * Lists the audio files and folders inside one cloud folder as a no-argument callable, with type
 * picking the service: 0 reads a Box folder through a BoxSession made from the source's context,
 * and 1 reads a Dropbox folder through a DbxClientV2. On the Dropbox path, the request config and
 * client are built once from the token kept in shared preferences and stored in the static fields
 * of DropboxClientHolder and DropboxSessionHolder, so later calls reuse them. Both paths map raw
 * entries to CloudFile through the source's mapper and keep only directories and entries whose
 * MIME type starts with audio/. They return the result in a PagedList whose next key is -1. Any
 * throwable, checked ones included, leaves unchanged through rethrow.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.model.PagedList;
import app.cloud.mapper.BoxCloudFileMapper;
import app.cloud.mapper.DropboxCloudFileMapper;
import app.media.sync.dropbox.DropboxClientHolder;
import app.media.sync.dropbox.DropboxSessionHolder;
import app.drive.files.CloudFileDataSource;
import app.cloud.viewer.CloudHosts;
import app.drive.files.CloudFileSource;
import com.box.androidsdk.content.auth.BoxAuthentication;
import com.box.androidsdk.content.models.BoxItem;
import com.box.androidsdk.content.models.BoxIteratorItems;
import com.box.androidsdk.content.models.BoxSession;
import com.box.androidsdk.content.requests.BoxRequestsFolder;
import com.code.domain.app.model.CloudFile;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.http.SSLConfig;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.DbxUserFilesRequests;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;

/**
 * The fields are set once in the constructor. For type 1, source must be a CloudFileSource; for
 * type 0, it must be a CloudFileDataSource. Folder must be a CloudFile or null, or the casts in
 * invoke fail with ClassCastException.
 */
public final class CloudFileLoader extends Lambda implements Function0 {
    /**
     * 0 selects the Box listing and 1 the Dropbox listing; any other value ends in a thrown
     * exception.
     */
    public final int type;
    public final Object source;
    /**
     * Null means the root folder, which becomes an empty path for Dropbox and id 0 for Box.
     */
    public final Object folder;

    public CloudFileLoader(int type, Object source, Object folder) {
        // Declares an arity of zero, matching Function0.
        super(0);
        this.type = type;
        this.source = source;
        this.folder = folder;
    }

    @Override
    public final Object invoke() {
        // Wrapping the whole body lets checked Dropbox and Box exceptions leave invoke through
        // rethrow, even though invoke declares none.
        try {
            int i = this.type;
            if (i != 0) {
                if (i == 1) {
                    // Type 1: Dropbox.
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
                    // With an app name such as MyApp, the preferences file is MyAppDropbox_Prefs.
                    // Without the resource, string is null and concatenation makes the file name
                    // nullDropbox_Prefs.
                    String string = identifier != 0 ? context.getString(identifier) : null;
                    // Mode 0 is MODE_PRIVATE.
                    SharedPreferences preferences = context.getSharedPreferences(string + "Dropbox_Prefs", 0);
                    Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere…xt.MODE_PRIVATE\n        )");
                    // Null or empty when no token has been saved, and then no client is built.
                    String string2 = preferences.getString("access-token", null);
                    Intrinsics.checkNotNullParameter(context, "context");
                    // A session is built only when none exists yet and a non-empty token is
                    // stored. A session built once keeps its original token for all later calls in
                    // the process, because this check skips rebuilding it.
                    if (DropboxSessionHolder.session == null && (string2 != null && string2.length() != 0)) {
                        Intrinsics.checkNotNullParameter(context, "context");
                        // The request config is shared by all sessions and built at most once.
                        if (DropboxClientHolder.client == null) {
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
                            // Without an app_name resource there is no client identifier, and
                            // building the config stops here with a NullPointerException.
                            if (string3 == null) {
                                throw new NullPointerException("clientIdentifier");
                            }
                            StandardHttpRequestor.Config defaultConfig = StandardHttpRequestor.Config.DEFAULT_INSTANCE;
                            OkHttpClient.Builder builder = new OkHttpClient.Builder();
                            // The connect and read timeouts take the Dropbox SDK's default values.
                            builder.connectTimeout(HttpRequestor.DEFAULT_CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
                            builder.readTimeout(HttpRequestor.DEFAULT_READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
                            // The read timeout is reused here as the write timeout. All timeouts
                            // are in milliseconds.
                            long writeTimeout = HttpRequestor.DEFAULT_READ_TIMEOUT_MILLIS;
                            TimeUnit unit = TimeUnit.MILLISECONDS;
                            Intrinsics.checkNotNullParameter(unit, "unit");
                            builder.writeTimeout(writeTimeout, unit);
                            // Every Dropbox request made with this client passes through the
                            // shared CloudHosts interceptor.
                            builder.addInterceptor(CloudHosts.interceptor);
                            SSLSocketFactory sslSocketFactory = SSLConfig.getSSLSocketFactory();
                            X509TrustManager trustManager = SSLConfig.getTrustManager();
                            // The builder keeps its route database only when the socket factory
                            // and trust manager are the ones it already has.
                            builder.sslSocketFactory(sslSocketFactory, trustManager);
                            OkHttpClient httpClient = builder.build();
                            OkHttp3Requestor requestor = new OkHttp3Requestor(httpClient);
                            DropboxClientHolder.client = new DbxRequestConfig(string3, null, requestor);
                        }
                        DbxRequestConfig config = DropboxClientHolder.client;
                        Intrinsics.checkNotNull(config);
                        // Pairs the shared config with the stored access token.
                        DropboxSessionHolder.session = new DbxClientV2(config, string2);
                    }
                    // Stays null when no token is stored. In that case the method returns an empty
                    // PagedList without setting items or a next key.
                    DbxClientV2 client = DropboxSessionHolder.session;
                    PagedList pagedList;
                    if (client != null) {
                        pagedList = new PagedList<>();
                        CloudFile cloudFile = (CloudFile) this.folder;
                        String path;
                        // A null folder, or a folder with a null path, lists the root, which
                        // Dropbox addresses as the empty string.
                        if (cloudFile == null || (path = cloudFile.path) == null) {
                            path = "";
                        }
                        pagedList.setItems(new ArrayList<>());
                        // The next key is -1 here and in the Box branch, because all entries are
                        // gathered in this one call instead of being handed out in pages.
                        pagedList.setNextKey("-1");
                        DbxUserFilesRequests files = client.files();
                        // 2/files/list_folder, not recursive, mounted folders and non-downloadable
                        // files included. An API error comes as ListFolderErrorException, keeping
                        // request id, user message and error value.
                        ListFolderResult folderResult = files.listFolder(path);
                        Iterable entries = folderResult.getEntries();
                        Intrinsics.checkNotNullExpressionValue(entries, "folderResult.entries");
                        // The mapper is a late-initialized property of the source. If it is not
                        // yet set, the listing stops with an UninitializedPropertyAccessException
                        // before anything is mapped.
                        DropboxCloudFileMapper dropboxCloudFileMapper = ((CloudFileSource) this.source).fileMapper;
                        if (dropboxCloudFileMapper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mapper");
                            throw null;
                        }
                        // The initial capacity is the entry count when entries is a Collection,
                        // else 10.
                        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(entries, 10));
                        for (Metadata file : (Iterable<Metadata>) entries) {
                            arrayList.add(dropboxCloudFileMapper.map(file));
                        }
                        // Copied into a mutable list so that entries from later pages can be
                        // appended.
                        List allFiles = CollectionsKt.toMutableList(arrayList);
                        // Keep fetching pages while the folder listing has more entries
                        while (folderResult.getHasMore()) {
                            // Each pass replaces folderResult with the next page, so the loop
                            // stops after the first page whose hasMore is false.
                            String cursor = folderResult.getCursor();
                            // Errors from the continue call come as ListFolderContinueErrorException.
                            folderResult = files.listFolderContinue(cursor);
                            Iterable nextEntries = folderResult.getEntries();
                            Intrinsics.checkNotNullExpressionValue(nextEntries, "folderResult.entries");
                            // The mapper is read again for each page, with the same uninitialized
                            // check as for the first page.
                            DropboxCloudFileMapper dropboxCloudFileMapper2 = ((CloudFileSource) this.source).fileMapper;
                            if (dropboxCloudFileMapper2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mapper");
                                throw null;
                            }
                            ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(nextEntries, 10));
                            for (Metadata file2 : (Iterable<Metadata>) nextEntries) {
                                arrayList2.add(dropboxCloudFileMapper2.map(file2));
                            }
                            ((ArrayList) allFiles).addAll(arrayList2);
                        }
                        // Example: a folder, song.mp3 typed audio/mpeg and notes.txt typed
                        // text/plain give the folder and song.mp3. A file with a null MIME type is
                        // dropped, and so is one typed Audio/mpeg, since the prefix test is
                        // case-sensitive.
                        ArrayList audioFiles = new ArrayList();
                        for (Object next : (ArrayList) allFiles) {
                            CloudFile it = (CloudFile) next;
                            boolean isAudioOrFolder = true;
                            if (!it.isDirectory) {
                                String mimeType = it.mimeType;
                                if (mimeType == null || !StringsKt.startsWith(mimeType, "audio/", false)) {
                                    isAudioOrFolder = false;
                                }
                            }
                            if (isAudioOrFolder) {
                                audioFiles.add(next);
                            }
                        }
                        // Replaces the empty list set before the listing.
                        pagedList.setItems(CollectionsKt.toMutableList(audioFiles));
                    } else {
                        pagedList = new PagedList<>();
                    }
                    return pagedList;
                }
                // Type values other than 0 and 1 are not handled and end in a thrown exception.
                throw null;
            }
            // Type 0: Box.
            PagedList result = new PagedList<>();
            Object sessionDefaults = BoxSession.AUTH_CREATION_EXECUTOR;
            Context context = ((CloudFileDataSource) this.source).context;
            // A new BoxSession is made from the context on every call, and its stored auth info
            // decides the API domain.
            BoxSession boxSession = new BoxSession(context);
            CloudFile cloudFile2 = (CloudFile) this.folder;
            String id;
            // A null folder, or a folder with a null id, lists the Box root folder, whose id is 0.
            if (cloudFile2 == null || (id = cloudFile2.id) == null) {
                id = "0";
            }
            StringBuilder builder = new StringBuilder();
            Object[] objArr = new Object[2];
            Object[] objArr2 = new Object[1];
            BoxAuthentication.BoxAuthenticationInfo info = boxSession.getAuthInfo();
            // Uses the session's base domain when the auth info carries one, else the default Box
            // API host. The version path 2.0 is kept in both cases.
            objArr2[0] = info != null && info.getBaseDomain() != null ? String.format("https://api.%s/2.0", boxSession.getAuthInfo().getBaseDomain()) : "https://api.box.com/2.0";
            objArr[0] = String.format("%s/folders", objArr2);
            objArr[1] = id;
            // Example: with the default host and id 0, the URL is the default base followed by
            // /folders/0/items.
            String url = builder.append(String.format("%s/%s", objArr)).append("/items").toString();
            // The URL goes through CloudHosts.map, and the value it returns is the one requested.
            url = CloudHosts.map(url);
            // Sends one request and maps only the items it returns; no follow-up requests are made
            // here.
            Iterable items = (BoxIteratorItems) new BoxRequestsFolder.GetFolderItems(id, url, boxSession).send();
            Intrinsics.checkNotNullExpressionValue(items, "items");
            BoxCloudFileMapper boxCloudFileMapper = ((CloudFileDataSource) this.source).fileMapper;
            ArrayList mappedFiles = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
            for (BoxItem file22 : (Iterable<BoxItem>) items) {
                mappedFiles.add(boxCloudFileMapper.map(file22));
            }
            // Uses the same filter as the Dropbox branch: directories, and files whose MIME type
            // starts with audio/ (case-sensitive).
            ArrayList arrayList3 = new ArrayList();
            for (Object next2 : mappedFiles) {
                CloudFile it2 = (CloudFile) next2;
                boolean isAudioOrFolder2 = true;
                if (!it2.isDirectory) {
                    String mimeType2 = it2.mimeType;
                    if (mimeType2 == null || !StringsKt.startsWith(mimeType2, "audio/", false)) {
                        isAudioOrFolder2 = false;
                    }
                }
                if (isAudioOrFolder2) {
                    arrayList3.add(next2);
                }
            }
            result.setItems(CollectionsKt.toMutableList(arrayList3));
            result.setNextKey("-1");
            return result;
        } catch (Throwable th) {
            // Declared to return a RuntimeException so this line can be written as throw; rethrow
            // itself never returns.
            throw rethrow(th);
        }
    }

    /**
     * The cast to T is unchecked at run time, so the original throwable, checked or not, is thrown
     * as it is, without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
