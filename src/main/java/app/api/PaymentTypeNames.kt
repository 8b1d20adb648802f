/*
 * Turns a provider code into a display name; matching is case-sensitive and unmatched codes yield
 * "Unknown".
 */
package app.api

object PaymentTypeNames {
    fun getPaymentTypeName(type: String): String {
        return when (type) {
            "GOOGLE" -> "Google"
            "FACEBOOK" -> "Facebook"
            "TWITCH" -> "Twitch"
            "PAYPAL" -> "Paypal"
            "APPLE" -> "Apple"
            "DISCORD" -> "Discord"
            "STRIPE_PAYMENT" -> "Stripe Payment"
            "STRIPE_RECEIVE" -> "Stripe Receive"
            else -> "Unknown"
        }
    }
}
