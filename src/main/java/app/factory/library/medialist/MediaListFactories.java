/*
 * Holds one shared MediaListViewModelFactory, created when this class is initialized.
 */
package app.factory.library.medialist;

public abstract class MediaListFactories {
    public static final MediaListViewModelFactory mediaListViewModelFactory = new MediaListViewModelFactory();
}
