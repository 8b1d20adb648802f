/*
 * Carries a code string, a country string and an isRegister flag, all mutable.
 */
package com.dramerex.android.event

class OnAreaCodeSelect(var code: String, var country: String, var isRegister: Boolean) {
}
