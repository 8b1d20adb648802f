/*
 * Dispatches clicks on the game setting step-one fragment by comparing the clicked view by
 * identity with views in its binding. The screenshot views preview, delete or add the image, and
 * the level label opens a level picker. The role, style, server and platform rows open the
 * fragment's selectors, and the rule label opens the browser route. Submit asks the hosting
 * GameSettingActivity to validate the current step. A view that matches none of them is ignored.
 */
package app.become.gsetting

import android.view.View
import app.ext.buildThemeParam
import app.imagepicker.ui.ImagePicker
import app.util.CommonUtils
import app.util2.dpToPxInt
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.databinding.FragmentGameSettingStep1Binding
import com.dramerex.android.feature.become.gsetting.GameSettingActivity
import com.dramerex.android.feature.become.gsetting.GameSettingStep1Fragment
import com.dramerex.android.feature.become.servers.SelectActivity
import io.reactivex.functions.Consumer

class GameSettingStep1ClickHandler(
    private val view: View,
    private val binding: FragmentGameSettingStep1Binding,
    private val fragment: GameSettingStep1Fragment,
) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        if (view === binding.ivScreenshot) {
            // Preview needs a stored skill value; null or empty makes the tap do nothing.
            if (fragment.viewModel.skillDTO.skill.isNullOrEmpty()) {
                return
            }
            val activity = fragment.requireActivity()
            // Read and null-checked again because the earlier check on another object's mutable
            // property does not smart-cast.
            val skill = fragment.viewModel.skillDTO.skill
            if (skill != null) {
                ImagePicker.previewImages(
                    activity,
                    CommonUtils.singletonList(skill)
                )
            }
        } else if (view === binding.ivDeleteScreenshot) {
            // Deleting sets the view status to -1 and clears the upload path and all three skill
            // fields together. The submit button is refreshed only after the data is cleared.
            fragment.updateViewStatus(-1)
            fragment.viewModel.uploadFilePath = null
            fragment.viewModel.skillDTO.skillType = null
            fragment.viewModel.skillDTO.skill = null
            fragment.viewModel.skillDTO.skillShare = null
            fragment.updateSubmitButton()
        } else if (view === binding.tvLableScreenshot) {
            val tipsPopup = fragment.screenshotTips
            // Toggles the tips popup anchored to the label, with no x offset and 8 dp converted to
            // pixels as the y offset.
            tipsPopup.toggle(binding.tvLableScreenshot, 0, dpToPxInt(fragment.requireContext(), 8).toInt())
        } else if (view === binding.tvLevels) {
            val context = fragment.requireContext()
            val game = fragment.game

            val excludes = ArrayList<String>()
            val filterRegion = fragment.viewModel.skillDTO.levelCode
            // A non-blank current levelCode becomes the only exclude entry; null or blank leaves
            // the list empty.
            if (!filterRegion.isNullOrBlank()) {
                excludes.add(filterRegion)
            }
            SelectActivity.launchLevel(
                context,
                game,
                false,
                excludes
            )
        } else if (view === binding.layoutRole) {
            // 选择角色（自定义游戏）
            fragment.openRoleSelect()
        } else if (view === binding.layoutStyle) {
            // 选择风格（自定义游戏）
            fragment.openStyleSelect()
        } else if (view === binding.layoutServerTags) {
            // 选择地区（自定义游戏）
            fragment.openServerSelect()
        } else if (view === binding.layoutPlatform) {
            // 选择渠道
            fragment.openPlatformSelect()
        } else if (view === binding.layoutScreenshot) {
            // 添加截图
            fragment.showMediaTypeDialog()
        } else if (view === binding.tvScreenshotRule) {
            // 查看规则
            ARouter.getInstance().build("/router/browser").withString(
                "title", "Rule"
            ).withString(
                "url",
                "https://m.company.example/game/screenshotRules/?${
                    buildThemeParam(
                        fragment.requireContext()
                    )
                }"
            ).navigation()
        } else if (view === binding.btnSubmit) {
            // 提交,继续
            (fragment.requireActivity() as GameSettingActivity).validateCurrentStep()
        }
    }
}
