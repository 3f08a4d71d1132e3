// Stand-in for the Box Android SDK (not served here): signs a local account in with a token from
// localserver.LocalAccounts (no OAuth screen) and lists folders over HTTP, with the members this app calls.
package com.box.androidsdk.content;

import com.box.androidsdk.content.models.BoxObject;
import com.box.androidsdk.content.requests.BoxRequest;
import com.box.androidsdk.content.requests.BoxResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/** Sends a request when run; its listeners get the response (result or exception) once it is done. */
public class BoxFutureTask<E extends BoxObject> extends FutureTask<BoxResponse<E>> {
    private final BoxRequest<E> request;
    private final List<OnCompletedListener<E>> listeners = new ArrayList<>();

    public BoxFutureTask(Class<E> resultClass, BoxRequest<E> request) {
        super(() -> {
            try {
                return new BoxResponse<>(request.send(), null, request);
            } catch (Exception e) {
                return new BoxResponse<>(null, e, request);
            }
        });
        this.request = request;
    }

    public BoxRequest<E> getRequest() {
        return request;
    }

    /** Adds a listener; one added after the task is done is called at once. */
    public BoxFutureTask<E> addOnCompletedListener(OnCompletedListener<E> listener) {
        boolean finished;
        synchronized (listeners) {
            finished = isDone();
            if (!finished) listeners.add(listener);
        }
        if (finished) listener.onCompleted(response());
        return this;
    }

    @Override
    protected void done() {
        List<OnCompletedListener<E>> targets;
        synchronized (listeners) {
            targets = new ArrayList<>(listeners);
            listeners.clear();
        }
        BoxResponse<E> response = response();
        for (OnCompletedListener<E> listener : targets) {
            listener.onCompleted(response);
        }
    }

    private BoxResponse<E> response() {
        try {
            return get();
        } catch (InterruptedException | ExecutionException | java.util.concurrent.CancellationException e) {
            return new BoxResponse<>(null, e, request);
        }
    }

    public interface OnCompletedListener<E extends BoxObject> {
        void onCompleted(BoxResponse<E> response);
    }
}
