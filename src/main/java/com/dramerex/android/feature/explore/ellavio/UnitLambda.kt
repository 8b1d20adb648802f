/*
 * A shared no-op callback for any () -> Unit parameter.
 */
package com.dramerex.android.feature.explore.ellavio

object UnitLambda : () -> Unit {
  override fun invoke() {
  }
}
