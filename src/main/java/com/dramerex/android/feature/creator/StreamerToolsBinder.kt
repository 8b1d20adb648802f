/*
 * Function object wrapping the generated bind call for the streamer tools layout, passed to
 * viewBinding.
 */
package com.dramerex.android.feature.creator

import android.view.View
import com.dramerex.android.databinding.FragmentStreamerToolsBinding

object StreamerToolsBinder:(View)-> FragmentStreamerToolsBinding{
    override fun invoke(view: View): FragmentStreamerToolsBinding {
        return FragmentStreamerToolsBinding.bind(view)
    }
}
