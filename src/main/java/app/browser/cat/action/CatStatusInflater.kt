/*
 * A single shared function object that inflates the cat status dialog binding from the given
 * inflater, with no parent view.
 */
package app.browser.cat.action

import android.view.LayoutInflater
import com.dramerex.android.databinding.DialogCatStatusBinding

object CatStatusInflater : (LayoutInflater) -> DialogCatStatusBinding {

    override fun invoke(inflater: LayoutInflater): DialogCatStatusBinding {
        return DialogCatStatusBinding.inflate(inflater)
    }
}
