package app.drive.files

// Adapts a Kotlin function to the h3.a.j.e.c interface
internal class FunctionAdapterB(private val function: (Any?) -> Any?) : h3.a.j.e.c {
  /**
   * The argument goes to the wrapped function unchanged, and its result is returned as is.
   */
  override fun a(t: Any?) = function(t)
}
