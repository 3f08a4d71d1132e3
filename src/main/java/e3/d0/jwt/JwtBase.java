package e3.d0.jwt;

/**
 * Empty abstract type accepted by the {@link JwtClaimsSet} constructor.
 */
public abstract class JwtBase {
}
