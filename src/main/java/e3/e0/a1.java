/*
 * Mutable holder of one location sample in boxed fields, so any may be null; toString prints them
 * in the order lat, log, accuracy, type, bg, timeStamp, showing null for unset ones.
 */
package e3.e0;

public class a1 {
  public Double  a_3;   // latitude
  public Double  b;     // longitude
  public Float   c;     // accuracy
  public Long    f;     // timestamp
  public Boolean e;     // background flag
  public Integer d;     // type

  @Override
  public String toString() {
    return "LocationPoint{"                +
           "lat="       + a_3            +
           ", log="     + b              +
           ", accuracy="+ c              +
           ", type="    + d              +
           ", bg="      + e              +
           ", timeStamp="+ f             +
           '}';
  }
}
