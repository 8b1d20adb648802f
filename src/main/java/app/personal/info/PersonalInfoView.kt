package app.personal.info

import app.base.BaseView

/**
 * Personal info screen view; it adds nothing to BaseView.
 */
interface PersonalInfoView : BaseView {
}
