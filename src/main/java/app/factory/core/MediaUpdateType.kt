/*
 * Kinds of change paired with media or playlist lists in update events.
 */
package app.factory.core

enum class MediaUpdateType {
    ADDED, UPDATED, REMOVED, ADD_TO_LIST, REMOVE_FROM_LIST, LIST_RELOAD
}
