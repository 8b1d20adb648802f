package app.ranking.base

import app.base.PaymentView

/**
 * Declares no members of its own; everything comes from PaymentView.
 */
interface RankingListener : PaymentView {}
