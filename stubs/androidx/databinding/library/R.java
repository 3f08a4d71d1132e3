// Stand-in for the R class of the data-binding runtime library (not served here): its one id, the view tag key under
// which a binding is kept on its root view; the value is the app's own id "dataBinding" (res/values/binding.xml).
package androidx.databinding.library;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int dataBinding = com.flowiemusic.tiles.mp3.player.magictiles.R.id.dataBinding;
    }
}
