/*
 * Runs a three-step wizard for creating or editing a skill, with each step a fragment in a
 * ViewPager2 whose swiping is turned off. onCreate either seeds the shared GameSettingViewModel
 * from a routed Game or fetches an existing skill by skillId, and fills the view model's
 * dictionary list with unit entries from resources. validateCurrentStep joins new or changed text
 * and sends it to presenter.checkText; if there is none, it moves to the next page or, on the last
 * page, calls submitSkillIfChanged. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.dramerex.android.feature.become.gsetting

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.become.gsetting.GameSettingErrorConsumer
import app.become.gsetting.GameSettingFinishAction
import app.become.gsetting.GameSettingIntroConsumer
import app.become.gsetting.GameSettingHideLoadingAction
import app.become.gsetting.GameSettingTipsClickHandler
import app.become.gsetting.GameSettingView
import app.become.gsetting.SkillHideLoadingAction
import app.become.gsetting.ResponseErrorConsumer
import app.become.gsetting.SkillResponseConsumer
import app.ext.activityViewBinding
import app.ext.registerSubscriber
import app.ext.showDoubleButtonDialog
import app.ext.showTitleWithBack
import app.ext.unregisterSubscriber
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityGameSetting2Binding
import com.dramerex.android.entity.dto.SimpleSkillDTO
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.GameDict
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.event.OnAddSkillEvent
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * 游戏设置
 */
@Route(path = "/router/gameSetting")
class GameSettingActivity : AbsDaggerCompatActivity(), GameSettingView {
    /**
     * ARouter.inject in onCreate sets this. When it is non-null it takes priority over skillId,
     * and its id becomes the DTO's productType.
     */
    @JvmField
    @Autowired
    var game: Game? = null
    /**
     * Only values above 0 trigger a fetch. The same check picks the 1-of-3 title numbering, and
     * the value is posted in OnAddSkillEvent, staying 0 unless routed.
     */
    @JvmField
    @Autowired
    var skillId = 0
    /**
     * onCreate uses this right after super.onCreate, so it must already be injected by then.
     */
    @Inject
    lateinit var presenter: GameSettingPresenter

    /**
     * Scoped to this activity, so each step fragment can reach the same instance and its skillDTO.
     */
    val viewModel: GameSettingViewModel by lazy {
        ViewModelProvider(this)[GameSettingViewModel::class.java]
    }

    /**
     * Original skill when editing. A null value means a new skill, and comparisons against this
     * object decide which fields get a text check and whether the review warning appears.
     */
    var skill: Skill? = null
    /**
     * Built once in onCreate; the adapter hands back these exact instances, so page position
     * equals list index.
     */
    val fragments = ArrayList<Fragment>()

    val binding: ActivityGameSetting2Binding by activityViewBinding(ActivityGameSetting2Binding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(presenter)
        EventBus.getDefault().registerSubscriber(this)
        // Injection must run before game and skillId are read just below.
        ARouter.getInstance().inject(this)
        setSupportActionBar(binding.toolbar)
        // With a game, the view model is synced now and game dicts are requested. With only a
        // positive skillId, the skill is fetched and handled by SkillResponseConsumer. With
        // neither, nothing is loaded.
        if (game != null) {
            viewModel.skillDTO.productType = game!!.id
            presenter.loadGameDicts(game!!.id)
            syncViewModel()
        } else if (skillId > 0) {
            // The loading indicator is shown before the request, and the same hide-loading action
            // is passed to both the success and the error consumer.
            presenter.view.showLoading()
            val hideLoading = SkillHideLoadingAction(presenter)
            // The request runs on the io scheduler, its results arrive on the main thread, and the
            // disposable is handed to presenter.addDisposable.
            presenter.service.getSkill(SimpleSkillDTO(skillId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SkillResponseConsumer<Any>(null, hideLoading, null, presenter),
                    ResponseErrorConsumer(hideLoading, presenter)
                )
                .let { presenter.addDisposable(it) }
        }
        // Pairs the two string arrays by index, so values needs at least as many items as titles.
        // For example, titles [a, b] with values [x, y] give two dicts, a/x marked dft and b/y
        // unmarked.
        val unitDicts = ArrayList<GameDict>()
        val titles = resources.getStringArray(R.array.unit_titles)
        val values = resources.getStringArray(R.array.unit_values)
        titles.forEachIndexed { index, title ->
            val dict = GameDict()
            dict.desc = title
            dict.code = values[index]
            if (index == 0) {
                dict.dft = true
            }
            unitDicts.add(dict)
        }
        // Replaces whatever gameDicts held, so the steps see these unit entries until the next
        // replaceGameDicts call.
        replaceGameDicts(unitDicts)
        fragments.add(GameSettingStep1Fragment())
        fragments.add(GameSettingStep2Fragment())
        fragments.add(GameSettingStep3Fragment())
        // With swiping off, pages change only from validateCurrentStep and onBackPressed, so a
        // step cannot be left without its validation.
        binding.viewPager.isUserInputEnabled = false
        // A limit of 3 covers every page of a three-page pager, so all step fragments stay
        // created.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                showStepTitle(position)
            }
        })
        // Returns the prebuilt fragments instead of creating new ones, which ties each page to its
        // entry in fragments.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }

        }
        binding.viewPager.currentItem = 0
        // Sets the first page's title directly as well as through the page callback.
        showStepTitle(0)
        // The tips button's click stream goes to GameSettingTipsClickHandler, with stream errors
        // sent to ClickErrorLogger; the safe calls let a null button be skipped.
        arrayOf(binding.btnTips).forEach { view ->
            view?.clicks()?.subscribe(GameSettingTipsClickHandler(view, binding, this), ClickErrorLogger)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    /**
     * Steps are numbered against a total. Editing a single skill counts 1 to 3 of 3, while the
     * full flow counts 2 to 4 of 4. For example, page 1 in the full flow formats the step3 title
     * with 3 and 4. Positions outside 0..2 leave the title unchanged.
     */
    private fun showStepTitle(step: Int) {
        if (skillId > 0) {//单独编辑一条技能信息（item点击编辑）
            when (step) {
                0 -> showTitleWithBack(
                    this,
                    getString(
                        R.string.game_setting_step2_title,
                        if (game?.isLifestyle() == true) "Service Info" else "Game Info",
                        1,
                        3
                    ),
                    true
                )
                1 -> showTitleWithBack(this, getString(R.string.game_setting_step3_title, 2, 3), true)
                2 -> showTitleWithBack(this, getString(R.string.game_setting_step4_title, 3, 3), true)
            }
        } else {//填写所有项
            when (step) {
                0 -> showTitleWithBack(
                    this,
                    getString(
                        R.string.game_setting_step2_title,
                        if (game?.isLifestyle() == true) "Service Info" else "Game Info",
                        2,
                        4
                    ),
                    true
                )
                1 -> showTitleWithBack(this, getString(R.string.game_setting_step3_title, 3, 4), true)
                2 -> showTitleWithBack(this, getString(R.string.game_setting_step4_title, 4, 4), true)
            }
        }
    }

    /**
     * postValue delivers true to loaded observers on the main thread even when this is called from
     * another thread.
     */
    fun syncViewModel() {
        viewModel.game = this.game
        viewModel.skill = skill
        viewModel.loaded.postValue(true)
    }

    /**
     * On the first page, back leaves the screen and asks for confirmation only for a new skill
     * with at least one non-empty DTO text field. On later pages, back moves one page back, so
     * page 2 goes to page 1.
     */
    override fun onBackPressed() {
        if (binding.viewPager.currentItem == 0) {
            var show = false
            if (skill == null) {
                val skillDTO = viewModel.skillDTO
                // The when stops at the first non-empty field, and any single match is enough to
                // show the dialog.
                when {
                    !skillDTO.name.isNullOrEmpty() -> show = true
                    !skillDTO.levelName.isNullOrEmpty() -> show = true
                    !skillDTO.regionName.isNullOrEmpty() -> show = true
                    !skillDTO.style.isNullOrEmpty() -> show = true
                    !skillDTO.role.isNullOrEmpty() -> show = true
                    !skillDTO.regionCode.isNullOrEmpty() -> show = true
                    !skillDTO.platform.isNullOrEmpty() -> show = true
                    !skillDTO.introduction.isNullOrEmpty() -> show = true
                    !skillDTO.introductionText.isNullOrEmpty() -> show = true
                    !skillDTO.introductionSpeech.isNullOrEmpty() -> show = true
                    !skillDTO.skill.isNullOrEmpty() -> show = true
                    !skillDTO.cover.isNullOrEmpty() -> show = true
                }
            }
            if (show) {
                showDoubleButtonDialog(
                    this,
                    getString(R.string.dialog_title_give_up),
                    getString(R.string.dialog_message_give_up),
                    confirmText = getString(R.string.give_up),
                    confirmAction = GameSettingFinishAction(this)
                )
            } else {
                finish()
            }
        } else if (binding.viewPager.currentItem == 1) {
            binding.viewPager.currentItem = 0
        } else if (binding.viewPager.currentItem == 2) {
            binding.viewPager.currentItem = 1
        }
    }

    /**
     * The success toast appears only for a new skill. The posted event carries skillId, which is 0
     * when a new skill was created.
     */
    override fun finishWithResult() {
        if (skill == null) {
            showToast(R.string.application_successful)
        }
        EventBus.getDefault().post(OnAddSkillEvent(skillId))
        finish()
    }

    /**
     * For the current page, this gathers the text that needs checking. If there is any, it goes to
     * presenter.checkText and the page stays put; otherwise the flow advances. Page 0 does nothing
     * when game is null.
     */
    fun validateCurrentStep() {
        when (binding.viewPager.currentItem) {
            0 -> {
                if (game != null) {
                    val sb = StringBuilder()
                    // Only custom games check name, level and region. For other games sb stays
                    // empty and the pager moves on. When editing, only fields that differ from the
                    // original are sent, and the region list is joined with no separator so it can
                    // be compared with the DTO string.
                    if (game!!.isCustom()) {
                        if (skill == null) {
                            combine(sb, viewModel.skillDTO.name)
                            combine(sb, viewModel.skillDTO.levelName)
                            combine(sb, viewModel.skillDTO.regionName)
                        } else {
                            if (skill!!.name != viewModel.skillDTO.name) {
                                combine(sb, viewModel.skillDTO.name)
                            }
                            if (skill!!.levelName != viewModel.skillDTO.levelName) {
                                combine(sb, viewModel.skillDTO.levelName)
                            }
                            if (skill!!.regionName.joinToString(separator = "") != viewModel.skillDTO.regionName) {
                                combine(sb, viewModel.skillDTO.regionName)
                            }
                        }
                    }
                    if (sb.isNotEmpty()) {
                        presenter.checkText(sb.toString())
                    } else {
                        binding.viewPager.currentItem = 1
                    }
                }
            }
            1 -> {
                if (viewModel.voicePath != null) {//上传音频，audio upload
                    viewModel.voicePath?.let {
                        presenter.view.showLoading()
                        val hideLoading = GameSettingHideLoadingAction(presenter)
                        presenter.ossService.uploadFile(
                            presenter.createFilePart(it, "m4a/*"),
                            "https://oss.upload.example/oss-web/upload-sound"
                        ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                GameSettingIntroConsumer<Any>(null, hideLoading, null, presenter),
                                GameSettingErrorConsumer<Any>(hideLoading, presenter)
                            )
                            .let { presenter.addDisposable(it) }
                    }
                } else {
                    // When editing and only introductionText differs, just that field is sent for
                    // checking. A new skill sends both fields.
                    val sb = StringBuilder()
                    if (skill == null) {
                        combine(sb, viewModel.skillDTO.introduction)
                        combine(sb, viewModel.skillDTO.introductionText)
                    } else {
                        if (skill!!.introduction != viewModel.skillDTO.introduction) {
                            combine(sb, viewModel.skillDTO.introduction)
                        }
                        if (skill!!.introductionText != viewModel.skillDTO.introductionText) {
                            combine(sb, viewModel.skillDTO.introductionText)
                        }
                    }
                    if (sb.isNotEmpty()) {
                        presenter.checkText(sb.toString())
                    } else {
                        binding.viewPager.currentItem = 2
                    }
                }
            }
            // On the last step, a service with a null id is always checked. A service with an id
            // is checked only when its name differs from the original service with the same id.
            2 -> {
                val sb = StringBuilder()
                if (skill == null) {
                    viewModel.skillDTO.serviceList.forEach {
                        combine(sb, it.serviceName)
                    }
                } else {
                    skill?.let { model ->
                        viewModel.skillDTO.serviceList.forEach { dto ->
                            if (dto.id == null) {
                                combine(sb, dto.serviceName)
                            } else {
                                model.serviceList.forEach { item ->
                                    if (dto.id != null && dto.id == item.id) {
                                        if (dto.serviceName != item.serviceName) {
                                            combine(sb, dto.serviceName)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (sb.isNotEmpty()) {
                    presenter.checkText(sb.toString())
                } else {
                    // With nothing to check, this goes straight to submission, which may still
                    // show the review warning.
                    submitSkillIfChanged()
                }
            }
        }
    }

    /**
     * Null items are skipped, while empty strings are still appended after the separator. For
     * example, "a", null, "b" yields "a" + separator + "b".
     */
    private fun combine(sb: StringBuilder, item: String?) {
        if (item != null) {
            if (sb.isNotEmpty()) {
                sb.append("[AAAAAAAAAA]")
            }
            sb.append(item)
        }
    }

    /**
     * 当编辑过技能信息时，弹出此提示
     */
    fun submitSkillIfChanged() {
        // edited can only become true while editing an existing skill, so a new skill is always
        // submitted directly. Name, level and region count as edits only for custom games.
        var edited = false
        if (skill != null) {
            val dto = viewModel.skillDTO
            if (game!!.isCustom()) {
                if (dto.name != skill!!.name) {
                    edited = true
                }
                if (dto.levelName != skill!!.levelName) {
                    edited = true
                }
                if (dto.regionName != skill!!.regionName.joinToString(separator = "")
                ) {
                    edited = true
                }
            }
            if (dto.introduction != skill!!.introduction) {
                edited = true
            }
            if (dto.introductionText != skill!!.introductionText) {
                edited = true
            }
            if (dto.introductionSpeech != skill!!.introductionSpeech) {
                edited = true
            }
            if (dto.skill != skill!!.skill) {
                edited = true
            }
            if (dto.cover != skill!!.cover) {
                edited = true
            }
            // again becomes true at the first new service or at the first existing service whose
            // name changed. The labeled break leaves both loops as soon as a changed name is
            // found.
            var again = false
            otm@ for (dto in dto.serviceList!!) {
                if (dto.id == null) {
                    again = true
                    break
                }
                for (item in skill!!.serviceList) {
                    if (dto.id == item.id) {
                        if (dto.serviceName != item.serviceName) {
                            again = true
                            break@otm
                        }
                    }
                }
            }
            if (again) {
                edited = true
            }
        }
        // An edited skill is submitted only after the user confirms the review warning; otherwise
        // the DTO is submitted at once.
        if (edited) {
            showDoubleButtonDialog(
                this,
                getString(R.string.dialog_warning),
                getString(R.string.game_setting_review_tips),
                confirmText = getString(R.string.ok),
                confirmAction = {
                    presenter.submitSkill(viewModel.skillDTO)
                }
            )
        } else {
            presenter.submitSkill(viewModel.skillDTO)
        }
    }

    /**
     * Clears and then adds, so the view model keeps the same list instance but its contents are
     * replaced rather than merged.
     */
    override fun replaceGameDicts(list: List<GameDict>) {
        viewModel.gameDicts.clear()
        viewModel.gameDicts.addAll(list)
    }
}
