package feature.explore.voice.event

import app.base.BaseView

/**
 * Marker interface that adds no members of its own to BaseView.
 */
interface VoiceEventListener: BaseView
