package com.angolix.app.webserver.model;

/**
 * A directory listing: the shown root, the listed path under it, its entries and the free and
 * total space of the storage (-1 when unknown).
 */
public class ResponseDirectoryList {

    public String root;
    public String path;
    public ResponseFile[] files;
    public long freeSpace = -1;
    public long totalSpace = -1;

    public static ResponseDirectoryList forResult(String rootPath, String path, ResponseFile[] files) {
        ResponseDirectoryList list = new ResponseDirectoryList();
        list.root = rootPath;
        list.path = path;
        list.files = files;
        return list;
    }
}
