/*
 * Adds nothing to AdSource; subclasses still implement every abstract member.
 */
package app.ads

abstract class SimpleAdSource: AdSource() {

}
