package app.legends.become

import android.view.Gravity
import android.view.View
import app.ext.showSingleButtonDialogGravity
import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityBecomeLegendsBinding
import com.dramerex.android.feature.legends.BecomeLegendsActivity
import io.reactivex.functions.Consumer

/**
 * Runs once per click. Views other than tvHighRank and btnApply are ignored.
 */
class BecomeLegendsClickConsumer<T>(
    private val view: View,
    private val binding: ActivityBecomeLegendsBinding,
    private val activity: BecomeLegendsActivity
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        when (view) {
            binding.tvHighRank -> {
                // For tvHighRank, the dialog is only built and is not shown here.
                activity.showSingleButtonDialogGravity(
                    activity.getString(R.string.rank_requirement),
                    activity.getString(R.string.become_legends_hint_1_content5),
                    activity.getString(R.string.ok),
                    null,
                    true,
                    Gravity.START
                )
            }
            binding.btnApply -> {
                // For btnApply, the dialog is built with false, and its body is rewritten before show()
                // is called.
                activity.showSingleButtonDialogGravity(
                    activity.getString(R.string.become_legends_apply_tips_title),
                    activity.getString(R.string.become_legends_apply_tips_content),
                    activity.getString(R.string.ok),
                    null,
                    false,
                    Gravity.START
                ).also {
                    // Replaces the plain content with a copy that bolds the contact email in the
                    // AF93EF color. It is set before show(), so the dialog opens with it.
                    it.binding.tvContent.text = AppUtils.highlightBold(
                        activity.getColor(R.color.color_AF93EF),
                        activity.getString(R.string.become_legends_apply_tips_content),
                        activity.contactEmail,
                        true
                    )
                }.show()
            }
        }
    }
}
