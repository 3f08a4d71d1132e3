/*
 * Callback that redraws the fragment's skin list, if its adapter exists.
 */
package app.factory.themepicker

class RefreshAction(private val fragment: PlayerSkinFragment): () -> Unit {

    override fun invoke() {
        fragment.adapter?.notifyDataSetChanged()
    }
}
