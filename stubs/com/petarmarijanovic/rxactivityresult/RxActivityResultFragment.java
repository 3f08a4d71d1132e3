// Stand-in for RxActivityResult (com.petarmarijanovic:rx-activity-result, not served here): a small replacement with the members this app calls.
package com.petarmarijanovic.rxactivityresult;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.SingleSubject;

/**
 * Headless fragment that starts an activity for a result and emits that result once, as a Single.
 */
public class RxActivityResultFragment extends Fragment {

    private static final int REQUEST_CODE = 0x5a5;
    private SingleSubject<ActivityResult> pending;

    public Single<ActivityResult> start(final Intent intent) {
        return Single.defer(() -> {
            SingleSubject<ActivityResult> subject = SingleSubject.create();
            pending = subject;
            startActivityForResult(intent, REQUEST_CODE);
            return subject;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        SingleSubject<ActivityResult> subject = pending;
        pending = null;
        subject.onSuccess(new ActivityResult(resultCode, data));
    }
}
