package com.dramerex.android.feature.become.gsetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zhy.view.flowlayout.FlowLayout
import app.become.gsetting.GameSettingTagClickListener
import app.become.gsetting.GameSettingTagLongClickListener
import app.become.gsetting.GameSettingTagPickListener
import app.become.gsetting.GameSettingTagSelectListener
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider

import app.ext.fragmentViewBinding
import app.ext.throttleFirstClick
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber
import app.ext.withSlideUpTransition
import app.ext.loadImageWithFallback
import app.ext.enableButton
import app.ext.disableButton
import app.ext.uploadImage
import app.helper.GameUtils
import app.model.user.AppUtils
import app.ui.filter.FlowTagAdapter
import app.ui.filter.TipsPopup
import app.util2.ClickErrorLogger
import app.util2.dpToPxInt

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentGameSettingStep1Binding
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.GameDict
import com.dramerex.android.entity.response.Platform
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.event.OnSelectLevelEvent
import com.dramerex.android.event.OnSelectPlatformEvent
import com.dramerex.android.event.OnSelectRoleEvent
import com.dramerex.android.event.OnSelectServerEvent
import com.dramerex.android.event.OnSelectStyleEvent
import com.dramerex.android.feature.become.servers.SelectActivity
import com.dramerex.android.widget.ActionSheetDialog
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.touches
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.become.gsetting.GameSettingImagePicker
import app.become.gsetting.GameSettingLevelsWatcher
import app.become.gsetting.GameSettingNameWatcher
import app.become.gsetting.GameSettingServersWatcher
import app.become.gsetting.GameSettingStep1ClickHandler
import app.become.gsetting.GameSettingVideoLinkAction
import app.become.gsetting.LoggingErrorConsumerWithCallback
import app.become.gsetting.ScreenshotUploadNoOpAction
import app.become.gsetting.SkillUploadResponseHandler
import app.become.gsetting.Step1ErrorCallback

/**
 * Edits one game skill listing on the first settings step. It keeps the chosen servers, roles,
 * styles, platforms, level and media in the shared view model's skillDTO, mirrors them into tag
 * rows and text fields, and re-checks the submit button after each change. Selections come back
 * through EventBus events, so the fragment is registered between initData and onDestroyView.
 */
class GameSettingStep1Fragment :
    AbsFragment() {


    /**
     * Set only inside the viewModel.loaded observer, so updateSubmitButton and the open*Select
     * methods must not run before the first load has emitted, or Kotlin throws for an
     * uninitialized lateinit property.
     */
    lateinit var game: Game
    /**
     * Null when a new skill is being set up; non-null in the edit path, where it drives the audit
     * status panel and the prefilling of the form.
     */
    var skill: Skill? = null
    /**
     * Built on first access with the screenshot tip text, which calls requireContext, so it can
     * only be touched while the fragment is attached.
     */
    val screenshotTips by lazy {
        TipsPopup().apply {
            setup(requireContext(), R.string.tips_epal_screenshot)
        }
    }
    /**
     * Scoped to the host activity through ViewModelProvider(requireActivity()), so every fragment
     * of that activity gets the same instance and the same skillDTO and selection lists.
     */
    val viewModel: GameSettingViewModel by lazy {
        ViewModelProvider(requireActivity()).get(GameSettingViewModel::class.java)
    }

    val binding: FragmentGameSettingStep1Binding by fragmentViewBinding(FragmentGameSettingStep1Binding::bind)
    /**
     * Each tag row has its own adapter over a mutable list of display strings; the apply* methods
     * and the companion tap handlers clear, fill or trim that list and then call refresh to redraw
     * the row.
     */
    val serverAdapter by lazy {
        FlowTagAdapter(requireContext(), ArrayList<String>())
    }
    val styleAdapter by lazy {
        FlowTagAdapter(requireContext(), ArrayList<String>())
    }
    val roleAdapter by lazy {
        FlowTagAdapter(requireContext(), ArrayList<String>())
    }
    val platformAdapter by lazy {
        FlowTagAdapter(requireContext(), ArrayList<String>())
    }

    /**
     * A null path leaves the media area untouched. Otherwise it hides the YouTube player, shows
     * the image with the default cover as fallback, and shows the delete icon, so image and video
     * never show together.
     */
    fun showScreenshot(screenshot: String?) {
        if (screenshot != null) {
            binding.youTubePlayerView.setVisibility(View.GONE)
            binding.ivScreenshot.setVisibility(View.VISIBLE)
            binding.ivScreenshot.loadImageWithFallback(
                screenshot,
                R.mipmap.ic_default_cover
            )
            binding.ivDeleteScreenshot.setVisibility(View.VISIBLE)
            // A media change can flip the form between valid and invalid, since updateSubmitButton
            // requires skill or skillShare to be non-empty.
            updateSubmitButton()
        }
    }

    /**
     * The mirror of showScreenshot for a video link: the image view is hidden and the player loads
     * the link once it is ready. A null link changes nothing.
     */
    fun showVideo(video: String?) {
        if (video != null) {
            binding.ivScreenshot.setVisibility(View.GONE)
            binding.youTubePlayerView.setVisibility(View.VISIBLE)
            // The player may not be initialised yet, so the load is queued as a callback that runs
            // when the player is ready instead of being called directly.
            binding.youTubePlayerView.getYouTubePlayerWhenReady(VideoLoader(video))
            binding.ivDeleteScreenshot.setVisibility(View.VISIBLE)
            updateSubmitButton()
        }
    }

    /**
     * Registers for selection events, sizes the media box, binds the four tag rows and the
     * clickable views, then waits for viewModel.loaded before filling the form.
     */
    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().registerSubscriber(this)

        // The media box is the screen width minus 32dp, at a 16:9 ratio. Example: a 1080 px screen
        // at density 3 gives 1080 - 96 = 984 px wide and 984 * 9 / 16 = 553.5, stored as 553 px
        // high.
        val screenWidth = AppUtils.getScreenWidth(requireContext()).toFloat()
        val iconSize = screenWidth - dpToPxInt(requireContext(), 32)
        val height = iconSize * 9 / 16
        binding.run {
            val toP = layoutScreenshot.layoutParams as LinearLayout.LayoutParams
            toP.width = iconSize.toInt()
            toP.height = height.toInt()
            layoutScreenshot.layoutParams = toP
            //region Servers
            tagContainerServers.adapter = serverAdapter
            // A touch anywhere on the servers row opens the server picker. The stream is throttled
            // by the extension so a burst of touch events opens it only once; errors and
            // completion are ignored.
            tagContainerServers.touches().throttleFirstClick()
                .subscribe({
                    openServerSelect()
                }, {
                    // Do nothing
                }, {
                    // Do nothing
                })
            // Tag taps are a separate path from the row touch above: the listener gets this
            // fragment and the binding, and the companion object below holds the removal handlers
            // for taps.
            tagContainerServers.setOnTagClickListener(GameSettingTagLongClickListener(this@GameSettingStep1Fragment, binding))
            //endregion
            //region Platform
            tagContainerPlatform.adapter = platformAdapter
            // Same pattern as the servers row: a throttled touch on the platform row opens the
            // multi-select platform picker.
            tagContainerPlatform.touches().throttleFirstClick()
                .subscribe({
                    openPlatformSelect()
                }, {
                    // Do nothing
                }, {
                    // Do nothing
                })
            // The adapter can hold platform codes that have no entry in viewModel.platforms,
            // because the edit path fills it from skillDTO.platform only. The bounds check skips
            // the viewModel.platforms removal in that case, while the tag itself is still removed.
            tagContainerPlatform.setOnTagClickListener(GameSettingTagClickListener(this@GameSettingStep1Fragment, binding))
            //endregion
            //region Role
            tagContainerRole.adapter = roleAdapter
            // Touching the role row opens the role picker with the current role codes preselected.
            tagContainerRole.touches().throttleFirstClick()
                .subscribe({
                    openRoleSelect()
                }, {
                    // Do nothing
                }, {
                    // Do nothing
                })
            tagContainerRole.setOnTagClickListener(GameSettingTagPickListener(this@GameSettingStep1Fragment, binding))
            //endregion
            //region Style
            tagContainerStyle.adapter = styleAdapter
            // Touching the style row opens the style picker with the current style codes
            // preselected.
            tagContainerStyle.touches().throttleFirstClick()
                .subscribe({
                    openStyleSelect()
                }, {
                    // Do nothing
                }, {
                    // Do nothing
                })
            tagContainerStyle.setOnTagClickListener(GameSettingTagSelectListener(this@GameSettingStep1Fragment, binding))
            // Each listed view gets its own click subscription that hands the tapped view, the
            // binding and this fragment to one shared handler; errors from the stream go to
            // ClickErrorLogger.
            listOf(
                tvLevels, layoutRole, layoutStyle, layoutServerTags, layoutPlatform, layoutScreenshot,
                tvLableScreenshot, tvScreenshotRule, ivScreenshot, ivDeleteScreenshot, btnSubmit
            ).stream().filter { it != null }.forEach { view ->
                view.clicks()
                    .subscribe(GameSettingStep1ClickHandler(view, binding, this@GameSettingStep1Fragment), ClickErrorLogger)
            }
        }
        //endregion
        viewModel.loaded.observe(viewLifecycleOwner) {
            // A missing game falls back to a default Game instance, so the status checks below run
            // on its default field values instead of failing.
            game = viewModel.game ?: Game()
            skill = viewModel.skill
            binding.run {
                // Custom games are entered as free text. Lifestyle custom games hide the level and
                // server sections entirely; other custom games swap the level and server pickers
                // for text fields.
                if (game.isCustom()) {
                    customNameLayout.setVisibility(View.VISIBLE)
                    if (game.isLifestyle()) {
                        tvLevelTitle.setVisibility(View.GONE)
                        layoutLevel.setVisibility(View.GONE)
                        tvServerTitle.setVisibility(View.GONE)
                        layoutServer.setVisibility(View.GONE)
                    } else {
                        tvLevels.setVisibility(View.GONE)
                        etCustomLevels.setVisibility(View.VISIBLE)
                        layoutServerTags.setVisibility(View.GONE)
                        etCustomServers.setVisibility(View.VISIBLE)
                    }
                    // The watchers are attached here, before the edit-path setText calls below, so
                    // the texts prefilled from skillDTO also pass through them.
                    etCustomName.addTextChangedListener(GameSettingNameWatcher(this@GameSettingStep1Fragment))
                    etCustomLevels.addTextChangedListener(GameSettingLevelsWatcher(this@GameSettingStep1Fragment))
                    etCustomServers.addTextChangedListener(GameSettingServersWatcher(this@GameSettingStep1Fragment))
                } else {
                    customNameLayout.setVisibility(View.GONE)
                    tvLevels.setVisibility(View.VISIBLE)
                    etCustomLevels.setVisibility(View.GONE)
                    layoutServerTags.setVisibility(View.VISIBLE)
                    etCustomServers.setVisibility(View.GONE)
                    // For listed games each section is shown only when its status field on the
                    // game is positive. The role, style and platform checks that follow apply to
                    // custom games as well.
                    tvLevelTitle.visibility = if (game.levelStatus > 0) View.VISIBLE else View.GONE
                    layoutLevel.visibility = if (game.levelStatus > 0) View.VISIBLE else View.GONE
                    tvServerTitle.visibility = if (game.largeAreaStatus > 0) View.VISIBLE else View.GONE
                    layoutServer.visibility = if (game.largeAreaStatus > 0) View.VISIBLE else View.GONE
                }
                tvRoleTitle.visibility = if (game.roleStatus > 0) View.VISIBLE else View.GONE
                layoutRole.visibility = if (game.roleStatus > 0) View.VISIBLE else View.GONE
                tvStyleTitle.visibility = if (game.styleStatus > 0) View.VISIBLE else View.GONE
                layoutStyle.visibility = if (game.styleStatus > 0) View.VISIBLE else View.GONE
                layoutPlatform.visibility = if (game.platformStatus > 0) View.VISIBLE else View.GONE
                tvPlatformTitle.visibility = if (game.platformStatus > 0) View.VISIBLE else View.GONE
                // Everything in this block runs only in the edit path, when the view model holds
                // an existing skill.
                skill?.let { skill ->
                    layoutEdit.visibility = View.VISIBLE
                    // Audit statuses 0 and 3 both show as pending, 1 as approved and 2 as failed
                    // with the reviewer's remark as summary. Any other value leaves the status
                    // icon and texts as they are in the layout.
                    if (skill.auditStatus == 0 || skill.auditStatus == 3) {
                        ivEpalStatus.setBackgroundResource(R.mipmap.ic_epal_pending)
                        tvEpalStatus.setTextColor(requireActivity().getColor(R.color.color_F0800A_all))
                        tvEpalStatus.text = getString(R.string.epal_status_pending)
                        tvEpalStatusSummary.text = getString(R.string.epal_status_pending_summary, skill.productName)
                    } else if (skill.auditStatus == 1) {
                        ivEpalStatus.setBackgroundResource(R.mipmap.ic_epal_approved)
                        tvEpalStatus.setTextColor(requireActivity().getColor(R.color.color_00A996_all))
                        tvEpalStatus.text = getString(R.string.epal_status_approved)
                        tvEpalStatusSummary.text = getString(R.string.epal_status_approved_summary, skill.productName)
                    } else if (skill.auditStatus == 2) {
                        ivEpalStatus.setBackgroundResource(R.mipmap.ic_epal_failed)
                        tvEpalStatus.setTextColor(requireActivity().getColor(R.color.wrong_color))
                        tvEpalStatus.text = getString(R.string.epal_status_failed)
                        tvEpalStatusSummary.text = skill.auditRemark
                    }
                    // Custom games restore their three free-text fields. Listed games restore the
                    // level label and replay each non-empty saved selection through the apply*
                    // methods, which also rewrites skillDTO's code lists.
                    if (game.isCustom()) {
                        etCustomName.setText(viewModel.skillDTO.name)
                        etCustomLevels.setText(viewModel.skillDTO.levelName)
                        etCustomServers.setText(viewModel.skillDTO.regionName)
                    } else {
                        tvLevels.setText(viewModel.skillDTO.levelName)
                        if (viewModel.servers.isNotEmpty()) {
                            applyServers(viewModel.servers)
                        }
                        if (viewModel.roles.isNotEmpty()) {
                            applyRoles(viewModel.roles)
                        }
                        if (viewModel.styles.isNotEmpty()) {
                            applyStyles(viewModel.styles)
                        }
                        if (viewModel.platforms.isNotEmpty()) {
                            applyPlatforms(viewModel.platforms)
                        }
                    }
                    // Runs for custom and listed games alike and refills the platform row straight
                    // from the saved codes, replacing whatever applyPlatforms put there just
                    // above.
                    if (viewModel.skillDTO.platform.isNotEmpty()) {
                        hintPlatform.visibility = View.GONE
                        tagContainerPlatform.visibility = View.VISIBLE
                        platformAdapter.data.clear()
                        platformAdapter.data.addAll(viewModel.skillDTO.platform)
                        platformAdapter.refresh()
                    }
                    // A skillType of "V" restores the saved video link; any other value, null
                    // included, tries the screenshot path, which does nothing when skill is null.
                    if (viewModel.skillDTO.skillType == "V") {
                        showVideo(viewModel.skillDTO.skillShare)
                    } else {
                        showScreenshot(viewModel.skillDTO.skill)
                    }
                    // Called once more at the end so the button reflects the whole restored form
                    // and not just the last field applied.
                    updateSubmitButton()
                }
            }
        }
    }

    /**
     * Opens the shared picker route with type 1 in multi-select mode, preselecting the platform
     * codes already held in skillDTO. Unlike the role and style pickers, no maximum selection
     * count is passed.
     */
    fun openPlatformSelect() {
        ARouter.getInstance().build("/router/servers")
            .withParcelable("game", game)
            .withInt("type", 1)
            .withBoolean("multiSelect", true)
            .withStringArrayList(
                "selectedCodes",
                viewModel.skillDTO.platform
            )
            .withSlideUpTransition()
            .navigation(requireContext())
    }

    /**
     * Collects the codes of the current roles so the picker can preselect them. An empty list
     * still opens the picker with nothing selected. At most 10 roles can be picked.
     */
    fun openRoleSelect() {
        val roles = ArrayList<String>()
        if (viewModel.roles.isNotEmpty()) {
            viewModel.roles.forEach { role ->
                roles.add(role.code)
            }
        }
        ARouter.getInstance().build("/router/servers")
            .withParcelable("game", game)
            .withInt("type", 4)
            .withBoolean("multiSelect", true)
            .withInt("maxSelectNum", 10)
            .withStringArrayList(
                "selectedCodes",
                roles
            )
            .withSlideUpTransition()
            .navigation(requireContext())
    }

    /**
     * Unlike the other pickers, servers go through SelectActivity.launchServer, with the codes of
     * the current servers as the preselection.
     */
    fun openServerSelect() {
        val regions = ArrayList<String>()
        if (viewModel.servers.isNotEmpty()) {
            viewModel.servers.forEach { region ->
                regions.add(region.code)
            }
        }
        SelectActivity.launchServer(
            requireContext(),
            game,
            true,
            regions
        )
    }

    /**
     * The same shape as openRoleSelect, but with picker type 5 and the style list; at most 10
     * styles can be picked.
     */
    fun openStyleSelect() {
        val styles = ArrayList<String>()
        if (viewModel.styles.isNotEmpty()) {
            viewModel.styles.forEach { region ->
                styles.add(region.code)
            }
        }
        ARouter.getInstance().build("/router/servers")
            .withParcelable("game", game)
            .withInt("type", 5)
            .withBoolean("multiSelect", true)
            .withInt("maxSelectNum", 10)
            .withStringArrayList(
                "selectedCodes",
                styles
            )
            .withSlideUpTransition()
            .navigation(requireContext())
    }

    /**
     * Lets the user choose between picking a screenshot image and entering a video link; each
     * action object gets this fragment to report back to.
     */
    fun showMediaTypeDialog() {
        val dialog = ActionSheetDialog(requireContext())
        dialog.addItem("Screenshots", GameSettingImagePicker(this))
        dialog.addItem("Videos", GameSettingVideoLinkAction(this))
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of the video link screen
            188 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only RESULT_OK is handled. The link is stored as skillShare with type "V"
                    // before showVideo, so updateSubmitButton inside showVideo already sees the
                    // new media.
                    val url = data?.getStringExtra("url")!!
                    viewModel.skillDTO.skillType = "V"
                    viewModel.skillDTO.skillShare = url
                    showVideo(url)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Balances the registration made in initData, so events no longer reach this fragment once its
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    /**
     * Player callback that loads the YouTube id extracted from the stored URL, starting at 0
     * seconds.
     */
    class VideoLoader(val url: String) : YouTubePlayerCallback {

        override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
            youTubePlayer.loadVideo(GameUtils.extractYoutubeId(url), 0f)
        }

    }

    /**
     * Player callback used on reset to pause playback once the player is ready, so a hidden player
     * does not keep playing.
     */
    class VideoStopper : YouTubePlayerCallback {

        override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
            youTubePlayer.pause()
        }

    }

    /**
     * Only the first entry of the event's list is used. Its name goes to the label and its name
     * and code go to skillDTO; the level check in updateSubmitButton tests levelCode. An empty
     * list is ignored.
     */
    @Subscribe
    fun onSelectLevel(event: OnSelectLevelEvent){
        if (event.levels.isNotEmpty()) {
            val level = event.levels[0]
            binding.tvLevels.setText(level.name)
            viewModel.skillDTO.levelName = level.name
            viewModel.skillDTO.levelCode = level.code
            updateSubmitButton()
        }
    }

    /**
     * Each selection event replaces the view model list wholesale and then redraws through the
     * matching apply method. An empty event list is ignored, so the previous selection stays in
     * place.
     */
    @Subscribe
    fun onSelectPlatforms(event: OnSelectPlatformEvent) {
        if (event.platforms.isNotEmpty()) {
            viewModel.platforms.clear()
            viewModel.platforms.addAll(event.platforms)
            applyPlatforms(event.platforms)
        }
    }

    /**
     * Replaces the stored roles with the picked ones; applyRoles then rewrites the role codes in
     * skillDTO and the tag row.
     */
    @Subscribe
    fun onSelectRoles(event: OnSelectRoleEvent) {
        if (event.data.isNotEmpty()) {
            viewModel.roles.clear()
            viewModel.roles.addAll(event.data)
            applyRoles(event.data)
        }
    }

    /**
     * Replaces the stored servers with the picked ones and redraws them through applyServers.
     */
    @Subscribe
    fun onSelectServers(event: OnSelectServerEvent) {
        if (event.servers.isNotEmpty()) {
            viewModel.servers.clear()
            viewModel.servers.addAll(event.servers)
            applyServers(event.servers)
        }
    }

    /**
     * Replaces the stored styles with the picked ones and redraws them through applyStyles.
     */
    @Subscribe
    fun onSelectStyle(event: OnSelectStyleEvent) {
        if (event.data.isNotEmpty()) {
            viewModel.styles.clear()
            viewModel.styles.addAll(event.data)
            applyStyles(event.data)
        }
    }

    /**
     * Uploads the image path held by the activity's view model; with no path set, nothing happens.
     */
    fun uploadScreenshot() {
        val activity = (requireActivity() as GameSettingActivity)
        val screenshotPart = activity.viewModel.uploadFilePath
        if (screenshotPart != null) {
            (activity.fragments[0] as GameSettingStep1Fragment).updateViewStatus(0)
            activity.presenter.run {
                val complete = ScreenshotUploadNoOpAction
                val ps = ossService.uploadImage(createFilePart(screenshotPart, "image/*"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        SkillUploadResponseHandler<Any>(
                            null,
                            complete,
                            Step1ErrorCallback(this),
                            this
                        ),
                        LoggingErrorConsumerWithCallback(
                            complete
                        )
                    )
                // The subscription is handed to the presenter through addDisposable, so the
                // presenter decides how long it lives.
                addDisposable(ps)
            }
        }
    }

    /**
     * Rebuilds skillDTO.platform from the picked platforms' codes, then fills the platform row
     * from those same codes, so platform tags show codes while the other rows show names.
     */
    fun applyPlatforms(platforms: List<Platform>) {
        viewModel.skillDTO.platform.clear()
        platforms.forEach { platform ->
            viewModel.skillDTO.platform.add(platform.code)
        }
        binding.run {
            hintPlatform.visibility = View.GONE
            tagContainerPlatform.visibility = View.VISIBLE
            platformAdapter.data.clear()
            platformAdapter.data.addAll(viewModel.skillDTO.platform)
            platformAdapter.refresh()
            updateSubmitButton()
        }
    }

    /**
     * Role codes go to skillDTO through setRoleCodes, while the row shows the role names in the
     * same order. That shared order lets a tap position index both the tag list and
     * viewModel.roles.
     */
    fun applyRoles(roles: List<GameDict>) {
        viewModel.skillDTO.setRoleCodes(roles)
        binding.run {
            val names = mutableListOf<String>()
            roles.forEach { role ->
                names.add(role.name)
            }
            tvRoleHint.visibility = View.GONE
            tagContainerRole.visibility = View.VISIBLE
            roleAdapter.data.clear()
            roleAdapter.data.addAll(names)
            roleAdapter.refresh()
            updateSubmitButton()
        }
    }

    /**
     * Region codes are set on skillDTO, and the server row shows region names in picker order; the
     * hint is hidden and the row shown even for an empty list.
     */
    fun applyServers(regions: List<GameDict>) {
        viewModel.skillDTO.setRegionCodes(regions)
        binding.run {
            val names = mutableListOf<String>()
            regions.forEach { region ->
                names.add(region.name)
            }
            hintServers.visibility = View.GONE
            tagContainerServers.visibility = View.VISIBLE
            serverAdapter.data.clear()
            serverAdapter.data.addAll(names)
            serverAdapter.refresh()
            updateSubmitButton()
        }
    }

    /**
     * Style codes go to skillDTO, and the style row shows the style names in the same order as
     * viewModel.styles.
     */
    fun applyStyles(styles: List<GameDict>) {
        viewModel.skillDTO.setStyleCodes(styles)
        binding.run {
            val names = mutableListOf<String>()
            styles.forEach { style ->
                names.add(style.name)
            }
            tvStyleHint.visibility = View.GONE
            tagContainerStyle.visibility = View.VISIBLE
            styleAdapter.data.clear()
            styleAdapter.data.addAll(names)
            styleAdapter.refresh()
            updateSubmitButton()
        }
    }

    /**
     * Updates layout according to given status.
     * @param status -1: Reset, 0: Uploading screenshot, 1: Finished, 2: Error
     *
     */
    fun updateViewStatus(
        status: Int,
        errorCode: String? = null,
        errorMessage: String? = null
    ) {
        // Status values outside -1, 0, 1 and 2 change nothing.
        binding.run {
            when (status) {
                0 -> { // Uploading
                    screenshotFailed.setVisibility(View.GONE)
                    screenshotReUpload.setVisibility(View.GONE)
                    screenshotMaskView.setVisibility(View.VISIBLE)
                    screenshotLoading.setVisibility(View.VISIBLE)
                    ivDeleteScreenshot.setVisibility(View.GONE)
                }
                1 -> { // Finished without any error
                    screenshotFailed.setVisibility(View.GONE)
                    screenshotReUpload.setVisibility(View.GONE)
                    screenshotMaskView.setVisibility(View.GONE)
                    screenshotLoading.setVisibility(View.GONE)
                    ivDeleteScreenshot.setVisibility(View.VISIBLE)
                    updateSubmitButton()
                }
                2 -> { // Error
                    screenshotFailed.setVisibility(View.VISIBLE)
                    screenshotFailed.text = errorMessage
                    // For this one error code the retry button stays hidden, so the user can only
                    // delete the image. For any other code, tapping retry runs uploadScreenshot
                    // again.
                    if (errorCode == "10019999") {
                        screenshotReUpload.setVisibility(View.GONE)
                    } else {
                        screenshotReUpload.setVisibility(View.VISIBLE)
                        screenshotReUpload.setOnClickListener { uploadScreenshot() }
                    }
                    screenshotMaskView.setVisibility(View.GONE)
                    screenshotLoading.setVisibility(View.GONE)
                    ivDeleteScreenshot.setVisibility(View.VISIBLE)
                }
                -1 -> { // Reset to initial state
                    screenshotFailed.setVisibility(View.GONE)
                    screenshotReUpload.setVisibility(View.GONE)
                    screenshotMaskView.setVisibility(View.GONE)
                    screenshotLoading.setVisibility(View.GONE)
                    ivDeleteScreenshot.setVisibility(View.GONE)
                    ivScreenshot.setVisibility(View.GONE)
                    youTubePlayerView.setVisibility(View.GONE)
                    // Besides hiding the player, reset pauses it once ready, so any playing video
                    // stops.
                    youTubePlayerView.getYouTubePlayerWhenReady(VideoStopper())
                }
            }
        }
    }

    /**
     * The button is enabled only when every section the game asks for is filled, media is present
     * and no upload path is pending. Example: a listed game with levelStatus 1 and an empty
     * levelCode turns result false, and the button stays disabled whatever else is set.
     */
    fun updateSubmitButton() {
        val skillDTO = viewModel.skillDTO
        // result starts true and each check can only turn it false; no later check sets it back to
        // true.
        val valid = run {
            var result = true
            if (game.isCustom()) {
                result =
                    if (game.isLifestyle()) {
                        !skillDTO.name.isNullOrEmpty()
                    } else {
                        !skillDTO.name.isNullOrEmpty() &&
                                !skillDTO.levelName.isNullOrEmpty() &&
                                !skillDTO.regionName.isNullOrEmpty()
                    }
            } else {
                // When the game has no level section, result keeps its current value of true.
                result = if (game.levelStatus > 0) {
                    !skillDTO.levelCode.isNullOrEmpty()
                } else {
                    result
                }
                if (game.largeAreaStatus > 0) {
                    if (skillDTO.regionCode.isNullOrEmpty()) {
                        result = false
                    }
                }
            }
            if (game.roleStatus > 0) {
                if (skillDTO.role.isNullOrEmpty()) {
                    result = false
                }
            }
            if (game.styleStatus > 0) {
                if (skillDTO.style.isNullOrEmpty()) {
                    result = false
                }
            }
            if (game.platformStatus > 0) {
                if (skillDTO.platform.isEmpty()) {
                    result = false
                }
            }
            // A media type must be set, and at least one of skillShare or skill must be non-empty.
            // A video link alone or a screenshot path alone passes.
            if (skillDTO.skillType == null) {
                result = false
            }
            if (skillDTO.skillShare.isNullOrEmpty()) {
                if (skillDTO.skill.isNullOrEmpty()) {
                    result = false
                }
            }
            result
        }
        val submitButton = binding.btnSubmit
        // While uploadFilePath is set, the button stays disabled even if the form is valid.
        if (viewModel.uploadFilePath == null && valid) {
            submitButton.enableButton()
        } else {
            submitButton.disableButton()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_game_setting_step1

    /** The taps on the tag rows (servers, platforms, roles, styles), which the rows' listeners pass on. */
    companion object {
        /**
         * Servers case: the view model list is trimmed only when the position is within its
         * bounds, and the region codes are then rebuilt from what remains. Example: servers [A, B]
         * with a tap on position 1 leaves [A], one tag, and the row stays visible.
         */
        @JvmStatic
        fun onServerTagClick(fragment: GameSettingStep1Fragment, binding: FragmentGameSettingStep1Binding, view: View, position: Int, parent: FlowLayout) {
            with(fragment) {
                with(binding) {
                    if (position < viewModel.servers.size) {
                        viewModel.servers.removeAt(position)
                        viewModel.skillDTO.setRegionCodes(viewModel.servers)
                    }
                    serverAdapter.data.removeAt(position)
                    serverAdapter.refresh()
                    // The empty check reads viewModel.servers, not the adapter, to decide when to
                    // bring back the hint.
                    if (viewModel.servers.isEmpty()) {
                        hintServers.visibility = View.VISIBLE
                        tagContainerServers.visibility = View.GONE
                    }
                    updateSubmitButton()
                }
            }
        }

        @JvmStatic
        fun onPlatformTagClick(fragment: GameSettingStep1Fragment, binding: FragmentGameSettingStep1Binding, view: View, position: Int, parent: FlowLayout) {
            with(fragment) {
                with(binding) {
                    // Platforms are kept in two lists that can differ in length, so each removal
                    // has its own bounds check. Emptiness here is judged from the adapter data.
                    if (position < viewModel.platforms.size) {
                        viewModel.platforms.removeAt(position)
                    }
                    if (position < viewModel.skillDTO.platform.size) {
                        viewModel.skillDTO.platform.removeAt(position)
                    }
                    platformAdapter.data.removeAt(position)
                    platformAdapter.refresh()
                    if (platformAdapter.data.isEmpty()) {
                        hintPlatform.visibility = View.VISIBLE
                        tagContainerPlatform.visibility = View.GONE
                    }
                    updateSubmitButton()
                }
            }
        }

        @JvmStatic
        fun onRoleTagClick(fragment: GameSettingStep1Fragment, binding: FragmentGameSettingStep1Binding, view: View, position: Int, parent: FlowLayout) {
            with(fragment) {
                with(binding) {
                    // The same removal flow as servers: the role codes in skillDTO are rebuilt
                    // from the trimmed list, and the hint comes back once viewModel.roles is
                    // empty.
                    if (position < viewModel.roles.size) {
                        viewModel.roles.removeAt(position)
                        viewModel.skillDTO.setRoleCodes(viewModel.roles)
                    }
                    roleAdapter.data.removeAt(position)
                    roleAdapter.refresh()
                    if (viewModel.roles.isEmpty()) {
                        tvRoleHint.visibility = View.VISIBLE
                        tagContainerRole.visibility = View.GONE
                    }
                    updateSubmitButton()
                }
            }
        }

        @JvmStatic
        fun onStyleTagClick(fragment: GameSettingStep1Fragment, binding: FragmentGameSettingStep1Binding, view: View, position: Int, parent: FlowLayout) {
            with(fragment) {
                with(binding) {
                    // Styles follow the same flow: trim the view model list within its bounds,
                    // rebuild the style codes, drop the tag, and show the hint again when no style
                    // is left.
                    if (position < viewModel.styles.size) {
                        viewModel.styles.removeAt(position)
                        viewModel.skillDTO.setStyleCodes(viewModel.styles)
                    }
                    styleAdapter.data.removeAt(position)
                    styleAdapter.refresh()
                    if (viewModel.styles.isEmpty()) {
                        tvStyleHint.visibility = View.VISIBLE
                        tagContainerStyle.visibility = View.GONE
                    }
                    updateSubmitButton()
                }
            }
        }
    }
}
