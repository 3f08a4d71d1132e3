/*
 * Observes string messages for FileListFragment. A non-null message is shown as a toast when the
 * fragment is attached to an activity. The shared LoadingDialog is then cancelled and its static
 * reference cleared. Kind 0 also finishes the fragment's action mode, and kind 1 does not. The two
 * kinds otherwise run the same steps.
 */
package unnamed;

import app.util.ToastKt;
import android.app.Dialog;
import android.view.ActionMode;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.logging.Timber;
import app.ui.layout.LoadingDialog;
import com.code.app.view.main.dalvilor.FileListFragment;

public final class StorageMessageObserver<T> implements Observer {
   // Selects which of the merged observer bodies runs.
   public final int kind;
   public final Object fragment;

   public StorageMessageObserver(int kind, Object fragment) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      int kind = this.kind;
      if(kind != 0) {
         if(kind != 1) {
            // Any kind outside 0–1 throws NullPointerException.
            throw null;
         } else {
            String message = (String)value;
            if(message != null) {
               FragmentActivity activity = ((FileListFragment)this.fragment).getActivity();
               // getActivity returns null once the fragment is detached, and then the toast is
               // skipped.
               if(activity != null) {
                  ToastKt.showToastText(activity, message);
               }
            }

            // A failure while cancelling is logged, not thrown. Either way the static dialog is
            // set to null, so a later message will not try to cancel it again.
            try {
               Dialog dialog = LoadingDialog.dialog;
               if(dialog != null) {
                  dialog.cancel();
               }
            } catch (Throwable e) {
               Timber.ROOT.error(e);
            }

            LoadingDialog.dialog = null;
         }
      } else {
         String message = (String)value;
         if(message != null) {
            // The toast is shown only while the fragment has an activity.
            FragmentActivity activity = ((FileListFragment)this.fragment).getActivity();
            if(activity != null) {
               ToastKt.showToastText(activity, message);
            }
         }

         try {
            Dialog dialog = LoadingDialog.dialog;
            if(dialog != null) {
               dialog.cancel();
            }
         } catch (Throwable e) {
            Timber.ROOT.error(e);
         }

         // Clearing the reference before the action mode is finished leaves no stale dialog, even
         // if finish throws.
         LoadingDialog.dialog = null;
         ActionMode actionMode = ((FileListFragment)this.fragment).actionMode;
         // When the fragment has no action mode open, there is nothing to finish.
         if(actionMode != null) {
            actionMode.finish();
         }
      }
   }
}
