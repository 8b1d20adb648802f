package app.ui.settings

import app.base.BaseView

/**
 * Adds no members; the settings view needs only the BaseView contract.
 */
interface SettingContract : BaseView
