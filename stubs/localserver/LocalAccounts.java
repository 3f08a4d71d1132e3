// Stand-in support for the sign-in stand-ins (Box, MSAL, Google): the one place that issues the bearer tokens of the
// local accounts they sign in, and that the local server asks whether a token it is shown was issued and not revoked.
package localserver;

import java.security.SecureRandom;
import java.util.Properties;

public final class LocalAccounts {
    /** The name and e-mail of the one local account every stand-in signs in. */
    public static final String USER_NAME = "Local User";
    public static final String USER_EMAIL = "local.user@localhost";
    public static final String USER_ID = "local-user";

    // Issued tokens are kept in the JVM's system properties, so the app and the server share them even when they run
    // in different class loaders (as under Robolectric).
    private static final String PREFIX = "localserver.token.";
    private static final SecureRandom random = new SecureRandom();

    private LocalAccounts() {
    }

    /** A new token "local-<drive>-<32 hex digits>" for drive (box, onedrive, google, dropbox...). */
    public static String issue(String drive) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder("local-").append(drive).append('-');
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        String value = token.toString();
        System.getProperties().setProperty(PREFIX + value, drive);
        return value;
    }

    /** The drive a token was issued for, or null when it was never issued or has been revoked. */
    public static String driveOf(String token) {
        if (token == null) return null;
        return System.getProperties().getProperty(PREFIX + token);
    }

    public static boolean isValid(String token, String drive) {
        return drive.equals(driveOf(token));
    }

    /** Takes a token back (sign-out, refresh). */
    public static void revoke(String token) {
        if (token == null) return;
        Properties properties = System.getProperties();
        properties.remove(PREFIX + token);
    }
}
