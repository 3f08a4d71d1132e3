package com.angolix.app.webserver.model;

import java.io.File;

/**
 * One entry of a directory listing: name, size in bytes, last change (ms since the epoch) and
 * whether it is a directory.
 */
public class ResponseFile {

    public String name;
    public long size;
    public long lastModified;
    public boolean directory;

    public static ResponseFile forFile(File file) {
        ResponseFile responseFile = new ResponseFile();
        responseFile.name = file.getName();
        responseFile.directory = file.isDirectory();
        responseFile.size = responseFile.directory ? 0 : file.length();
        responseFile.lastModified = file.lastModified();
        return responseFile;
    }
}
