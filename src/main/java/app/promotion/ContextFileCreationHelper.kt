package app.promotion

import android.content.Context
import app.res.permission.StorageAccess
import com.codekidlabs.storagechooser.FileCreationHelper

// File creation helper for the file chooser, holding the storage access and its context
class ContextFileCreationHelper(
    @JvmField val storageManager: StorageAccess,
    @JvmField val context: Context
) : FileCreationHelper
