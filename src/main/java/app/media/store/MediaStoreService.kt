package app.media.store

/**
 * The media store under the name the file lookup, delete and missing-file steps use.
 */
typealias MediaStoreService = MediaStore2

/**
 * The album save of the custom album action: the stored album (or a new one) with the name and
 * cover applied.
 */
internal typealias SaveCustomAlbumTransaction = RealmEntryLookup

/**
 * The cover files helper under the name the artist cover save uses.
 */
typealias MediaScanner = CoverFiles
