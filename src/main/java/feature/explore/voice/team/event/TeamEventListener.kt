package feature.explore.voice.team.event

import app.base.PaymentView

/**
 * Marker interface that adds no members of its own to PaymentView.
 */
interface TeamEventListener: PaymentView
