package app.feature.ellavio.topic

import app.base.BaseView

/**
 * Marker interface; it adds no members of its own to BaseView.
 */
interface EllaVioLifeStyleCallback: BaseView
