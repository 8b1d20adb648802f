package app.community.activities

import app.base.PaymentView

/**
 * Declares no members of its own; everything comes from PaymentView.
 */
interface CommunityCallback : PaymentView {
}
