package app.view.main.tabs

/**
 * Declares no members; implementing it only tags a type.
 */
interface MainMarker {
  // marker interface
}
