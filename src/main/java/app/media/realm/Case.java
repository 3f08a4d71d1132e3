/*
 * Two case-sensitivity options, each carrying its boolean flag in value.
 */
package app.media.realm;

public enum Case {

    SENSITIVE(true),
    INSENSITIVE(false);
    public final boolean value;

    private Case(boolean value) {
        this.value = value;
    }
}
