/*
 * Declares an empty class with no fields, methods or state; only its implicit no-argument
 * constructor exists.
 */
package app.di.providers

class AppModule
