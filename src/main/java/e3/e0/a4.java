/*
 * Calls l6.d with the negation of y4.Q and sets y4.Q once a response's a is true; then, holding
 * the lock on y4.P, it passes the response's b to every queued callback, or null when b is null or
 * the response prints as "{}", and empties the queue.
 */
package e3.e0;

public class a4 implements Runnable {

   @Override
   public void run() {
      x7 fetchResponse = l6.d(!y4.Q);
      if (fetchResponse.a) y4.Q = true;

      synchronized (y4.P) {
         for (u4 iTrackIdsCallback : y4.P) iTrackIdsCallback.a(fetchResponse.b != null
                                                                      && !fetchResponse.toString().equals("{}")
                                                                             ? fetchResponse.b
                                                                             : null);
         y4.P.clear();
      }
   }
}
