package e3.d0.jwt;

import e3.v.b.d.j.j.ha;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;


public final class JwtClaimsSet implements Serializable{

 // Registered claim names
 static {
     Set<String> r = new HashSet<String>();
     r.add("iss");
     r.add("sub");
     r.add("aud");
     r.add("exp");
     r.add("nbf");
     r.add("iat");
     r.add("jti");
     Collections.unmodifiableSet(r);
 }

    public static final long serialVersionUID = 1L;

    /**
  * The claims map.
  */
 public final Map<String, Object> claims = new LinkedHashMap<>();

 /**
  * Creates a new JSON Web Token (JWT) claims set from the specified claims
  * map.
  *
  * @param claims The claims. Must not be {@code null}.
  * @param base   Not used.
  */
 public JwtClaimsSet(final Map<String, Object> claims, final JwtBase base) {


     // Let map perform shallow copy of keys and values
     this.claims.putAll(claims);
 }
 /**
  * Parses a new JSON Web Token (JWT) claims set from the specified JSON
  * object. The JSON object members will be represented as claims. Claims
  * whose name is "exp", "nbf" or "iat" will be converted to a
  * {@link java.util.Date} object. Claims whose name is "aud" and which value
  * is a single JSON string will be converted into a list having that string
  * as its only element.
  *
  * @param json The JSON object to parse. Must not be {@code null}.
  *
  * @return The JWT claims set.
  *
  * @throws java.text.ParseException If a registered claim couldn't be read.
  */
 public static JwtClaimsSet fromJson(final JSONObject json)
     throws ParseException {

     Map<String, Object> claims = new LinkedHashMap<>();

     Iterator<String> iterator = json.keySet().iterator();

     while (iterator.hasNext()) {

         String name = iterator.next();

         // Process exp, nbf and iat claims as timestamps (if JSON
         // number)
         if (name.equals("iss")) {
             claims.put("iss", ha.G0(json, "iss"));
         } else if (name.equals("sub")) {
             claims.put("sub", ha.G0(json, "sub"));
         } else if (name.equals("aud")) {

             Object value = json.get("aud");

             if (value instanceof String) {
                 // promote single aud string to array
                 List<String> singleAudList = new ArrayList<>();
                 singleAudList.add(ha.G0(json, "aud"));
                 claims.put("aud", singleAudList);

             } else if (value instanceof List) {
                 // aud array
                 claims.put("aud", ha.H0(json, "aud"));

             } else if (value == null) {
                 claims.put("aud", null);
             }
         } else if (name.equals("exp")) {
             claims.put("exp", new Date(ha.z0(json, "exp") * 1000L));
         } else if (name.equals("nbf")) {
             claims.put("nbf", new Date(ha.z0(json, "nbf") * 1000L));
         } else if (name.equals("iat")) {
             claims.put("iat", new Date(ha.z0(json, "iat") * 1000L));
         } else if (name.equals("jti")) {
             claims.put("jti", ha.G0(json, "jti"));
         } else {
             claims.put(name, json.get(name));
         }
     }

     return new JwtClaimsSet(claims, null);
 }

 public List<String> getStringListClaim(final String name)
     throws ParseException {

     String[] list = null;
     if (claims.get(name) == null) {
         list = null;
     } else {
         List<?> jsonArray;
         try {
             jsonArray = (List<?>) claims.get(name);
         } catch (ClassCastException e) {
             throw new ParseException("The \"" + name + "\" claim is not a list / JSON array", 0);
         }
         list = new String[jsonArray.size()];
         for (int i=0; i < list.length; i++) {
             try {
                 list[i] = (String)jsonArray.get(i);
             } catch (ClassCastException e) {
                 throw new ParseException("The \"" + name + "\" claim is not a list / JSON array of strings", 0);
             }
         }
     }
     if (list == null) {
         return null;
     }
     return Collections.unmodifiableList(Arrays.asList(list));
 }

    public JSONObject toJson() {

        JSONObject d = new JSONObject();

        for (Map.Entry<String, ?> en : claims.entrySet()) {

            if (en.getValue() instanceof Date) {
                // Serialise as seconds since the epoch
                Date date = (Date) en.getValue();
                d.put(en.getKey(), date.getTime() / 1000L);
            } else if ("aud".equals(en.getKey())) {
              // Special handling of aud claim to preserve direct serialisation of single element list
              // When deserialising we promote single aud to a list in any case, see fromJson() above
              List<String> li = null;
              Object o = claims.get("aud");
              // single aud string or aud list
              if (o instanceof String) {
                li = Collections.singletonList((String)o);

              } else {
                try {
                  List<String> aud = getStringListClaim("aud");
                  if (aud != null) {
                    li = Collections.unmodifiableList(aud);
                  } else {
                    li = Collections.emptyList();
                  }
                } catch (ParseException e) {
                  li = Collections.emptyList();
                }
              }
              if (li != null && !li.isEmpty()) {
                  if (li.size() == 1) {
                      // serialize as single aud
                      d.put("aud", li.get(0));
                  } else {
                      JSONArray a = new JSONArray();
                      a.addAll(li);
                      d.put("aud", a);
                  }
              }
            } else if (en.getValue() != null) {

                d.put(en.getKey(), en.getValue());
            }
        }

        return d;
    }

 /**
  * Compares this JWT claims set with the specified object for equality.
  *
  * @param object The object to compare.
  *
  * @return {@code true} if the specified object is a JWT claims set with
  * equal claims, else {@code false}.
  */
 @Override
 public boolean equals(final Object object) {

     if (this == object) return true;
     if (!(object instanceof JwtClaimsSet)) return false;

     JwtClaimsSet jwtClaimsSet = (JwtClaimsSet) object;

     return Objects.equals(claims, jwtClaimsSet.claims);
 }

 /**
  * Returns the hash code of this object.
  *
  * @return The hash code.
  */
 @Override
 public int hashCode() {

     return Objects.hash(claims);
 }

 /**
  * Returns a string representation of this JWT claims set.
  *
  * @return The string representation of the JWT claims set (serialised
  * JSON object).
  */
 @Override
 public String toString() {

     return JSONObject.toJSONString(toJson(), JSONValue.COMPRESSION);
 }
}
