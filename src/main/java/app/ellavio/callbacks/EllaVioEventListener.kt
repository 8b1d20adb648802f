package app.ellavio.callbacks

import app.base.BaseView

/**
 * Marker for team room views; it adds nothing beyond BaseView.
 */
interface EllaVioEventListener : BaseView {}
