package feature.explore.voice.team.event

import app.base.BaseView

/**
 * Marker interface that adds no members of its own to BaseView.
 */
interface TeamEventListener: BaseView
