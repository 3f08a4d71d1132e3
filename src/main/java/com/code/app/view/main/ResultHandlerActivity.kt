package com.code.app.view.main

import app.res.permission.StorageAccess

/** An activity that hands its activity results to the storage-access handler set on it first. */
interface ResultHandlerActivity {
    var activityResultHandler: StorageAccess?
}

/** What the main screen offers the parts it hosts. */
interface MainNavigator : ResultHandlerActivity
