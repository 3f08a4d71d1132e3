/*
 * Keeps the shared phone-call flag current: true while a call rings or is off-hook, false when
 * idle or in any other state.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

internal class CallStateListener: PhoneStateListener() {

    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
        MusicPlayerHelper.isPhoneCalling = state == TelephonyManager.CALL_STATE_RINGING ||
                state == TelephonyManager.CALL_STATE_OFFHOOK
    }

}
