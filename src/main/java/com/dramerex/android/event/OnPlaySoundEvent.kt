/*
 * Data class of productId and userId Ints, and each defaults to 0.
 */
package com.dramerex.android.event

data class OnPlaySoundEvent(var productId: Int = 0,var userId: Int = 0) {
}
