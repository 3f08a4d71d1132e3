/*
 * Deprecated marker interface with no methods, so implementing it needs no code.
 */
package ads.mediation;

@Deprecated
public interface MediationInterstitialListener {}
