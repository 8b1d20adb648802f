/*
 * Shows one skill's profile page: it loads the skill detail once the fragment first becomes
 * visible, and the SkillProfileView overrides render the results into the header, service list,
 * labels, scores, comments and recommended skills. bindSkill is the central renderer; it is also
 * rerun on free-order and VIP events and ends by asking the presenter for recommended skills.
 * Voice playback state is kept on the Skill objects themselves, where a tap sets isLoading,
 * OnVoiceStartEvent switches to isPlaying and OnVoiceCompletion clears both. EventBus registration
 * happens in initData and is undone in onDestroyView, and the profile's user is read from the
 * activity-scoped UserProfileViewModel.
 */
package com.dramerex.android.feature.profile.service

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentSkillProfileBinding
import com.dramerex.android.databinding.ItemLabelBinding
import com.dramerex.android.entity.response.Comment
import com.dramerex.android.entity.response.Label
import com.dramerex.android.entity.response.Live
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnAddSkillEvent
import com.dramerex.android.event.OnFreeOrderEvent
import com.dramerex.android.event.OnPlaySoundEvent
import com.dramerex.android.event.OnVipStatusChanged
import com.dramerex.android.event.OnVoiceCompletion
import com.dramerex.android.event.OnVoiceStartEvent
import com.dramerex.android.feature.epal.EpalSkillAdapter
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.feature.profile.UserProfileViewModel
import com.dramerex.android.widget.ActionSheetDialog
import com.dramerex.android.widget.SpaceItemDecoration
import app.model.user.AppUtils
import app.profile.service.DescriptionExpander
import app.profile.service.SkillProfileView
import app.profile.service.SkillVideoListener
import app.profile.service.SkillVisibilityConsumer
import app.imagepicker.ui.ImagePicker
import app.media.voice.VoicePlayer
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import app.ext.formatCount
import app.ext.fragmentViewBinding
import app.ext.loadImageWithFallback
import app.ext.loadImageWithTint
import app.ext.registerSubscriber
import app.ext.stripImageSizeSuffix
import app.ext.throttleFirstClick
import com.jakewharton.rxbinding3.view.clicks
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SkillProfileFragment : AbsDaggerFragment(), SkillProfileView {

    private val binding by fragmentViewBinding(FragmentSkillProfileBinding::bind)

    @Inject
    lateinit var presenter: SkillProfilePresenter

    /**
     * Read from the "skillId" argument in initData; OnAddSkillEvent is matched against this value,
     * not against skill.id, and it is sent to the order and comments routes.
     */
    var skillId = 0

    /**
     * Becomes "" when the argument is missing; forwarded to the detail request, the order route
     * and the recommended-profile navigation.
     */
    var shareCode = ""

    /**
     * Replaced from the view model only once, in initData, so later changes to the view model's
     * user are not seen here; its userId decides whether services can be ordered.
     */
    private var user: User = User()
    /**
     * Replaced by every bindSkill call; the voice button and the voice events read and mutate this
     * same instance's isLoading and isPlaying flags.
     */
    var skill: Skill = Skill()
    /**
     * Rebuilt by bindSkill and read by renderLabels; its order decides which label is shown when
     * collapsed.
     */
    private val labels = arrayListOf<Label>()
    /**
     * Held so a running fade can be cancelled when bindSkill restarts it and when the view is
     * destroyed.
     */
    private var liveHintAnimator: ObjectAnimator? = null

    /**
     * Scoped to the host activity, so the same instance is shared with the activity and its other
     * fragments.
     */
    private val userProfileViewModel by lazy {
        ViewModelProvider(requireActivity()).get(UserProfileViewModel::class.java)
    }
    private val serviceAdapter by lazy { ServiceAdapter() }
    private val commentAdapter by lazy { CommentAdapter() }
    private val epalSkillAdapter by lazy { EpalSkillAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_skill_profile
    }

    /**
     * The detail is requested here once; afterwards only a matching OnAddSkillEvent reloads it.
     */
    override fun onFirstVisible() {
        loadData()
    }

    private fun loadData() {
        presenter.getSkillDetail(skillId, AppUtils.getUserId(), shareCode)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().registerSubscriber(this)
        // The presenter observes the fragment lifecycle, not the view lifecycle.
        lifecycle.addObserver(presenter)
        skillId = requireArguments().getInt("skillId")
        shareCode = requireArguments().getString("shareCode") ?: ""
        userProfileViewModel.user?.let { user = it }
        // OnPlaySoundEvent is posted before the loading check, so it goes out even for taps that
        // are then ignored. Starting playback stops every other voice first and leaves the button
        // loading until OnVoiceStartEvent marks the skill as playing.
        binding.voiceButton.clicks()
           .subscribe {
               EventBus.getDefault().post(OnPlaySoundEvent(skill.userId, skillId))
               if (skill.isLoading)
                   return@subscribe

               if (skill.isPlaying) {
                   VoicePlayer.stopAll()
               } else {
                   VoicePlayer.stopAll()
                   VoicePlayer.playSkill(skill)
                   skill.isLoading = true
                   binding.voiceButton.setLoading(true)
               }
           }
        // On the current user's own profile the service rows show no arrow; this uses the user
        // known at init time.
        serviceAdapter.hideArrow = AppUtils.isCurrentUser(user.userId)
        serviceAdapter.setOnItemClickListener { _, _, position ->
            user.userId.takeIf { it > 0 && !AppUtils.isCurrentUser(user.userId) }?.let {
                val service = serviceAdapter.data[position]
                ARouter.getInstance()
                    .build("/router/confirmOrder")
                    .withParcelable("user", user)
                    .withInt("skillId", skillId)
                    .withInt("skillServiceId", service.id)
                    .withString("shareCode", shareCode)
                    .navigation()
            }
        }
        binding.servicesRecycleView.addItemDecoration(SpaceItemDecoration(requireContext().dpToPx(12).toInt(), 0, 0, 0))
        binding.servicesRecycleView.layoutManager = LinearLayoutManager(requireContext())
        binding.servicesRecycleView.adapter = serviceAdapter

        // Three thumbnails share the screen width minus 80dp; e.g. a 1080px screen at density 3
        // gives (1080 - 240) / 3 = 280px each.
        val itemImageWidth = (AppUtils.getScreenWidth(requireContext()) - requireContext().dpToPx(80).toInt()) / 3
        commentAdapter.itemImageSize = itemImageWidth
        commentAdapter.setOnItemChildClickListener { _, view, position ->
            val comment = commentAdapter.data[position]
            when (view.id) {
                // The report route is opened without any comment or user argument.
                R.id.ivMore -> {
                    val dialog = ActionSheetDialog(requireContext())
                    dialog.addItem("Report",
                        object : ActionSheetDialog.ItemClickListener { override fun onItemClick(position: Int) { ARouter.getInstance().build("/router/report").navigation() } })
                    dialog.show()
                }
                // Views iv1 to iv5 open the comma-separated image list at index 0 to 4; with imgs
                // "a,b,c", tapping iv2 previews from b.
                R.id.iv1 -> {
                    val list = comment.imgs.split(",")
                    ImagePicker.previewImages(requireActivity(), list, 0)
                }
                R.id.iv2 -> {
                    val list = comment.imgs.split(",")
                    ImagePicker.previewImages(requireActivity(), list, 1)
                }
                R.id.iv3 -> {
                    val list = comment.imgs.split(",")
                    ImagePicker.previewImages(requireActivity(), list, 2)
                }
                R.id.iv4 -> {
                    val list = comment.imgs.split(",")
                    ImagePicker.previewImages(requireActivity(), list, 3)
                }
                R.id.iv5 -> {
                    val list = comment.imgs.split(",")
                    ImagePicker.previewImages(requireActivity(), list, 4)
                }
            }
        }

        binding.commentRecycleView.layoutManager = LinearLayoutManager(requireContext())
        binding.commentRecycleView.adapter = commentAdapter

        // Tapping a recommended skill opens its owner's profile on that skill, keeping the current
        // shareCode.
        epalSkillAdapter.setOnItemClickListener { _, _, position ->
            val skill = epalSkillAdapter.data[position]
            UserProfileActivity.navigateWithSkill(skill.userId, skill.id, shareCode)
        }
        epalSkillAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // Same toggle as the main voice button, but no OnPlaySoundEvent is posted;
                // notifyDataSetChanged redraws the loading state in the grid.
                R.id.voiceButton -> {
                    if (epalSkillAdapter.data[position].isLoading)
                        return@setOnItemChildClickListener

                    if (epalSkillAdapter.data[position].isPlaying) {
                        VoicePlayer.stopAll()
                    } else {
                        VoicePlayer.stopAll()
                        VoicePlayer.playSkill(epalSkillAdapter.data[position])
                        epalSkillAdapter.data[position].isLoading = true
                        epalSkillAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

        // Recommended skills are laid out in two columns.
        binding.epalsRecycleView.layoutManager = GridLayoutManager(context, 2);
        binding.epalsRecycleView.adapter = epalSkillAdapter

        // Taps on the detail "more" view go to SkillVisibilityConsumer, and stream errors go to
        // ClickErrorLogger.
        arrayOf<View?>(binding.tvDetailMore).forEach { view ->
            view?.clicks()?.subscribe(SkillVisibilityConsumer(view, binding, this), ClickErrorLogger)
        }
    }

    override fun bindSkill(skill: Skill) {
        // A successful bind clears both unavailable overlays that showSkillUnavailable may have
        // shown.
        binding.layoutFailedGroup.root.visibility = View.GONE
        binding.layoutFrozenGroup.root.visibility = View.GONE
        this.skill = skill
        userProfileViewModel.updateCover(skill)
        // The product name is the title unless the skill has a non-blank name of its own.
        binding.tvGameName.text = skill.productName
        if (!skill.name.isNullOrBlank()) {
            binding.tvGameName.text = skill.name
        }
        // A score of 0 or less shows "---"; the serve count is always formatted.
        if (skill.score > 0) {
            binding.tvScore.text = getString(R.string.skill_score, String.format("%s", skill.score), formatCount(skill.serveNum))
        } else {
            binding.tvScore.text = getString(R.string.skill_score, "---", formatCount(skill.serveNum))
        }

        if (skill.isLegends) {
            binding.layoutLegends.visibility = View.VISIBLE
            if (skill.legendsTag.isNullOrEmpty()) {
                binding.tvLegendsTag1.visibility = View.GONE
            } else {
                binding.tvLegendsTag1.visibility = View.VISIBLE
                binding.tvLegendsTag1.text = skill.legendsTag
            }
            if (skill.honorCount > 0) {
                binding.tvLegendsTag2.text = getString(R.string.honor_count, skill.honorCount)
                binding.tvLegendsTag2.setOnClickListener {
                    // The honor route receives the skill's productType under the "skillId" key,
                    // together with the profile user's id.
                    ARouter.getInstance()
                        .build("/router/legendsHonor")
                        .withInt("userId", user.userId)
                        .withInt("skillId", skill.productType)
                        .navigation()
                }
                binding.tvLegendsTag2.visibility = View.VISIBLE
            } else {
                binding.tvLegendsTag2.visibility = View.GONE
            }
        } else {
            binding.layoutLegends.visibility = View.GONE
        }

        binding.tvIntro.text = skill.introductionText
        binding.tvIntro.viewTreeObserver.addOnGlobalLayoutListener(DescriptionExpander(binding))
        // For a live skill the cover, with its size suffix stripped and stored back on the skill,
        // opens the live page in the browser route; the title is the user's alias, or the nickname
        // when the alias is empty. Taps are throttled.
        if (skill.live) {
            skill.liveCover = skill.liveCover.stripImageSizeSuffix()
            binding.skillCover.loadImageWithTint(skill.liveCover)
            binding.layoutLive.visibility = View.VISIBLE
            binding.skillCover.visibility = View.VISIBLE
            binding.skillCover.clicks().throttleFirstClick().subscribe {
                if (skill.id > 0) {
                    if (skill.live) {
                        val live = Live()
                        live.userId = skill.userId
                        live.productId = skillId
                        live.productTypeId = skill.productType
                        ARouter.getInstance()
                            .build("/router/browser")
                            .withString("title", if (user.alias.isNullOrEmpty()) user.nickname else user.alias)
                            .withBoolean("needTitle", true)
                            .withString("url", skill.social)
                            .withBoolean("isLive", true)
                            .withSerializable("live", live)
                            .navigation()
                    } else {
                        val activity = requireActivity()
                        skill.skill?.let { ImagePicker.previewImages(activity, arrayListOf(it)) }
                    }
                }
            }
            binding.skillYouTubePlayerView.visibility = View.GONE
            // The live hint fades 1 → 0 → 1 over 1000 ms and restarts until the hint is shown again
            // or the view is destroyed.
            liveHintAnimator?.cancel()
            val animator = ObjectAnimator.ofFloat(binding.ivLiveHint, "alpha", 1f, 0f, 1f)
            liveHintAnimator = animator
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.repeatMode = ObjectAnimator.RESTART
            animator.duration = 1000
            animator.start()
        } else {
            binding.layoutLive.visibility = View.GONE
            // Outside live mode the cover is either the video player or a static image that opens
            // a full-screen preview on tap.
            if (skill.isCoverVideo) {
                // As a lifecycle observer, the player follows this fragment's view lifecycle.
                viewLifecycleOwner.lifecycle.addObserver(binding.skillYouTubePlayerView)
                binding.skillCover.visibility = View.GONE
                binding.skillYouTubePlayerView.visibility = View.VISIBLE
                binding.skillYouTubePlayerView.getYouTubePlayerWhenReady(SkillVideoListener(skill))
            } else {
                binding.skillCover.visibility = View.VISIBLE
                binding.skillYouTubePlayerView.visibility = View.GONE
                binding.skillCover.loadImageWithFallback(skill.skill, R.mipmap.ic_default_cover)
                binding.skillCover.clicks().throttleFirstClick().subscribe {
                    val activity = requireActivity()
                    skill.skill?.let { ImagePicker.previewImages(activity, arrayListOf(it)) }
                }
            }
        }

        // Level, server and platform are skipped when empty or "N/A"; role and style lists are
        // joined, so ["Tank", "Support"] becomes "Tank/Support".
        serviceAdapter.setList(skill.serviceList)
        labels.clear()
        if (!skill.levelName.isNullOrEmpty() && skill.levelName != "N/A")
            labels.add(Label(getString(R.string.rank), skill.levelName))
        if (!skill.pretyServerName.isNullOrEmpty() && skill.pretyServerName != "N/A")
            labels.add(Label(getString(R.string.server_s), skill.pretyServerName))
        if (!skill.pretyPlatformName.isNullOrEmpty() && skill.pretyPlatformName != "N/A")
            labels.add(Label(getString(R.string.platform_s), skill.pretyPlatformName))
        if (!skill.roleName.isNullOrEmpty())
            labels.add(Label(getString(R.string.position_s), skill.roleName.joinToString("/")))
        if (!skill.styleName.isNullOrEmpty())
            labels.add(Label(getString(R.string.style_s), skill.styleName.joinToString("/")))

        // Labels always start collapsed after a bind, showing only the first one.
        renderLabels(false)
        // Detailed scores are shown only once there are at least 10 ratings
        if (skill.scoresNumber < 10) {
            binding.layoutDetailScore1.visibility = View.GONE
            binding.layoutDetailScore2.visibility = View.GONE
        } else {
            binding.pbExperience.progress = (skill.experiencePleasureScore * 10).toInt()
            binding.pbFriendly.progress = (skill.friendlyScore * 10).toInt()
            binding.pbResponse.progress = (skill.responsesInTimeScore * 10).toInt()
            binding.pbTech.progress = (skill.technicalMeritScore * 10).toInt()
            binding.tvExperienceScore.text = String.format("%s", skill.experiencePleasureScore)
            binding.tvFriendlyScore.text = String.format("%s", skill.friendlyScore)
            binding.tvResponseScore.text = String.format("%s", skill.responsesInTimeScore)
            binding.tvTechScore.text = String.format("%s", skill.technicalMeritScore)
            binding.layoutDetailScore1.visibility = View.VISIBLE
            binding.layoutDetailScore2.visibility = View.VISIBLE
        }

        if (skill.tagStats.isNullOrEmpty()) {
            binding.skillCommentTag.visibility = View.GONE
        } else {
            // Each tag is shown as name and count, e.g. "Friendly(12)".
            val tags = ArrayList<String>()
            for (tag in skill.tagStats) {
                tags.add(tag.tagName + "(" + tag.tagCount + ")")
            }
            binding.skillCommentTag.setTags(tags)
            binding.skillCommentTag.visibility = View.VISIBLE
        }

        // Recommendations use the bound skill's id and product type and the profile user's sex;
        // every rebind requests them again.
        presenter.listRecommendSkill(skill.id, skill.productType, user.sex)
    }

    override fun bindComments(comments: List<Comment>, total: Int) {
        // The list is replaced; the total is not shown.
        commentAdapter.setList(comments)
    }

    override fun bindRecommendSkills(skills: List<Skill>) {
        epalSkillAdapter.setList(skills)
    }

    override fun showSkillUnavailable(frozen: Boolean) {
        // Exactly one overlay is shown: frozen when frozen is true, the failure group otherwise.
        binding.layoutFrozenGroup.root.visibility = if (frozen) View.VISIBLE else View.GONE
        binding.layoutFailedGroup.root.visibility = if (frozen) View.GONE else View.VISIBLE
    }

    @Subscribe
    fun onFreeOrderEvent(event: OnFreeOrderEvent) {
        // Services that are free orders lose their discount type, and then the whole skill is
        // rendered again.
        if (skill.id == event.skillId) {
            skill.serviceList.forEach { serviceDTO ->
                if (serviceDTO.freeOrder()) {
                    serviceDTO.discountType = null
                }
            }
            bindSkill(skill)
        }
    }

    @Subscribe
    fun onAddSkillEvent(event: OnAddSkillEvent) {
        if (skillId == event.skillId) {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        // The cover is pushed to the shared view model again only once a skill with a positive id
        // has been bound.
        if (skill.id > 0) {
            userProfileViewModel.updateCover(skill)
        }
    }

    override fun onDestroyView() {
        // The infinite fade is stopped before the view it animates goes away.
        liveHintAnimator?.cancel()
        liveHintAnimator = null
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onVipStatusChanged(onVipStatusChanged: OnVipStatusChanged) {
        bindSkill(skill)
    }

    @Subscribe
    fun onVoiceCompletion(event: OnVoiceCompletion) {
        if (skill.isPlaying || skill.isLoading) {
            skill.isPlaying = false
            skill.isLoading = false
            binding.voiceButton.setPlaying(false)
            binding.voiceButton.setLoading(false)
        }
        if (!epalSkillAdapter.data.isEmpty()) {
            for (skill in epalSkillAdapter.data) {
                if (skill.isPlaying || skill.isLoading) {
                    skill.isPlaying = false
                    skill.isLoading = false
                }
            }
            epalSkillAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onVoiceStart(event: OnVoiceStartEvent) {
        if (skill.id == event.id) {
            skill.isLoading = false
            skill.isPlaying = true
            binding.voiceButton.setPlaying(true)
            binding.voiceButton.setLoading(false)
        } else {
            if (!epalSkillAdapter.data.isEmpty()) {
                for (skill in epalSkillAdapter.data) {
                    if (skill.id == event.id) {
                        skill.isLoading = false
                        skill.isPlaying = true
                    }
                }
                epalSkillAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * An empty list hides the section. showAll inflates one row per label and hides "more";
     * otherwise only the first label is shown, and "more" appears when there are two or more
     * labels, so three labels give one row plus "more".
     */
    fun renderLabels(showAll: Boolean) {
        if (labels.isEmpty()) {
            binding.layoutGameInfo.visibility = View.GONE
        } else {
            binding.layoutGameInfo.visibility = View.VISIBLE
            binding.gameDetailContainer.removeAllViews()
            if (showAll) {
                for (label in labels) {
                    val itemLabelBinding = ItemLabelBinding.inflate(layoutInflater)
                    itemLabelBinding.labelTitle.text = label.name
                    itemLabelBinding.label.text = label.desc
                    binding.gameDetailContainer.addView(itemLabelBinding.root)
                }
                binding.tvDetailMore.visibility = View.GONE
            } else {
                val itemLabelBinding = ItemLabelBinding.inflate(layoutInflater)
                itemLabelBinding.labelTitle.text = labels[0].name
                itemLabelBinding.label.text = labels[0].desc
                binding.gameDetailContainer.addView(itemLabelBinding.root)
                binding.tvDetailMore.visibility = if (labels.size > 1) View.VISIBLE else View.GONE
            }
        }
    }

    fun onCommentsClick(unit: Unit) {
        // The score is passed as text, together with the whole skill and the argument skillId.
        ARouter.getInstance()
            .build("/router/comments")
            .withParcelable("skill", skill)
            .withInt("skillId", skillId)
            .withString("score", skill.score.toString())
            .navigation()
    }

    companion object
}
