/*
 * Reactive handler that passes the state's member to the listener, then dismisses the state's
 * dialog. It throws if either the member or the dialog was never set.
 */
package app.room.dialog

import android.view.View
import app.chat.rtm.MemberSelectListener
import io.reactivex.functions.Consumer

/**
 * Desc : 成员模型回调消费者
 */
class MemberDialogConsumer(
	private val view: View,
	private val presenter: MemberSelectListener,
	private val dialogState: MemberDialogState
) : Consumer<Unit> {

	override fun accept(v: Unit) {
		presenter.onMemberSelected(dialogState.member)
		dialogState.binding!!.apply {
			dismiss()
		}
	}
}
