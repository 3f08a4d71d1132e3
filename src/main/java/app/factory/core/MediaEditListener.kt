/*
 * Implements the media editor's callback while holding the click listener that opened the editor.
 */
package app.factory.core

import app.search.info.MediaEditFragment

class MediaEditListener(
    val parent: MediaEditorClickListener
) : MediaEditFragment.Callback
