/*
 * Lets an implementer report which main tab it represents.
 */
package app.view.main.tabs

interface MainTabProvider {
  fun getTab(): MainTab
}
