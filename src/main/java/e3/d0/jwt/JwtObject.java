package e3.d0.jwt;

import java.io.Serializable;
import java.text.ParseException;

/**
 * JSON Web Token (JWT) interface.
 */
public interface JwtObject extends Serializable{
    /**
     * Returns the JSON Web Token (JWT) claims set parsed from the payload.
     *
     * @return The claims set, or {@code null} if there is no payload.
     *
     * @throws ParseException
     *             The payload is not a valid JSON object or a claim couldn't
     *             be parsed.
     */
    JwtClaimsSet toClaimsSet()
            throws ParseException;
}
