/*
 * Carries a single mutable code string and nothing else.
 */
package com.dramerex.android.event

class OnDiscordLoginCode(var code: String) {
}
