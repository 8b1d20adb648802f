/*
 * Grid layout manager subclass whose two constructors only forward to GridLayoutManager; it adds
 * no behaviour of its own.
 */
package com.dramerex.android.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** The app's grid layout manager for its lists. */
class EpalGridLayoutManager : GridLayoutManager {
    constructor(context: Context, spanCount: Int) : super(context, spanCount)
    constructor(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) : super(context, spanCount, orientation, reverseLayout)
}
