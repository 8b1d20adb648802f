/*
 * Handles clicks on the second game setting step, where the cover image and the text and voice
 * introductions are edited. Each instance is built for one view. On each Unit event it checks
 * which binding view that is and runs the matching action. The actions route to the intro editor
 * or a rules page, toggle tip popups, show score dialogs, preview, clear or pick the cover, or ask
 * the activity to validate the step.
 */
package app.become.gsetting

import android.view.View
import app.ext.buildThemeParam
import app.ext.showSingleButtonDialogDefault
import app.imagepicker.ui.ImagePicker
import app.imagepicker.ui.PickerCallbackAdapter
import app.imagepicker.ui.PickerConfig
import app.ui.picker.builder.PickerBuilder
import app.ui.picker.bean.MimeType
import app.util2.dpToPx
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.databinding.FragmentGameSettingStep2Binding
import com.dramerex.android.feature.become.gsetting.GameSettingActivity
import com.dramerex.android.feature.become.gsetting.GameSettingStep2Fragment
import io.reactivex.functions.Consumer

/**
 * GameSettingStep2Fragment 的点击监听器，按被点击的 view 分发处理.
 */
class StepTwoClickListener(
    private val view: View,
    private val binding: FragmentGameSettingStep2Binding,
    private val fragment: GameSettingStep2Fragment
) : Consumer<Unit> {
    /**
     * The checks use ===, so the view must be the same object as the binding field. A view that
     * matches no branch does nothing.
     */
    override fun accept(t: Unit) {
        //介绍
        if (view === binding.etCoverIntro) {
            // Both intro branches open the same route with the current text. The introType is 0
            // here and 1 for the voice intro.
            ARouter.getInstance().build("/router/introducation")
                .withString(
                    "intro",
                    binding.etCoverIntro.text.toString()
                )
                .withInt(
                    "introType",
                    0
                ).navigation()
        } else if (view === binding.etIntro) {
            //语音介绍
            ARouter.getInstance().build("/router/introducation")
                .withString(
                    "intro",
                    binding.etIntro.getText().toString()
                )
                .withInt(
                    "introType",
                    1
                ).navigation()
        } else if (view === binding.ivReset) {
            //录制-重试
            fragment.stopVoice()
            // Playback is stopped before the recording is reset.
            fragment.resetRecording()
        } else if (view === binding.tvLabelVoice) {
            //语音提示
            val popup = fragment.voiceTipDialog
            // The popup is anchored to the label, with 0 and 8 dp converted to pixels as the
            // offsets.
            popup.toggle(
                binding.tvLabelVoice,
                0,
                fragment.requireActivity().dpToPx(8).toInt()
            )
        } else if (view === binding.tvRecordRule) {
            //语音规则
            ARouter.getInstance().build("/router/browser")
                .withString("title", "Rule")
                .withString(
                    "url",
                    "https://m.gamehub.example/rules/voice/?" + buildThemeParam(fragment.requireContext())
                ).navigation()
        } else if (view === binding.tvVoiceScore) {
            //语音质量百分比
            fragment.skill?.let { skill->
                skill.extra?.let { extra->
                    val s = if (extra.voiceScoreExplain.isNullOrEmpty()) {
                        // Without an explanation only the score message is shown. Otherwise "Good"
                        // and "Clear audio" give "Good.", a blank line, then "Clear audio".
                        extra.speechScoreMessage
                    } else {
                        String.format(
                            "%s.\n\n%s",
                            extra.speechScoreMessage,
                            extra.voiceScoreExplain
                        )
                    }
                    // Nothing is shown if the skill or its extra is null. A null message is shown
                    // as an empty string.
                    showSingleButtonDialogDefault(
                        fragment.requireActivity(),
                        fragment.getString(R.string.voice_intro_rating),
                        s ?: "",
                        fragment.getString(R.string.ok)
                    )
                }

            }

        } else if (view === binding.tvLabelCover) {
            //封面提示
            val popup = fragment.coverTipDialog
            popup.toggle(
                binding.tvLabelCover,
                0,
                fragment.requireActivity().dpToPx(8).toInt()
            )
        } else if (view === binding.tvCoverScore) {
            //封面分数点击
            fragment.skill?.let { skill ->
                skill.extra?.let { extra ->
                    val s = if (extra.scoreExplain.isNullOrEmpty()) {
                        extra.coverScoreMessage
                    } else {
                        // The cover score uses the same joining rule as the voice score.
                        String.format("%s.\n\n%s", extra.coverScoreMessage, extra.scoreExplain)
                    }

                    showSingleButtonDialogDefault(
                        fragment.requireActivity(),
                        fragment.getString(R.string.product_cover_rating),
                        s ?: "",
                        fragment.getString(R.string.ok)
                    )
                }

            }

        } else if (view === binding.ivCovers) {
            //封面图片
            if (fragment.viewModel.skillDTO.cover.isNullOrEmpty().not()) {
                // The preview opens only when a cover URL is stored, and the !! relies on that
                // check.
                ImagePicker.previewImages(
                    fragment.requireActivity(),
                    arrayListOf(fragment.viewModel.skillDTO.cover!!)
                )
            }
        } else if (view === binding.ivDeleteCover) {
            //封面-重新上传
            fragment.updateStatusView(-1)
            // Both the picked path and the DTO cover are cleared, so the submit button is
            // recomputed with no cover at all.
            fragment.viewModel.coverPath = null
            fragment.viewModel.skillDTO.cover = null
            fragment.updateSubmitButton()
        } else if (view === binding.layoutCover) {
            //选择图片
            val activity = fragment.requireActivity()
            // The picked image comes back through CoverPickListener, which shows it and uploads
            // it.
            val listener =
                CoverPickListener(fragment)
            // The picker allows at most one image, filters out GIFs, offers the camera and
            // preview, and crops to a fixed, non-circular 16:9 ratio with margin 50.
            PickerBuilder(
                PickerConfig()
            )
                .maxCount(1)
                .selectionMode(0)
                .spanCount(3)
                .mimeTypes(MimeType.ofImage())
                .filterMimeTypes(MimeType.GIF)
                .showCamera(true)
                .previewEnabled(true)
                .cropEnabled(true)
                .cropMargin(50)
                .cropStyle(1)
                .cropRatio(16, 9)
                .circleCrop(false)
                .pick(
                    activity,
                    PickerCallbackAdapter(activity, listener)
                )
        } else if (view === binding.tvCoverRule) {
            //查看规则
            ARouter.getInstance().build("/router/browser")
                .withString("title", "Rule")
                .withString(
                    "url",
                    "https://m.gamehub.example/rules/cover/?" + buildThemeParam(fragment.requireContext())
                ).navigation()
        } else if (view === binding.btnSubmit) {
            //下一步
            (fragment.requireActivity() as GameSettingActivity).validateCurrentStep()
        }

    }
}
