package com.dramerex.android.widget

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** The app's staggered grid layout manager for its lists. */
class EpalStaggeredGridLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation)
