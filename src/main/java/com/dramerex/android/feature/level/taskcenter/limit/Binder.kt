/*
 * Turns a fragment's root view into its list-screen binding. The cast at the start throws if the
 * root is not a RecyclerView.
 */
package com.dramerex.android.feature.level.taskcenter.limit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.android.databinding.FragmentCatLimitTaskBinding

object Binder : (View) -> FragmentCatLimitTaskBinding {
    override fun invoke(view: View): FragmentCatLimitTaskBinding =
        view.let { it as RecyclerView }
            .let {
                FragmentCatLimitTaskBinding.bind(it)
            }
}
