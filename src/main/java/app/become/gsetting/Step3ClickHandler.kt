/*
 * Handles a click on one of the step 3 views by comparing the clicked view against the binding's
 * views; only the first match runs. The terms label opens the browser route, and the checkbox
 * flips the agreed flag and rechecks the submit button. The add button appends a default row, and
 * submit rebuilds the skill's service list from the adapter before asking the activity to validate
 * the current step. A view that matches none of them is ignored.
 */
package app.become.gsetting

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.databinding.FragmentGameSettingStep3Binding
import com.dramerex.android.entity.dto.SkillServiceDTO
import com.dramerex.android.feature.become.gsetting.GameSettingActivity
import com.dramerex.android.feature.become.gsetting.GameSettingStep3Fragment
import io.reactivex.functions.Consumer

/**
 * Click consumer for the views of GameSettingStep3Fragment.
 * Handles: terms link, agree toggle, add service, next.
 */
internal class Step3ClickHandler(
    private val view: View,
    private val binding: FragmentGameSettingStep3Binding,
    private val fragment: GameSettingStep3Fragment
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        if (view == binding.tvLicense) {
            // The page title comes from the term_service string resource of the fragment.
            ARouter.getInstance().build("/router/browser")
                .withString("title", fragment.getString(R.string.term_service))
                .withString("url", "https://policies.service.example/terms.html")
                .navigation()
        } else if (view == binding.ivLicense) {
            // checkbox toggle
            fragment.agreed = !fragment.agreed
            // The icon follows the flag after the flip, so a false flag becomes true and shows the
            // selected image.
            if (fragment.agreed) binding.ivLicense.setImageResource(R.mipmap.ic_checkbox_selected)
            else binding.ivLicense.setImageResource(R.mipmap.ic_checkbox_normal)
            // Called after the flip so the button reflects the new agreed value.
            fragment.validateSubmitButton()
        } else if (view == binding.btnAddService) {
            // add a service row
            fragment.addDefaultService()
        } else if (view == binding.btnSubmit) {
            // next: keep only the services that have a price
            fragment.viewModel.skillDTO.serviceList.clear()
            // The list was cleared just above, so repeated submits rebuild it instead of adding
            // duplicates.
            val adapter = fragment.adapter
            for (serviceDTO in adapter.data) {
                // Rows priced 0 or below are dropped; prices 30, 0 and 15 give a list of two
                // services.
                if (serviceDTO.price > 0) {
                    // Each kept row is copied into a new SkillServiceDTO with its id, name, price
                    // and unit.
                    fragment.viewModel.skillDTO.serviceList.add(
                        SkillServiceDTO(serviceDTO.id,
                            serviceDTO.serviceName,
                            serviceDTO.price,
                            serviceDTO.priceUnit)
                    )
                }
            }
            (fragment.requireActivity() as GameSettingActivity).validateCurrentStep()
        }
    }
}
