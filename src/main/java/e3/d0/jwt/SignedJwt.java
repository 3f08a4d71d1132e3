package e3.d0.jwt;

import e3.d0.a.n;
import e3.d0.a.p;
import e3.d0.a.s;
import e3.d0.a.z.c;

import java.text.ParseException;
import net.minidev.json.JSONObject;


/**
 * Signed JSON Web Token (JWT).
 */
public class SignedJwt extends p implements JwtObject {
    public static final long	serialVersionUID	= 1L;
    public SignedJwt(n header, JwtClaimsSet claimsSet) {
        super(header, new s(claimsSet.toJson()));
    }

    @Override
    public JwtClaimsSet toClaimsSet() throws ParseException {

        JSONObject payload = this.payload.a();
        if (payload == null) {
            throw new ParseException("Payload of JWS object is not a valid JSON object", 0);
        }

        return JwtClaimsSet.fromJson(payload);
    }
    /**
     * Creates a new signed JSON Web Token (JWT) with the specified parts.
     *
     * @param firstPart The first part, typically the header. Must not be
     *                  {@code null}.
     * @param claimsPart The claims part of the signed JSON Web Token (JWT).
     *                  Must not be {@code null}.
     * @param thirdPart        The third part. Must not be {@code null}.
     *
     * @throws ParseException If any of the parts couldn't be parsed.
     */
    public SignedJwt(final c firstPart,
            final c claimsPart,
            final c thirdPart)
        throws ParseException {

        super(firstPart, claimsPart, thirdPart);
    }
}
