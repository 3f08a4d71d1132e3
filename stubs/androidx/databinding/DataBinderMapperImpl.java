// Stand-in for the androidx.databinding.DataBinderMapperImpl that the Android build generates (no data-binding build
// step here): the merged mapper DataBindingUtil starts from; it adds the app's mapper com.code.app.DataBinderMapperImpl.
package androidx.databinding;

/** Root mapper: merges the app's mapper (and, through its dependencies, the base-adapters mapper). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // By name, so that this runtime does not need the app's mapper class to compile.
        addMapper("com.code.app");
    }
}
