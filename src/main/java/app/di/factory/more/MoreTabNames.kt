package app.di.factory.more

import app.billing.BillingManager

// The More tab's helpers under the names its rows call them by.
typealias PurchaseCallback = ErrorToastCallback
typealias RestoreCallback = RestoreResultCallback
typealias RedeemAdsRemovalAction = ShowRewardAdTask

/** Connects billing, then runs [onReady] (the purchase launcher or the restore). */
fun BillingManager.initialize(onReady: () -> Unit) = connect(onReady)
