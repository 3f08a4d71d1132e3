/*
 * Generic holder whose only state is the OriginMarker given to either constructor; equals defers
 * to Object, so two instances are equal only when they are the same object.
 */
package app.webserver.source;

import android.util.Pair;

import java.util.Collection;
import java.util.Collections;

public class ModelSource<Model> {

    public final OriginMarker origin;

    public ModelSource(OriginMarker definedOrigin) {
        this.origin = definedOrigin;
        Collections.emptyList();
    }

    public ModelSource(
        OriginMarker definedOrigin,
        Collection<Pair<Model, Object>> sourceCollection
    ) {
        this.origin = definedOrigin;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
