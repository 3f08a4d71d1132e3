// Stand-in for the Box Android SDK (not served here): signs a local account in with a token from
// localserver.LocalAccounts (no OAuth screen) and lists folders over HTTP, with the members this app calls.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.BoxFutureTask;
import com.box.androidsdk.content.models.BoxObject;

/** One call: send() runs it on the calling thread, toTask() wraps it for an executor. */
public abstract class BoxRequest<T extends BoxObject> {
    private final Class<T> resultClass;

    protected BoxRequest(Class<T> resultClass) {
        this.resultClass = resultClass;
    }

    public final T send() throws BoxException {
        return onSend();
    }

    protected abstract T onSend() throws BoxException;

    public BoxFutureTask<T> toTask() {
        return new BoxFutureTask<>(resultClass, this);
    }
}
