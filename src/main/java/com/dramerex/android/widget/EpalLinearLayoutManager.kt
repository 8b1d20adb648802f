package com.dramerex.android.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The app's linear layout manager for its lists. */
class EpalLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
}
