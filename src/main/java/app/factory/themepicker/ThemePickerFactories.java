/*
 * Holds one shared ThemePickerViewModelFactory, created when this class is initialized.
 */
package app.factory.themepicker;

public abstract class ThemePickerFactories {
    public static final ThemePickerViewModelFactory themePickerViewModelFactory = new ThemePickerViewModelFactory();
}
