/*
 * Runnable that calls ha.g1 with the stored URL, the method "PUT", the JSON body, the callback,
 * 120000 and null, on whatever thread runs it.
 */
package e3.e0;

import e3.v.b.d.j.j.ha;

import org.json.JSONObject;

public class a6 implements Runnable {

  public final String  b;
  public final JSONObject d;
  public final h6 e;

  public a6(String url, JSONObject body, h6 callback) {
     this.b = url;
     this.d = body;
     this.e = callback;
   }

   @Override
   public void run() {
      ha.g1(b,
               "PUT",
               d,
               e,
               120000,
               null);
   }
}
