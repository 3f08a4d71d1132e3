/*
 * Declares a marker type adding no members to ResultHandlerActivity.
 */
package app.res.permission

interface StorageMarker : com.code.app.view.main.ResultHandlerActivity
