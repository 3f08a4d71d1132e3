package app.view.main.tabs

import app.billing.BillingManager
import app.billing.IabSetupListener

/** The billing licence key, under the name the start's billing step sets it by. */
var BillingManager.licenseKey: String
    get() = iabLicense
    set(value) {
        iabLicense = value
    }

/** Connects billing; the listener runs once the processor is ready (at once without a service). */
fun BillingManager.startSetup(listener: IabSetupListener) = connect(listener)
