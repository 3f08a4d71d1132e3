/*
 * Values are assigned in a static block, so they are not compile-time constants and other classes
 * read them at run time instead of inlining them.
 */
package e3.e0;

// Animation resource ids.
public abstract class a7 {

   public static final int onesignal_fade_in;
   public static final int onesignal_fade_out;

   static {
      onesignal_fade_in  =  2130772028;
      onesignal_fade_out =  2130772029;
   }
}
