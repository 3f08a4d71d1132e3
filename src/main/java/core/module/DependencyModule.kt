/*
 * Interface with no members; BaseUseCase takes one in its constructor.
 */
package core.module

interface DependencyModule {
}
