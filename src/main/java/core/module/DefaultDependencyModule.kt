/*
 * Injectable implementation of DependencyModule with no members of its own.
 */
package core.module

import javax.inject.Inject

class DefaultDependencyModule @Inject constructor() : DependencyModule{
}
