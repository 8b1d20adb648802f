package app.member.plus

import app.base.PaymentView

/**
 * Adds nothing to PaymentView and only gives the subscribe screen its own view type.
 */
interface PlusSubscribeView : PaymentView
