/*
 * Abstract subclass of the deprecated MediationAdapterBase that adds no members of its own.
 */
package ads.mediation.ext;

import ads.mediation.MediationAdapterBase;

public abstract class MediationAdapterExtras extends MediationAdapterBase {}
