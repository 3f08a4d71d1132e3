// Stand-in for Fetch2 (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2;

public class FetchException extends RuntimeException {
    public FetchException(String message) {
        super(message);
    }
}
