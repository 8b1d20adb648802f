/*
 * Holds a jumpItem Int that defaults to 0 and a nullable epalItem that defaults to null.
 */
package com.dramerex.android.event

class OnHomeTabChanged(val jumpItem: Int = 0, val epalItem: Int? = null) {
}
