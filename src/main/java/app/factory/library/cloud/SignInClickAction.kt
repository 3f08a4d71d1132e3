/*
 * Click handler that signs the fragment's account out, passing itself into an AccountCallback.
 */
package app.factory.library.cloud

import android.view.View

import unnamed.AccountCallback

class SignInClickAction(val fragment: CloudListFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.googleAccount.get().signOut(AccountCallback(2, this))
    }
}
