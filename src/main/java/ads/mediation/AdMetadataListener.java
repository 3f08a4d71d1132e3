/*
 * Forwards ad metadata from a loaded ad to the adapter's mediation listener when the callback c
 * fires. It reads the adapter's zzmm ad and zzmn listener, fetches a Bundle from the ad's inner e
 * object through a remote call, and hands that bundle to the listener's k0.
 */
package ads.mediation;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import e3.v.b.d.a.j;
import e3.v.b.d.f.o.x;
import e3.v.b.d.j.a.sn2;
import e3.v.b.d.j.a.ze;

public final class AdMetadataListener extends e3.v.b.d.a.a0.a {
    public final AbstractAdViewAdapter adapter;

    public AdMetadataListener(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    // Reads the metadata bundle of the loaded ad and passes it on to the mediation listener.
    @Override
    public final void c() {
        AbstractAdViewAdapter abstractAdViewAdapter = this.adapter;
        j loadedAd = abstractAdViewAdapter.zzmm;
        // Returns quietly until both the loaded ad and the listener are set on the adapter.
        if (loadedAd == null || abstractAdViewAdapter.zzmn == null) {
            return;
        }
        sn2 internalAd = loadedAd.a;
        if (internalAd == null) {
            throw null;
        }
        // Starts empty so the listener still receives a bundle when e is null or the remote call
        // fails.
        Bundle bundle = new Bundle();
        try {
            if (internalAd.e != null) {
                bundle = internalAd.e.x();
            }
        } catch (RemoteException e) {
            x.N3("#007 Could not call remote method.", e);
        }
        ze mediationListener = (ze) this.adapter.zzmn;
        if (mediationListener == null) {
            throw null;
        }
        x.i("#008 Must be called on the main UI thread.");
        x.S3("Adapter called onAdMetadataChanged.");
        try {
            mediationListener.a.k0(bundle);
        } catch (RemoteException e2) {
            x.N3("#007 Could not call remote method.", e2);
        }
    }
}
