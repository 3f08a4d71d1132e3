package core.usecase

import app.util.Disposable

/**
 * Wraps the subscriber of one execution so callers can dispose just that execution.
 */
class DisposableHolder(val disposable: Disposable)
