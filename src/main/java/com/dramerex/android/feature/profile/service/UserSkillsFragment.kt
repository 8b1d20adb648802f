/*
 * Shows a user's skills as pages of a ViewPager2, one SkillProfileFragment per skill, with a tab
 * for each. The skill list arrives through statusLiveData on the activity-scoped
 * UserProfileViewModel. onUserSkillsLoaded refills the shared userSkills list, moves the requested
 * skill to the front and notifies the adapter, after which the pages and tabs are rebuilt.
 * Selecting a page writes that skill back to the view model and posts an empty string to
 * coverLiveData. The adapter and the tab callbacks all index into userSkills, so the list must
 * change only together with a notifyDataSetChanged.
 */
package com.dramerex.android.feature.profile.service

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseView
import app.ext.fragmentViewBinding
import app.ext.styleTab
import app.profile.handlers.TabSelectionListener
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentUserSkillsBinding
import com.dramerex.android.databinding.ItemTagBinding
import com.dramerex.android.entity.response.UserSkill
import com.dramerex.android.feature.profile.UserProfileViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Collections
import javax.inject.Inject

class UserSkillsFragment : AbsDaggerFragment(), BaseView {

    @Inject
    lateinit var presenter: UserSkillsPresenter

    /**
     * Scoped to the activity, so this fragment shares the instance with other fragments of the
     * same activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(UserProfileViewModel::class.java)
    }
    private var skillId = 0
    /**
     * Passed unchanged to every skill page, not only the one matching skillId.
     */
    private var shareCode = ""

    private val binding by fragmentViewBinding(FragmentUserSkillsBinding::bind)
    private val userSkills = mutableListOf<UserSkill>()

    override fun initData(savedInstanceState: Bundle?) {
        lifecycle.addObserver(presenter)
        val args = requireArguments()
        val userId = args.getInt(ARGS_USER_ID)
        skillId = args.getInt(ARGS_SKILL_ID)
        shareCode = args.getString(ARGS_SHARE_CODE) ?: ""
        val vb = binding
        val viewPager = vb.viewPager
        viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return userSkills.size
            }

            override fun createFragment(position: Int): Fragment {
                val skillId = userSkills[position].productId
                // Each page gets its skill and the share code through its arguments, which survive
                // the fragment being recreated.
                val code = shareCode
                return SkillProfileFragment().apply {
                    arguments = bundleOf(
                        ARGS_SKILL_ID to skillId,
                        ARGS_SHARE_CODE to code
                    )
                }
            }
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                with(viewModel) {
                    userSkill = userSkills[position]
                    coverLiveData.postValue("")
                }
            }
        })
        // Keeps up to three pages on each side alive; with swiping disabled, only the tabs change
        // pages.
        viewPager.offscreenPageLimit = 3
        viewPager.isUserInputEnabled = false
        vb.tabLayout.addOnTabSelectedListener(TabSelectionListener())
        // autoRefresh is true, so the mediator rebuilds all tabs through configureTab whenever the
        // adapter reports a data change.
        TabLayoutMediator(
            vb.tabLayout, viewPager, true
        ) { tab, position ->
            configureTab(tab, position)
        }.attach()
        viewModel.statusLiveData.observe(this, ::onUserSkillsLoaded)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val tagBinding = ItemTagBinding.inflate(layoutInflater)
        val skill = userSkills[position]
        tagBinding.tvName.text = skill.skillName
        tab.customView = tagBinding.root
        // Only the first tab is styled as selected, matching the page shown after each load.
        if (position == 0) {
            tab.styleTab(true, textSizeSp = 14f)
        } else {
            tab.styleTab(false, textSizeSp = 14f)
        }
    }

    private fun onUserSkillsLoaded(list: List<UserSkill>?) {
        list?.let {
            val vb = binding
            userSkills.clear()
            userSkills.addAll(list)
            // An empty list shows the scrollView and leaves the pager with no pages.
            if (userSkills.isEmpty()) {
                vb.scrollView.isVisible = true
                vb.viewPager.adapter?.notifyDataSetChanged()
            } else {
                vb.scrollView.isGone = true
                // 确保跳转到的哪个技能是第一个
                if (skillId > 0) {
                    // Only the first skill with a matching productId is moved; Collections.swap
                    // trades places, so [A, B, C] with C requested becomes [C, B, A].
                    for ((index, skill) in userSkills.withIndex()) {
                        if (skill.productId == skillId) {
                            if (index > 0) {
                                Collections.swap(userSkills, index, 0);
                            }
                            break
                        }
                    }
                }
                if (userSkills.size == 1) {
                    // 只有一个技能 不再显示游戏类型tab
                    vb.tabLayout.isGone = true
                }
                with(viewModel) {
                    // The view model is set directly because the pager is returned to position 0,
                    // which may not trigger onPageSelected if it was already there.
                    userSkill = userSkills[0]
                    coverLiveData.postValue("")
                }
                vb.viewPager.setCurrentItem(0)
                vb.viewPager.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_user_skills

    companion object {
        const val ARGS_USER_ID = "userId"
        const val ARGS_SKILL_ID = "skillId"
        const val ARGS_SHARE_CODE = "shareCode"
    }

}
