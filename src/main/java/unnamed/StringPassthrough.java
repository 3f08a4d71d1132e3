/*
 * An identity function on strings: both kinds return the argument unchanged, including null, so
 * PLAIN and LINE behave the same. Any other kind throws NullPointerException from throw null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StringPassthrough extends Lambda<String> implements Function1<String, String> {
   public static final StringPassthrough PLAIN = new StringPassthrough(0);
   public static final StringPassthrough LINE = new StringPassthrough(1);
   public final int kind;
   
   public StringPassthrough(int v) {
      super(1);
      this.kind = v;
   }
   
   @Override
   public final String invoke(String l) {
      switch (this.kind) {
        case 0: {
         return l;
      }    case 1: {
         String line;
         line = l;
         return line;
      }    default: {
         throw null;
      }
   }
}
}
