/*
 * Fills the profile's About page from the User in the arguments, hiding each line that would be
 * empty.
 */
package com.dramerex.android.feature.profile

import android.os.Bundle
import androidx.core.view.isVisible
import app.ext.fragmentViewBinding
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentInformationBinding
import com.dramerex.android.entity.response.User

/**
 * The profile's "About" page: shows the introduction, region and age of the user passed as the
 * "user" argument.
 */
class InformationFragment : AbsFragment() {

    private val binding by fragmentViewBinding(FragmentInformationBinding::bind)

    override fun getLayoutId(): Int = R.layout.fragment_information

    override fun initData(bundle: Bundle?) {
        // Without a "user" argument, the views stay as inflated.
        val user = arguments?.getParcelable<User>("user") ?: return
        binding.apply {
            tvIntroduction.text = user.userContent ?: ""
            tvIntroduction.isVisible = !user.userContent.isNullOrBlank()
            // Falls back to country only when regionName is null. An empty regionName is kept, and
            // the line is hidden.
            val region = user.regionName ?: user.country
            tvRegion.text = getString(R.string.information_region, region ?: "")
            tvRegion.isVisible = !region.isNullOrBlank()
            tvAge.text = getString(R.string.information_age, user.age)
            // An age of 0 or less hides the age line.
            tvAge.isVisible = user.age > 0
        }
    }
}
