/*
 * Reads the claims of a token built from a header and four parts. A missing payload yields null,
 * and a payload whose a() gives no JSON object throws ParseException. Otherwise
 * JwtClaimsSet.fromJson converts it, turning exp, nbf and iat seconds into Dates.
 */
package e3.d0.jwt;

import e3.d0.a.l;
import e3.d0.a.z.c;

import java.text.ParseException;
import net.minidev.json.JSONObject;


public class EncryptedJwt extends l implements JwtObject {

    public static final long	serialVersionUID	= 1L;

    public EncryptedJwt(c header, c encryptedKey, c initVector,
            c cipherText, c authTag) throws ParseException {
        super(header, encryptedKey, initVector, cipherText, authTag);
    }

    @Override
    public JwtClaimsSet toClaimsSet() throws ParseException {
        if (payload == null) {
            // No payload to parse
            return null;
        }
        JSONObject payload = this.payload.a();
        if (payload == null) {
            throw new ParseException("Payload of JWE object is not a valid JSON object", 0);
        }

        return JwtClaimsSet.fromJson(payload);
    }
}
