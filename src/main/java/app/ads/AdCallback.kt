package app.ads

/**
 * Has no members; an instance is passed to AdSource.load.
 */
interface AdCallback
