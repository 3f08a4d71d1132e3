/*
 * Deprecated marker interface with no methods, so implementing it needs no code.
 */
package ads.mediation.ext;

@Deprecated
public interface MediationAdListener {}
