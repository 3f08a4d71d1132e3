// Stand-in for RxActivityResult (com.petarmarijanovic:rx-activity-result, not served here): a small replacement with the members this app calls.
package com.petarmarijanovic.rxactivityresult;

import android.content.Intent;

/** The result code and data an started activity returned. */
public class ActivityResult {
    private final int resultCode;
    private final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    public boolean isOk() {
        return resultCode == android.app.Activity.RESULT_OK;
    }
}
