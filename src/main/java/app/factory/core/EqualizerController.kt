package app.factory.core

/** The media actions, under the name the equalizer, favourite and received-media callbacks hold them by. */
typealias EqualizerController = MediaActions
