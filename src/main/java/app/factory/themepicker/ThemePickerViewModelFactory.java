/*
 * Supplies a new ThemePickerViewModel on every get(), with no dependencies or cached state.
 */
package app.factory.themepicker;

import com.code.app.view.main.themepicker.ThemePickerViewModel;
import javax.inject.Provider;

public final class ThemePickerViewModelFactory implements Provider {
    @Override
    public Object get() {
        return new ThemePickerViewModel();
    }
}
