package app.message.setting.handler

import app.base.BaseView

/**
 * The IM settings view: BaseView's members, and the block switch set to the server's answer.
 */
interface SettingListener : BaseView {
    fun updateBlockState(isChecked: Boolean)
}
