/*
 * Drives the second step of game setting, where the user fills in cover text, intro text, a cover
 * image and a recorded voice introduction, keeping the draft in the activity-scoped
 * GameSettingViewModel. initData registers for EventBus, sizes the cover area, wires a
 * press-and-hold recorder on layoutRecorder and routes clicks on the other controls to
 * StepTwoClickListener. When viewModel.loaded fires with an existing skill, the form is prefilled.
 * Playback runs through events: a tap posts OnVoicePlayEvent, and OnVoiceStartEvent and
 * OnVoiceCompletion drive the Lottie animation and a per-second countdown held in disposables.
 * Draft changes end in updateSubmitButton, which gates btnSubmit.
 */
package com.dramerex.android.feature.become.gsetting

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ext.disableButton
import app.ext.enableButton
import app.ext.fragmentViewBinding
import app.ext.loadImageWithFallback
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber
import app.helper.VoiceRecorder
import app.media.voice.VoicePlayer
import app.become.gsetting.StepTwoClickListener
import app.become.gsetting.speechDurationCoroutine
import app.model.user.AppUtils
import app.ui.filter.TipsPopup
import app.util2.ClickErrorLogger
import app.util2.countDownCoroutines
import app.util2.dpToPxInt
import app.util2.showToastIfNotEmpty
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentGameSettingStep2Binding
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.event.OnIntroChangedEvent
import com.dramerex.android.event.OnVoiceCompletion
import com.dramerex.android.event.OnVoicePlayEvent
import com.dramerex.android.event.OnVoiceStartEvent
import com.dramerex.android.event.OnVoiceStopEvent
import com.hjq.permissions.XXPermissions
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.touches
import com.lzf.easyfloat.EasyFloat
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class GameSettingStep2Fragment : AbsFragment() {

    /**
     * Resolved from the activity's ViewModelProvider, so this fragment shares one instance, with
     * its skillDTO, voicePath, voiceLength and coverPath, with anything else in the activity that
     * asks for GameSettingViewModel.
     */
    val viewModel: GameSettingViewModel by lazy {
        ViewModelProvider(requireActivity()).get(GameSettingViewModel::class.java)
    }

    /**
     * Set only inside the loaded observer, falling back to an empty Game when the view model has
     * none; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var game: Game
    var skill: Skill? = null
    val binding: FragmentGameSettingStep2Binding by fragmentViewBinding(
        FragmentBindingFactory
    )

    /**
     * Holds the playback countdown subscriptions from onVoiceStart. Clearing it in stopVoice,
     * onVoiceCompletion and onDestroyView stops the per-second label updates.
     */
    private val disposables = CompositeDisposable()
    /**
     * The running 15-second recording countdown, cancelled when the finger lifts.
     */
    private var recordingJob: Job? = null

    /**
     * Created on first use because setup needs requireContext, which throws if the fragment is not
     * attached at that moment.
     */
    val voiceTipDialog by lazy {
        TipsPopup().apply {
            setup(requireContext(), R.string.tips_epal_voice)
        }
    }

    val coverTipDialog by lazy {
        TipsPopup().apply {
            setup(requireContext(), R.string.tips_epal_covers)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_game_setting_step2

    override fun initData(bundle: Bundle?) {
        EventBus.getDefault().registerSubscriber(this)
        binding.apply {
            // The cover box takes the screen width minus 32dp and a 16:9 height computed with
            // integer division. For example, a 1080px screen at density 3 gives 1080 - 96 = 984
            // wide and 984 * 9 / 16 = 553 high. The cast requires layoutCover's parent to be a
            // LinearLayout.
            val margin = AppUtils.getScreenWidth(requireContext()) - dpToPxInt(requireContext(), 32)
            val height = margin * 9 / 16
            var lp = layoutCover.layoutParams as LinearLayout.LayoutParams
            lp.width = margin.toInt()
            lp.height = height.toInt()
            layoutCover.layoutParams = lp

            // Progress is in milliseconds, so 15_000 caps a recording at 15 seconds; stopRecording
            // reads this progress back as the recorded length.
            recordingProgress.max = 15_000

            layoutRecorder.touches().subscribe {
                // While a floating window tagged ROOM_TAG or CALL_VOICE_TAG exists, each touch
                // event only shows a toast, so neither recording nor playback can start.
                if (EasyFloat.getAppFloatView("ROOM_TAG") != null || EasyFloat.getAppFloatView(
                        "CALL_VOICE_TAG"
                    ) != null
                ) {
                    requireContext().showToastIfNotEmpty(layoutRecorder.context.getString(R.string.can_not_use_voice_hint))
                    return@subscribe
                }

                // ivReset's visibility marks that a voice exists: stopRecording and the loaded
                // prefill show it, and resetRecording hides it. With a voice, only ACTION_UP
                // matters and it toggles playback; without one, the touch stream drives recording.
                if (ivReset.visibility != View.GONE) {
                    if (it.action == MotionEvent.ACTION_UP) {
                        if (VoicePlayer.playing) {
                            // 停止播放
                            Timber.d("停止播放")
                            stopVoice()
                        } else {
                            // 开始播放
                            Timber.d("开始播放")
                            // A server-side introductionSpeech wins over the local file.
                            // stopRecording and resetRecording null it, so after a new recording
                            // the local outputPath is played.
                            if (!TextUtils.isEmpty(viewModel.skillDTO.introductionSpeech)) {
                                EventBus.getDefault()
                                    .post(OnVoicePlayEvent(viewModel.skillDTO.introductionSpeech))
                            } else {
                                EventBus.getDefault()
                                    .post(OnVoicePlayEvent(VoiceRecorder.getInstance().outputPath))
                            }
                        }
                    }
                } else {
                    // 未录音时触发
                    val builder = XXPermissions.with(activity)
                    builder.permission(Manifest.permission.RECORD_AUDIO)
                    builder.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    // Permission is requested for each touch event, and the callback uses the
                    // event captured in it. DOWN therefore starts, and UP or CANCEL stops, only
                    // after the grant comes back.
                    builder.request { _, allGranted ->
                        if (allGranted) {
                            // 开始录音
                            when (it.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    ivRecorder.visibility = View.GONE
                                    tvLength.visibility = View.VISIBLE
                                    // 按下时
                                    tvLength.text = String.format("%ds", 0)
                                    recordingProgress.progress = 0
                                    lottieView.visibility = View.VISIBLE
                                    lottieView.playAnimation()
                                    VoiceRecorder.getInstance()
                                        .startRecording(requireContext().getExternalFilesDir("temp")!!.absolutePath)
                                    // The tick callback gets the elapsed progress in milliseconds,
                                    // which is shown on the bar and, by integer division, on the
                                    // label (3200 gives 3s). When the countdown finishes,
                                    // stopRecording runs. The job is launched in lifecycleScope,
                                    // so it is cancelled with the fragment's lifecycle.
                                    recordingJob = countDownCoroutines(
                                        15_000, 50, 50L,
                                        { progress ->
                                            recordingProgress.progress = progress
                                            postCountdownOnUi(progress / 1000)
                                        },
                                        { stopRecording() },
                                        lifecycleScope
                                    )
                                    binding.tvRecorder.setText(R.string.game_setting_finished_recording)
                                }
                                // 抬起时
                                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                    tvRecorder.setText(R.string.game_setting_start_recording)
                                    // Only the countdown job is cancelled here; the recorder is
                                    // stopped in stopRecording, which this file calls from the
                                    // job's finish callback.
                                    recordingJob?.cancel()
                                    // 停止录制并获取录制的时长
                                }

                                else -> {
                                }
                            }
                        }
                    }
                }
            }

            // Each of these views has its clicks handed to its own StepTwoClickListener together
            // with the binding and this fragment. Errors go to ClickErrorLogger instead of leaving
            // the subscription without an error handler.
            arrayOf(
                etCoverIntro,
                etIntro,
                ivCovers,
                ivDeleteCover,
                ivReset,
                tvLabelVoice,
                tvLabelCover,
                tvRecordRule,
                tvCoverRule,
                tvVoiceScore,
                tvCoverScore,
                layoutCover,
                btnSubmit
            ).forEach { v ->
                v.clicks()
                    .subscribe(StepTwoClickListener(v, binding, this@GameSettingStep2Fragment), ClickErrorLogger)
            }
        }

        // Observed with the fragment as lifecycle owner. Only an existing skill prefills the form;
        // otherwise the layout keeps its empty defaults.
        viewModel.loaded.observe(this) {
            game = viewModel.game ?: Game()
            skill = viewModel.skill
            binding.run {
                if (skill != null) {
                    etCoverIntro.text = viewModel.skillDTO.introduction
                    etIntro.text = viewModel.skillDTO.introductionText
                    ivCovers.visibility = View.VISIBLE

                    ivCovers.loadImageWithFallback(
                        viewModel.skillDTO.cover,
                        R.mipmap.ic_default_cover
                    )
                    ivDeleteCover.visibility = View.VISIBLE
                    ivReset.visibility = View.VISIBLE

                    tvRecorder.text = ""
                    lottieView.visibility = View.VISIBLE
                    // A prefilled skill is shown as a finished recording: full bar, reset icon
                    // visible and record icon hidden, which sends later taps to the playback
                    // branch.
                    recordingProgress.progress = 15_000
                    ivRecorder.visibility = View.GONE

                    // An empty voicePath means nothing was recorded in this session, so the label
                    // shows the draft speech's duration in whole seconds.
                    if (TextUtils.isEmpty(viewModel.voicePath)) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            //第一次进入设置界面，获取服务器上面的
                            speechDurationCoroutine(binding, this@GameSettingStep2Fragment)
                        }
                    }

                    // Uses plain let rather than ?.let, so a null extra reaches the block and
                    // hides both score rows. Otherwise each row shows only when its own score is
                    // present.
                    skill?.extra.let {
                        if (it == null) {
                            voiceScoreLayout.visibility = View.GONE
                            coverScoreLayout.visibility = View.GONE
                        } else {
                            if (it.speechScore != null) {
                                voiceScoreLayout.visibility = View.VISIBLE
                                tvVoiceScore.text = it.speechScore.toString()
                            } else {
                                voiceScoreLayout.visibility = View.GONE
                            }
                            if (it.coverScore != null) {
                                coverScoreLayout.visibility = View.VISIBLE
                                tvCoverScore.text = it.coverScore.toString()
                            } else {
                                coverScoreLayout.visibility = View.GONE
                            }
                        }
                    }

                    updateSubmitButton()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Clearing the countdown first keeps interval ticks from writing to a view that is being
        // torn down; unregistering pairs with the registration in initData.
        disposables.clear()
        super.onDestroyView()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    /**
     * Does nothing unless coverPath is set. fragments.get(1) must be this step's fragment or the
     * cast throws; that fragment is switched to the uploading state (0) before the presenter
     * starts the upload.
     */
    fun uploadCover() {
        (requireActivity() as GameSettingActivity).apply {
            if (viewModel.coverPath != null) {
                val step2Fragment = fragments.get(1) as GameSettingStep2Fragment
                step2Fragment.updateStatusView(0)
                presenter.uploadCover(viewModel.coverPath!!)
            }
        }
    }

    fun stopRecording() {
        binding.apply {
            VoiceRecorder.getInstance().stopRecording()
            resetVoiceView()
            // Recordings shorter than 3000 ms are thrown away with a toast. Longer ones round to
            // whole seconds: a progress of 7600 gives 7.6, which rounds to 8, is stored as
            // voiceLength and is shown as 8s.
            if (recordingProgress.progress >= 3000) {
                viewModel.voiceLength = (recordingProgress.progress / 1000.0).roundToInt()
                postCountdownOnUi(viewModel.voiceLength)
                recordingProgress.setProgress(15_000, true)
                ivReset.visibility = View.VISIBLE
                tvRecorder.text = ""
                Timber.d("stopRecording result: %s", VoiceRecorder.getInstance().outputPath)
                viewModel.voicePath = VoiceRecorder.getInstance().outputPath
                // Clearing introductionSpeech makes the new local file replace any server speech,
                // both for playback and for the submit check.
                viewModel.skillDTO.introductionSpeech = null
                updateSubmitButton()
            } else {
                showToast(R.string.min_voice_time)
                resetRecording()
            }
        }
    }

    fun resetRecording() {
        binding.apply {
            ivRecorder.visibility = View.VISIBLE
            viewModel.voiceLength = 0
            recordingProgress.setProgress(0, true)
            tvLength.visibility = View.GONE
            ivReset.visibility = View.GONE
            tvRecorder.text = getString(R.string.game_setting_start_recording)
            lottieView.visibility = View.GONE
            // Emptying both voicePath and introductionSpeech leaves no voice, so
            // updateSubmitButton disables btnSubmit.
            viewModel.voicePath = ""
            viewModel.skillDTO.introductionSpeech = null
            updateSubmitButton()
        }
    }

    /**
     * Posts through runOnUiThread because it is also called from Observable.interval ticks, which
     * run on RxJava's computation scheduler by default. t is in whole seconds, so 8 shows as 8s.
     */
    fun postCountdownOnUi(t: Int) = requireActivity().runOnUiThread {
        binding.tvLength.text = String.format("%ss", t)
    }

    fun stopVoice() {
        // The animation is reset in every case, but the countdown, the label and OnVoiceStopEvent
        // only happen while VoicePlayer reports playing.
        resetVoiceView()
        if (VoicePlayer.playing) {
            disposables.clear()
            postCountdownOnUi(viewModel.voiceLength)
            EventBus.getDefault().post(OnVoiceStopEvent())
        }
    }

    fun resetVoiceView() {
        binding.lottieView.cancelAnimation()
        binding.lottieView.progress = 0f
    }

    /**
     * 状态
     * -1 无封面
     * 0 封面上传中
     * 1 已上传封面
     * 2 封面上传失败
     */
    fun updateStatusView(status: Int, code: String? = null, msg: String? = null) {
        binding.run {
            // Only status 1 re-checks btnSubmit, and an unknown status changes nothing. Status 2
            // shows msg and offers a retry through uploadCover unless code equals "10019999".
            // Status -1 also hides the cover image itself.
            when (status) {
                1 -> {
                    coverFailed.visibility = View.GONE
                    coverReUpload.visibility = View.GONE
                    coverMaskView.visibility = View.GONE
                    coverLoading.visibility = View.GONE
                    ivDeleteCover.visibility = View.VISIBLE
                    updateSubmitButton()
                }
                0 -> {
                    coverFailed.visibility = View.GONE
                    coverReUpload.visibility = View.GONE
                    coverMaskView.visibility = View.VISIBLE
                    coverLoading.visibility = View.VISIBLE
                    ivDeleteCover.visibility = View.GONE
                }
                2 -> {
                    coverFailed.visibility = View.VISIBLE
                    coverFailed.text = msg
                    if (code == "10019999") {
                        coverReUpload.visibility = View.GONE
                    } else {
                        coverReUpload.visibility = View.VISIBLE
                        coverReUpload.setOnClickListener {
                            uploadCover()
                        }
                    }
                    coverMaskView.visibility = View.GONE
                    coverLoading.visibility = View.GONE
                    ivDeleteCover.visibility = View.VISIBLE
                }
                -1 -> {
                    coverFailed.visibility = View.GONE
                    coverReUpload.visibility = View.GONE
                    coverMaskView.visibility = View.GONE
                    coverLoading.visibility = View.GONE
                    ivDeleteCover.visibility = View.GONE
                    ivCovers.visibility = View.GONE
                }
            }
        }
    }

    fun updateSubmitButton() {
        // The draft is complete when it has cover text, intro text, a cover and a voice, where the
        // voice may be a local voicePath or a server introductionSpeech. A pending coverPath
        // disables the button even when all of that holds.
        val result = !TextUtils.isEmpty(viewModel.skillDTO.introduction) &&
                !TextUtils.isEmpty(viewModel.skillDTO.introductionText) &&
                (!TextUtils.isEmpty(viewModel.voicePath) || !TextUtils.isEmpty(viewModel.skillDTO.introductionSpeech)) &&
                !TextUtils.isEmpty(viewModel.skillDTO.cover)
        binding.btnSubmit.apply {
            when {
                viewModel.coverPath != null -> disableButton()
                result -> enableButton()
                else -> disableButton()
            }
        }
    }

    /**
     * 修改详情描述
     */
    @Subscribe
    fun onIntroChanged(event: OnIntroChangedEvent) {
        // introType 0 edits the cover text, and any other value edits the intro text. Both the
        // view and the draft are written, so the submit check sees the new text.
        if (event.introType == 0) {
            binding.etCoverIntro.text = event.intro
            viewModel.skillDTO.introduction = event.intro
        } else {
            binding.etIntro.text = event.intro
            viewModel.skillDTO.introductionText = event.intro
        }
        updateSubmitButton()
    }

    @Subscribe
    fun onVoiceCompletion(event: OnVoiceCompletion) {
        Timber.d("onVoiceCompletion")
        resetVoiceView()
        // Once playback ends, the countdown is dropped and the label goes back to the full length.
        disposables.clear()
        postCountdownOnUi(viewModel.voiceLength)
    }

    @Subscribe
    fun onVoiceStart(event: OnVoiceStartEvent) {
        // Events with a positive id are ignored; only an id of 0 or less drives this screen's
        // animation and countdown.
        if (event.id > 0) {
            return
        }

        Timber.d("onVoiceStart")
        // 播放开始
        binding.lottieView.visibility = View.VISIBLE
        binding.lottieView.playAnimation()

        var count = viewModel.voiceLength
        // The first tick fires at once. With a voiceLength of 5, the label shows 4, 3, 2, 1 and 0
        // on the first five ticks, then 5 on each later tick until the subscription is cleared.
        val disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribe {
                if (count > 0) {
                    count -= 1
                    postCountdownOnUi(count)
                } else {
                    postCountdownOnUi(viewModel.voiceLength)
                }
            }

        disposables.add(disposable)
    }
}
