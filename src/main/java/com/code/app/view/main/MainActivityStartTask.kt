package com.code.app.view.main

import app.logging.Timber
import app.view.main.tabs.BillingSetupAction
import app.view.main.tabs.LoadConfigAction
import app.view.main.tabs.StorageCheckAction

/**
 * The start BaseActivity posts 200 ms after the splash: the storage-permission gate (which goes on
 * to the main layout), the remote config (forced update or promotion), then billing and the ads
 * after it. A step that fails is logged and the next one still runs.
 */
class MainActivityStartTask(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        if (activity.isFinishing || activity.isDestroyed) return
        val steps = listOf(StorageCheckAction(activity), LoadConfigAction(activity), BillingSetupAction(activity))
        for (step in steps) {
            try {
                step()
            } catch (error: Throwable) {
                Timber.error(error)
            }
        }
    }
}
