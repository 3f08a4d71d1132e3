package app.di.members

/**
 * The module argument the injector factories take; the bindings live on AppComponent2 and
 * MainActivitySubcomponent, so it declares nothing.
 */
class ComponentModule
