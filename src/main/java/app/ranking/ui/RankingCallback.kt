package app.ranking.ui

import app.base.PaymentView

/**
 * Declares no members of its own; everything comes from PaymentView.
 */
interface RankingCallback : PaymentView {}
