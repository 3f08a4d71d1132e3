package ads.demographics;

/**
 * An enumeration of the available genders.
 */
public enum Gender {

    /** Indicates the user's gender is unknown. */
    UNKNOWN,

    /** Indicates the user is a male. */
    MALE,

    /** Indicates the user is a female. */
    FEMALE;

}
