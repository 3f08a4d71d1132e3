/*
 * Holds one shared LyricViewerViewModelFactory, created when this class is initialized.
 */
package app.factory.lyricviewer;

public abstract class LyricViewerFactories {
    public static final LyricViewerViewModelFactory lyricViewerViewModelFactory = new LyricViewerViewModelFactory();
}
