package app.ellavio.group.handler

import app.base.BaseView

/**
 * Marker interface; it adds no members of its own to BaseView.
 */
interface EllaVioGroupListener: BaseView
