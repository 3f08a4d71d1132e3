package app.search.info

/** The save listener of [EditInfoFragment], under the name its listeners import. */
typealias EditListener = EditInfoFragment.EditListener
