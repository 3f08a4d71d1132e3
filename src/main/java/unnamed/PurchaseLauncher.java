/*
 * Runs deferred in-app billing actions chosen by caseIndex, with processor holding a different
 * type in each case. Case 0 clears an AtomicBoolean flag and shows a gift-box prompt toast. Case 1
 * starts a one-time purchase of productId from the given activity through a BillingManager, or
 * reports that one-time billing is not supported.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.anjlab.android.iab.v3.TransactionDetails;
import app.billing.BillingManager;
import app.billing.PurchaseListener;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PurchaseLauncher extends Lambda<Unit> implements Function0<Unit> {
    public final int caseIndex;
    public final Object activity;
    public final Object productId;
    public final Object processor;
    public final Object listener;
    @Override public final Unit invoke() {
        switch (caseIndex) {
            case 0:
            ((AtomicBoolean)processor).set(false);
            app.util.ToastKt.showToast(((androidx.fragment.app.FragmentActivity)activity), R.string.message_prompt_gift_box_will_shaking);
            return Unit.INSTANCE;

            case 1:
            // When one-time purchases are unsupported, the listener, if there is one, receives
            // code -1 with an Exception. The manager is released whether or not a listener was
            // given.
            if (!BillingManager.isOneTimeSupported((BillingManager)processor)) {
                PurchaseListener listener$iv = (PurchaseListener)this.listener;
                if (listener$iv != null) {
                    Exception notSupported = new Exception("Billing is not supported");
                     listener$iv.onError(-1, notSupported);
                }

       BillingManager.release(((BillingManager)processor));
        } else {
            BillingManager $this$purchase$iv = (BillingManager)this.processor;
            // The listener is stored on the manager before purchase is called and replaces any
            // earlier one. If billingProcessor is null, no purchase starts and no listener method
            // is called here.
            $this$purchase$iv.listener = (PurchaseListener)this.listener;
            com.anjlab.android.iab.v3.BillingProcessor it$iv = $this$purchase$iv.billingProcessor;
            if (it$iv != null) {
                Activity hostActivity = (Activity)activity;
                String productId = (String)this.productId;
                // The processor asks the billing service for a buy intent (payload
                // "inapp:<productId>:<random UUID>") and starts it with request code 32459, so the
                // activity's result handling must match that code. An item already owned is
                // reported as purchased; any failure reaches the handler's onBillingError.
                it$iv.purchase(hostActivity, productId);
            }
        }
        return  Unit.INSTANCE;
        default:
            throw null;
    }
    }

    /**
     * The parameter order (index, processor, listener, activity, productId) differs from the field
     * order, so callers must pass the arguments in the order listed here.
     */
    public PurchaseLauncher(final int i, Object processor, Object listener, Object activity, Object productId){
        super(0);
        this.caseIndex=i;
        this.processor=processor;
        this.listener=listener;
        this.activity=activity;
        this.productId=productId;
    }
}
