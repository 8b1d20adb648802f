/*
 * Opens the confirm-order route through ARouter when the merchant banner's send button is clicked.
 * It passes the adapter's user, this skill's id and a true isFormMessage flag, and a click on any
 * other view does nothing.
 */
package app.message.detail.callback

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.feature.message.detail.MessageMerchantBannerAdapter
import io.reactivex.functions.Consumer

class SkillBannerClickConsumer(private val view: View, private val holder: MessageMerchantBannerAdapter.ViewHolder, private val adapter: MessageMerchantBannerAdapter, private val skill: Skill) : Consumer<Unit> {

    override fun accept(t: Unit) {
        if (view == holder.sendButton) {
            ARouter.getInstance()
                .build("/router/confirmOrder")
                .withParcelable("user", adapter.user)
                .withInt("skillId", skill.id)
                .withBoolean("isFormMessage", true)
                .navigation()
        }
    }
}
