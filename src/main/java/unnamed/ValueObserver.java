package unnamed;

import androidx.fragment.app.FragmentActivity;

import app.factory.library.createplaylist.CreatePlaylistFragment;
import app.factory.library.createplaylist.ResultDialogConfigurer;

/**
 * Observer whose index chooses how a string from the create-playlist screen is shown. Values must
 * be Strings.
 */
public final class ValueObserver<T> implements d3.s.x {
    public final int index;

    public ValueObserver(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    public final Object target;

    @Override
    public final void a(Object obj) {
        switch (this.index) {
            case 0: {
                String str = (String) obj;
                // Null or empty strings are ignored, and so is a value that arrives while the
                // fragment has no activity.
                if (!(str == null || str.length() == 0)) {
                    FragmentActivity activity = ((CreatePlaylistFragment) this.target).getActivity();
                    if (activity != null) {
                        // Index 0 passes the text straight through. Index 1 wraps it in a
                        // ResultDialogConfigurer.
                        d3.g0.t0.i2(activity, str, 0, 2);
                    }
                }
                return;
            }
            case 1: {
                String str2 = (String) obj;
                if (!(str2 == null || str2.length() == 0)) {
                    FragmentActivity activity = ((CreatePlaylistFragment) this.target).getActivity();
                    if (activity != null) {
                        d3.g0.t0.n(activity, null, new ResultDialogConfigurer(str2), 1);
                    }
                }
                return;
            }
            default: 
                throw null;
        }
    }
}
