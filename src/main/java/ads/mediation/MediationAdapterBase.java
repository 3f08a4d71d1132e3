/*
 * Deprecated empty abstract base class that MediationAdapterExtras extends.
 */
package ads.mediation;

@Deprecated
public abstract class MediationAdapterBase {}
