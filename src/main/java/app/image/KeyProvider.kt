package app.image

/**
 * Marker type with no members. loadImage takes it as keyProvider.
 */
interface KeyProvider
