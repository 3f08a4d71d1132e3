/*
 * Callback interface whose single method receives a p2 result.
 */
package e3.e0;

public interface a5 {
  void a(p2 result);
}
