/*
 * Abstract class that declares no fields, constructors or methods of its own.
 */
package e3.e0;

public abstract class a {}
