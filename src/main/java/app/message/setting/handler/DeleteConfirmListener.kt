/*
 * Handles the positive button of the delete dialog. It posts an OnMessageDeleteEvent with the
 * activity's accountId to the default EventBus and then finishes the activity, so the event is
 * sent before the screen closes.
 */
package app.message.setting.handler

import android.content.DialogInterface
import com.dramerex.android.event.OnMessageDeleteEvent
import com.dramerex.android.feature.message.setting.IMSettingActivity
import org.greenrobot.eventbus.EventBus

class DeleteConfirmListener(private val activity: IMSettingActivity) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface?, which: Int) {
		EventBus.getDefault().post(OnMessageDeleteEvent(activity.accountId))
		activity.finish()
	}
}
