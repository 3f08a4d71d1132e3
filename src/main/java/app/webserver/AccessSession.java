/*
 * Identifies a client by an MD5 hash of its address and second value, and carries its access
 * status, which starts as STATUS_UNKNOWN.
 */
package app.webserver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class AccessSession {

    public static final int STATUS_ALLOWED = 1;
    public static final int STATUS_UNRECOGNIZED = 0;
    public static final int STATUS_UNKNOWN = -1;

    /**
     * Lowercase hex MD5 of remoteAddress + ":" + remotePort, 32 characters long. The same pair
     * always yields the same hash, which lets it serve as a map key.
     */
    public String hash;
    public int status;

    public AccessSession(String remoteAddress, String remotePort) {
        this.status = STATUS_UNKNOWN;
        new Date().getTime();

        String source = remoteAddress + ":" + remotePort;

        if (source != null) {
            String hex;

            try {
                MessageDigest md = MessageDigest.getInstance("MD5");

                byte[] digest = md.digest(source.getBytes());
                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < digest.length; i++) {
                    hex = Integer.toHexString(0xFF & digest[i]);
                    // Pads single-digit bytes, so 0x0A becomes "0a" rather than "a" and every byte
                    // adds exactly two characters.
                    if (hex.length() == 1) sb.append('0');

                    sb.append(hex);
                }

                hex = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                hex = "";
            }

            this.hash = hex;
        } else {
            this.hash = "";
        }
    }

    public boolean isAllowed() {
        return this.status == STATUS_ALLOWED;
    }
}
