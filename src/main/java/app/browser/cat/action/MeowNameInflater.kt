/*
 * A single shared function object that inflates the name-change dialog binding from the given
 * inflater, with no parent view.
 */
package app.browser.cat.action

import android.view.LayoutInflater
import com.dramerex.android.databinding.DialogChangeMeowNameBinding

object MeowNameInflater:(LayoutInflater)->DialogChangeMeowNameBinding {

    override fun invoke(inflater: LayoutInflater): DialogChangeMeowNameBinding {
        return DialogChangeMeowNameBinding.inflate(inflater)
    }
}
