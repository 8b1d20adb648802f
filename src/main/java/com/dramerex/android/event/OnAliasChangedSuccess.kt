/*
 * Data class pairing an Int userId with a String alias, and equality compares both.
 */
package com.dramerex.android.event

data class OnAliasChangedSuccess(val userId: Int, val alias: String) {
}
