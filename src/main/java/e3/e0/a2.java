/*
 * Groups a g2, an s1 and a raw List, each stored once by the constructor in a final field.
 */
package e3.e0;

import java.util.List;

public class a2 {
   public final g2    c;
   public final s1    a;
   public final List b;

   public a2(g2 query, s1 type, List hostList) {
      this.c = query;
      this.a = type;
      this.b = hostList;
   }
}
