package app.assets

/**
 * The app's assets manager, under the type the graph binds it as.
 */
typealias AssetFactory = app.model.Marker
