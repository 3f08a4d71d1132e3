package app.resources

/** Click listener of a view in a sheet's action row: runs the action, then closes the sheet. */
typealias SheetActionClickListener = SheetCallbackDismissListener
