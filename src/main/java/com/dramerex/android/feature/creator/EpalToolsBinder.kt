/*
 * Function object wrapping the generated bind call, passed to viewBinding so the ePal tools
 * fragment can bind its root view.
 */
package com.dramerex.android.feature.creator

import android.view.View
import com.dramerex.android.databinding.FragmentStreamToolsEpalBinding

object EpalToolsBinder:(View)-> FragmentStreamToolsEpalBinding{
    override fun invoke(view: View): FragmentStreamToolsEpalBinding {
        return FragmentStreamToolsEpalBinding.bind(view)
    }
}
