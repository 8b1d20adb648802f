package feature.explore.voice.event

import app.base.PaymentView

/**
 * Marker interface that adds no members of its own to PaymentView.
 */
interface VoiceEventListener: PaymentView
