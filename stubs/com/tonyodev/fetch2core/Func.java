// Stand-in for Fetch2 core (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2core;

/** A one-shot callback; Fetch delivers it on the main thread. */
public interface Func<R> {
    void call(R result);
}
