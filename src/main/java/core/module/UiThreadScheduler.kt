package core.module

import javax.inject.Inject

/**
 * The post-execution thread of the use cases: their results are delivered on the UI thread.
 */
class UiThreadScheduler @Inject constructor() : DependencyModule by DefaultDependencyModule()
