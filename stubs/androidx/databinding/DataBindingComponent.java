// Stand-in for the androidx.databinding.DataBindingComponent that the Android build generates from the app's instance
// binding adapters (no data-binding build step here): the app's bindings call their adapters through it.
package androidx.databinding;

/** Supplies the object that holds the app's (non-static) binding adapters. */
public interface DataBindingComponent {
    app.image.BindingAdapters getDataBindingUtils();
}
