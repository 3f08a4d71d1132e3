/*
 * Serves as one View.OnClickListener for four click actions, picked by the index given at
 * construction and applied to target cast to that branch's type. The branches close the loading
 * dialog after an optional callback, ask the main activity for storage permission, leave the
 * congratulation screen for the reward profile, or run a plain callback.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.layout.LoadingDialog;
import com.code.app.view.main.MainActivity;
import app.view.main.tabs.StorageCheckAction;
import app.factory.reward.CongratulationFragment;
import app.factory.reward.RewardManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.logging.Timber;

public final class ClickDispatcher implements View.OnClickListener {
    public final int index;

    public ClickDispatcher(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                Function0 function0 = (Function0) this.target;
                if (function0 != null) {
                    function0.invoke();
                }
                // The optional callback runs first, then the shared loading dialog is cancelled.
                // The static field is cleared even when cancel throws, so later code never sees a
                // stale dialog.
                try {
                    Dialog dialog = LoadingDialog.dialog;
                    if (dialog != null) {
                        dialog.cancel();
                    }
                }
                catch (Throwable th) {
                    Timber.error(th);
                }
                LoadingDialog.dialog = null;
                return;
            }
            case 1: {
                MainActivity.requestStoragePermission(((StorageCheckAction) this.target).owner);
                return;
            }
            case 2: {
                // With no activity the fragment is detached, and the click is ignored.
                FragmentActivity activity = ((CongratulationFragment) this.target).getActivity();
                if (activity != null) {
                    ((CongratulationFragment) this.target).onBackPressed();
                    // If rewardAdManager is unset, the click throws
                    // UninitializedPropertyAccessException instead of showing the profile.
                    RewardManager rewardManager = ((CongratulationFragment) this.target).rewardAdManager;
                    if (rewardManager != null) {
                        rewardManager.showProfileFragment(activity);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("rewardAdManager");
                    throw null;
                }
                return;
            }
            // Unlike case 0, target must not be null here.
            case 3: {
                ((Function0) this.target).invoke();
                return;
            }
            default: 
                throw null;
        }
    }
}
