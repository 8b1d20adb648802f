package app.message.setting.handler

import app.base.PaymentView

/**
 * Adds nothing to PaymentView and only gives that interface this name.
 */
interface SettingListener : PaymentView
