package app.factory.themepicker;

import com.code.app.view.main.themepicker.ThemePickerViewModel;

/**
 * This factory has no dependencies, and each get() returns a new ThemePickerViewModel.
 */
public final class ThemePickerViewModelFactory implements i3.a.b {
    @Override
    public Object get() {
        return new ThemePickerViewModel();
    }
}
