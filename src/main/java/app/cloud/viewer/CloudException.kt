/*
 * An exception type for cloud viewer errors that carries no message or cause.
 */
package app.cloud.viewer

class CloudException : Exception()
