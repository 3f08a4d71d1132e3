/*
 * Holds one DefaultFactory in a static field, created once at class load.
 */
package app.media.store;

public abstract class SettingsProviders {

    public static final DefaultFactory factory = new DefaultFactory();
}
