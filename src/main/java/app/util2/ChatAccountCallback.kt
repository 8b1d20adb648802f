/*
 * Handles the result of a chat account lookup. If the account is online, it opens a chat
 * conversation; otherwise it warns that support is offline and offers a way to file a report
 * instead.
 */
package app.util2

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dramerex.android.R
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.chat.Account
import zendesk.chat.AccountStatus
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.messaging.MessagingActivity

class ChatAccountCallback(val activity: AppCompatActivity) : ZendeskCallback<Account>() {
    /**
     * Errors are ignored, so a failed lookup shows neither the chat nor the dialog.
     */
    override fun onError(e: ErrorResponse?) {
    }

    override fun onSuccess(response: Account?) {
        // A null response, or any status other than ONLINE, falls through to the offline dialog.
        if (response?.status == AccountStatus.ONLINE) {
            // The chat opens directly, with the pre-chat form and the agent availability check
            // both turned off.
            val chatConfiguration = ChatConfiguration.builder()
                .withAgentAvailabilityEnabled(false)
                .withPreChatFormEnabled(false)
                .build()
            val otherConfig = MessagingActivity.builder().withEngines(ChatEngine.engine())
            otherConfig.show(activity, chatConfiguration)
        } else {
            // The back key and outside taps do not close this dialog. Only Cancel or Report do,
            // and Report goes to the report route.
            AlertDialog.Builder(activity, R.style.Epal_Dialog)
                .setTitle(activity.getString(R.string.dialog_warning))
                .setMessage(activity.getString(R.string.custom_server_offline_hint))
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .setPositiveButton(
                    activity.getString(R.string.report),
                    ReportRouteClickListener
                )
                .setCancelable(false)
                .show()
        }
    }

}
