/*
 * Keeps the name of one service item in GameSettingServiceAdapter in step with its edit field.
 * After each edit, the new text is written into the item at the holder's current position and the
 * adapter's listener is notified. The same-name message is then shown or hidden from the item's
 * sameName flag.
 */
package app.become.gsetting

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemSkillServiceEditBinding
import com.dramerex.android.entity.response.SkillService
import com.dramerex.android.feature.become.gsetting.GameSettingServiceAdapter

class ServiceNameWatcher(
    private val adapter: GameSettingServiceAdapter,
    private val holder: BaseBindingQuickAdapter.BaseBindingHolder,
    private val binding: ItemSkillServiceEditBinding
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        // The item is looked up on every call from the holder's current adapterPosition, not fixed
        // when the watcher was built.
        val service = adapter.getItem(holder.adapterPosition)
        // Only a real change updates serviceName and calls onPriceChanged. Text equal to the
        // stored name skips both, but the message visibility below is still refreshed.
        if (text != service.serviceName) {
            service.apply {
                serviceName = text
            }
            adapter.listener?.onPriceChanged()
        }
        binding.tvSameNameMessage.visibility = if (service.sameName) View.VISIBLE else View.GONE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
