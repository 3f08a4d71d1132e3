package unnamed

/** The delayed checks BaseActivity (kind 3) and ListDataObserver (kind 4) post: ActionLambda's bodies. */
typealias DeferredTask = ActionLambda
