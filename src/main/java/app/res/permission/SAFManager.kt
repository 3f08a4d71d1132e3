package app.res.permission

/** The storage access framework helper, under the name DismissClickListener and CheckPermissionTask use. */
typealias SAFManager = SafStorageHandler
