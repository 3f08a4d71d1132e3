/*
 * The constructor accepts birthday, gender, keywords, a test flag and location, but its body is
 * empty, so it keeps none of them.
 */
package ads.mediation;

import android.location.Location;

import ads.demographics.Gender;

import java.util.Date;
import java.util.Set;

/**
 * Represents an ad request.
 */
@Deprecated
public class AdRequest {

    public AdRequest(Date birthday, Gender gender, Set<String> keywords, boolean testDevice, Location location) {

    }

}
