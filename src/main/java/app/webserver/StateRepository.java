/*
 * Keeps one MutableLiveData per FileOrigin, keyed by the origin's int value, and posts ModelSource
 * updates to the entry matching a model's origin. The constructor registers UPLOADED and DEFAULT.
 * dispatch needs a registered origin and skips a model equal to the latest known one. destroy
 * swaps in fresh LiveData for each registered origin.
 */
package app.webserver;

import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import common.util.DeezerApiKt;

import app.webserver.source.FileOrigin;
import app.webserver.source.ModelSource;
import app.webserver.source.OriginMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.security.auth.Destroyable;
import javax.inject.Inject;

/**
 * Holds one repository subscription per file origin state.
 */
public class StateRepository implements Destroyable {

	@Inject public StateRepository() {

		List<OriginMarker> s = new ArrayList<>();
		s.add(FileOrigin.UPLOADED);
		s.add(FileOrigin.DEFAULT);

		// Must be set before subscribeAll, which stores into this array.
		subscriptions = new SparseArray<>();
		states = s;

		subscribeAll(s);
	}

	public final void subscribe(OriginMarker state) {

		ModelSource value = new ModelSource<>(state);
		MutableLiveData sub = new MutableLiveData<>(value);

		// An OriginMarker that is not a FileOrigin fails this cast; an origin whose value is
		// already present replaces that LiveData.
		subscriptions.put(((FileOrigin) state).value, sub);
	}

	public final void subscribeAll(List stateList) {

		for (Object i : stateList) subscribe((OriginMarker) i);
	}

	public void dispatch(ModelSource model) {

		java.util.Objects.requireNonNull(subscriptions);

		LiveData subscriber = (LiveData) subscriptions.get(((FileOrigin) model.origin).value);

		if (subscriber == null) {

			throw new IllegalArgumentException(new StringBuilder("No repository subscription for given state (").append(model.origin).append(")").toString());
		}

		// Store the new value and post a single pending update
		MutableLiveData repository = (MutableLiveData) subscriber;
		synchronized (repository) {
			// postValue delivers later, so getValue can lag. Comparing with the last pending model
			// means dispatching A twice before delivery posts it only once.
			Object current = pending.containsKey(repository) ? pending.get(repository) : repository.getValue();
			if (model.equals(current)) {
				return;
			}
			pending.put(repository, model);
			repository.postValue(model);
		}
	}

	@Override
	public void destroy() {

		for (Object mode : states) {

			subscriptions.remove(((FileOrigin) mode).value);

			// Observers of the old LiveData stop receiving dispatches and must observe the fresh
			// instance.
			subscribe((OriginMarker) mode);
		}
	}

	public List states;

	public SparseArray subscriptions;

	private final Map<Object, Object> pending = Collections.synchronizedMap(new WeakHashMap<>());
}
