package app.dramerex.business.ui

import app.base.BaseView

/**
 * Adds no members to BaseView.
 */
interface BusinessAssistantView : BaseView
