/*
 * Supplies a peer certificate list on demand as a zero-argument Kotlin function. Branches 0 and 1
 * return the list held in source as is, while branch 2 calls the function in source and, if it
 * throws SSLPeerUnverifiedException, answers with an empty list so a peer that was never verified
 * reads as having no certificates.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PeerCertificatesProvider extends Lambda<List<? extends Certificate>> implements Function0<List<? extends Certificate>> {
    public final int branch;
    public final Object source;

    public PeerCertificatesProvider(int branch, Object source) {
        super(0);
        this.branch = branch;
        this.source = source;
    }

    @Override
    public final List<? extends Certificate> invoke() {
        switch (branch) {
            case 0:
                return (List) source;
            case 1:
                return (List) source;
            case 2:
                Function0 function0 = (Function0) source;
                try {
                    return (List) function0.invoke();
                } catch (Exception e) {
                    // The wrapped function may throw SSLPeerUnverifiedException without declaring it
                    if (e instanceof SSLPeerUnverifiedException) {
                        return (List) EmptyList.INSTANCE;
                    }
                    // Any other exception propagates unchanged to the caller.
                    throw e;
                }
            default:
                throw null;
        }
    }
}
