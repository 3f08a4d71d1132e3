package app.factory.core

/** The artwork shown when an item's own artwork fails to load (a file path, a URI or a drawable resource). */
class ArtworkFallback(val model: Any)
