package app.ellavio.group.api

import app.base.BaseView

/**
 * Marker interface; it adds no members of its own to BaseView.
 */
interface EllaVioGroupCallback: BaseView
