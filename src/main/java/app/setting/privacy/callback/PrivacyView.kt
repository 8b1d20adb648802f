package app.setting.privacy.callback

import app.base.BaseView

/**
 * Adds no members of its own; privacy screens rely entirely on BaseView.
 */
interface PrivacyView : BaseView
