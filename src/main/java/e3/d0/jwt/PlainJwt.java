/*
 * Turns a header-and-content token's payload into a JwtClaimsSet via fromJson, and throws
 * ParseException when the payload's a() returns null. It returns a claims set or throws, never
 * null.
 */
package e3.d0.jwt;

import e3.d0.a.u;
import e3.d0.a.z.c;

import java.text.ParseException;
import net.minidev.json.JSONObject;


public class PlainJwt extends u implements JwtObject {

    public static final long	serialVersionUID	= 1L;

    public PlainJwt(c header, c content) throws ParseException {
        super(header, content);
    }

    @Override
    public JwtClaimsSet toClaimsSet() throws ParseException {

        JSONObject payload = this.payload.a();
        if (payload == null) {
            throw new ParseException("Payload of unsecured JOSE object is not a valid JSON object", 0);
        }

        return JwtClaimsSet.fromJson(payload);
    }
}
