/*
 * Rx consumer for the three-item service help dialog. Each branch dismisses the dialog, then opens
 * the report screen, starts a chat account lookup or opens the report FAQ.
 */
package app.util2

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.dialog.BindingDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.databinding.DialogServiceHelpBinding
import io.reactivex.functions.Consumer
import zendesk.chat.Chat

class ServiceHelpClickHandler<T>(val view: View, val binding: DialogServiceHelpBinding, val dialog: BindingDialog<*>, val activity: AppCompatActivity) : Consumer<T> {
    override fun accept(t: T) {
        // A view that matches none of the three items leaves the dialog open.
        if (view == binding.topItem) {
            dialog.dismiss()
            ARouter.getInstance()
                .build("/router/report")
                .navigation()
        } else if (view == binding.middleItem) {
            dialog.dismiss()
            val callback = ChatAccountCallback(activity)
            // If the chat providers or the account provider are null, nothing happens after the
            // dismissal.
            Chat.INSTANCE.providers()?.accountProvider()?.getAccount(callback)
        } else if (view == binding.bottomItem) {
            dialog.dismiss()
            ARouter.getInstance().build("/router/reportFaq").navigation();
        }
    }
}
