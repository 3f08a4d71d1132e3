package app.library.ui

// Sort order
enum class SortOrder2 { ASC, DESC }
