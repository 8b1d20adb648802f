package feature.explore.knight.response.guardian

import app.base.PaymentView

/**
 * Adds nothing beyond PaymentView; it only names this screen's contract.
 */
interface GuardianRankView : PaymentView
