/*
 * A LiveData observer for the create-playlist fragment that shows each non-empty string value to
 * the user. Index 0 shows it as a toast, and index 1 shows it in an alert dialog built by
 * ResultDialogConfigurer.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import app.factory.library.createplaylist.CreatePlaylistFragment;
import app.factory.library.createplaylist.ResultDialogConfigurer;

public final class ValueObserver<T> implements androidx.lifecycle.Observer {
    public final int index;

    public ValueObserver(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        switch (this.index) {
            case 0: {
                String str = (String) obj;
                // Null or empty values are ignored, so a reset to either one shows nothing.
                if (!(str == null || str.length() == 0)) {
                    FragmentActivity activity = ((CreatePlaylistFragment) this.target).getActivity();
                    // A fragment that is not attached to an activity has nowhere to show the
                    // toast, so the value is dropped.
                    if (activity != null) {
                        app.util.ToastKt.showToastText(activity, str);
                    }
                }
                return;
            }
            case 1: {
                String str2 = (String) obj;
                // The same checks as index 0 run before the dialog is shown.
                if (!(str2 == null || str2.length() == 0)) {
                    FragmentActivity activity = ((CreatePlaylistFragment) this.target).getActivity();
                    if (activity != null) {
                        app.util.DialogsKt.showAlertDialog(activity, new ResultDialogConfigurer(str2));
                    }
                }
                return;
            }
            default: 
                throw null;
        }
    }
}
