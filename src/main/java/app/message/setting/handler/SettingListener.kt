package app.message.setting.handler

import app.base.PaymentView

/**
 * The IM settings view: PaymentView's members, and the block switch set to the server's answer.
 */
interface SettingListener : PaymentView {
    fun updateBlockState(isChecked: Boolean)
}
