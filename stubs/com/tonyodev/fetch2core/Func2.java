// Stand-in for Fetch2 core (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2core;

/** A one-shot callback whose result may be null (e.g. getDownload of an unknown id). */
public interface Func2<R> {
    void call(R result);
}
