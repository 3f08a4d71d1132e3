package app.di.members

/** The application component under the name the local server's start reads it by. */
typealias AppComponentImpl = AppComponent2
