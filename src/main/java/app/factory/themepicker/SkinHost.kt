/*
 * Declares an empty marker interface with no members at all.
 */
package app.factory.themepicker

interface SkinHost
