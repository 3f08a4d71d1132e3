/*
 * Implements the b interface and holds a fixed reference to one ad view adapter.
 */
package ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdapterWrapper implements e3.v.b.d.a.a0.b {

    public final AbstractAdViewAdapter adapter;

    public AdapterWrapper(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }
}
