/*
 * Turns a success flag and an optional message from a queue or play action into a toast for one of
 * ten owners, chosen by $r8$classId. Success shows a fixed string and ignores the message. Failure
 * shows the message text only when it is non-null. Cases 0 and 1 toast through the fragment's
 * activity. The others toast through MediaActions. Cases 2, 3, 7 and 9 show success_queued; all
 * other cases show success_add_up_next.
 */
package unnamed;

import app.factory.library.listdetails.ListDetailsFragment;
import app.factory.library.medialist.MediaListFragment;
import app.factory.core.EnqueueListAction;
import app.factory.core.EnqueueSelectionAction;
import app.factory.core.MediaActions;
import app.factory.core.MediaQueueCallback;
import app.factory.core.PlayListAction;
import app.factory.core.PlaySelectionAction;
import app.factory.core.QueueAppendCallback;
import app.factory.core.QueueInsertCallback;
import app.factory.core.QueueRefreshCallback;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PlaybackMessageCallback extends Lambda<Unit> implements Function2<Boolean, String, Unit> {
    /**
     * Cast in each branch to a different owner type, so the object must match the classId given to
     * the constructor.
     */
    public final Object $callback;
    public final int $r8$classId;

    @Override
    public final Unit invoke(Boolean bool, String str) {
        switch (this.$r8$classId) {
            case 0: {
                // Unboxing a null Boolean throws NullPointerException before any toast.
                boolean booleanValue = bool.booleanValue();
                String message = str;
                if (booleanValue) {
                    androidx.fragment.app.FragmentActivity activity = ((ListDetailsFragment) this.$callback).getActivity();
                    // A fragment with no activity shows nothing, on success or on failure.
                    if (activity != null) {
                        app.util.ToastKt.showToast(activity, R.string.success_add_up_next);
                    }
                } else if (message != null) {
                    androidx.fragment.app.FragmentActivity activity = ((ListDetailsFragment) this.$callback).getActivity();
                    if (activity != null) {
                        app.util.ToastKt.showToastText(activity, message);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                boolean booleanValue = bool.booleanValue();
                String message = str;
                if (booleanValue) {
                    // Same handling as case 0, with a MediaListFragment as the owner.
                    androidx.fragment.app.FragmentActivity activity = ((MediaListFragment) this.$callback).getActivity();
                    if (activity != null) {
                        app.util.ToastKt.showToast(activity, R.string.success_add_up_next);
                    }
                } else if (message != null) {
                    androidx.fragment.app.FragmentActivity activity = ((MediaListFragment) this.$callback).getActivity();
                    if (activity != null) {
                        app.util.ToastKt.showToastText(activity, message);
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                boolean booleanValue = bool.booleanValue();
                String message = str;
                if (booleanValue) {
                    // The MediaActions instance is two this$0 steps away from the
                    // QueueInsertCallback. Success here shows success_queued.
                    MediaActions.showToast(((QueueInsertCallback) this.$callback).this$0.this$0, R.string.success_queued);
                } else if (message != null) {
                    MediaActions.showToastText(((QueueInsertCallback) this.$callback).this$0.this$0, message);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                boolean booleanValue = bool.booleanValue();
                String message = str;
                if (booleanValue) {
                    // EnqueueSelectionAction holds MediaActions directly in this$0. Success shows
                    // success_queued.
                    MediaActions.showToast(((EnqueueSelectionAction) this.$callback).this$0, R.string.success_queued);
                } else if (message != null) {
                    MediaActions.showToastText(((EnqueueSelectionAction) this.$callback).this$0, message);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                boolean booleanValue = bool.booleanValue();
                String message = str;
                if (booleanValue) {
                    // Like case 2, this branch reaches MediaActions in two steps, but success
                    // shows success_add_up_next.
                    MediaActions.showToast(((QueueAppendCallback) this.$callback).this$0.this$0, R.string.success_add_up_next);
                } else if (message != null) {
                    MediaActions.showToastText(((QueueAppendCallback) this.$callback).this$0.this$0, message);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                boolean booleanValue = bool.booleanValue();
                String message = str;
                if (booleanValue) {
                    // PlaySelectionAction shows success_add_up_next on success.
                    MediaActions.showToast(((PlaySelectionAction) this.$callback).this$0, R.string.success_add_up_next);
                } else if (message != null) {
                    MediaActions.showToastText(((PlaySelectionAction) this.$callback).this$0, message);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                boolean booleanValue = bool.booleanValue();
                String message = str;
                if (booleanValue) {
                    // PlayListAction shows success_add_up_next on success.
                    MediaActions.showToast(((PlayListAction) this.$callback).this$0, R.string.success_add_up_next);
                } else if (message != null) {
                    MediaActions.showToastText(((PlayListAction) this.$callback).this$0, message);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                boolean booleanValue = bool.booleanValue();
                String message = str;
                if (booleanValue) {
                    // EnqueueListAction shows success_queued on success.
                    MediaActions.showToast(((EnqueueListAction) this.$callback).this$0, R.string.success_queued);
                } else if (message != null) {
                    MediaActions.showToastText(((EnqueueListAction) this.$callback).this$0, message);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                boolean booleanValue = bool.booleanValue();
                String message = str;
                if (booleanValue) {
                    // MediaQueueCallback shows success_add_up_next on success.
                    MediaActions.showToast(((MediaQueueCallback) this.$callback).this$0, R.string.success_add_up_next);
                } else if (message != null) {
                    MediaActions.showToastText(((MediaQueueCallback) this.$callback).this$0, message);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                boolean booleanValue = bool.booleanValue();
                String message = str;
                if (booleanValue) {
                    // QueueRefreshCallback shows success_queued on success.
                    MediaActions.showToast(((QueueRefreshCallback) this.$callback).this$0, R.string.success_queued);
                } else if (message != null) {
                    MediaActions.showToastText(((QueueRefreshCallback) this.$callback).this$0, message);
                }
                return Unit.INSTANCE;
            }
            default:
                // Any classId outside 0 to 9 throws NullPointerException.
                throw null;
        }
    }

    public PlaybackMessageCallback(int classId, Object obj) {
        super(2);
        this.$r8$classId = classId;
        this.$callback = obj;
    }
}
