/*
 * Declares Tag2, an interface with no members.
 */
package app.ui.layout

interface Tag2
