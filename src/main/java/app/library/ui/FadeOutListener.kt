package app.library.ui

import android.animation.AnimatorListenerAdapter

// The listener of the hint's fade-out: it replaces HintFadeListener on the view's shared animator,
// so the end of the fade-out does not schedule another fade.
class FadeOutListener : AnimatorListenerAdapter()
