package app.skill

import app.base.PaymentView

/**
 * Declares no members of its own; all come from PaymentView.
 */
interface SkillListener : PaymentView
