package app.feature.immediately.label

import app.base.BaseView

/**
 * View contract for the label picker. It adds nothing beyond BaseView.
 */
interface ImmediatelyLabelContract : BaseView
