/*
 * Supplies a new SearchAdapter; the activity's lazy searchAdapter calls it once.
 */
package com.dramerex.android.feature.main

import com.dramerex.android.feature.games.search.SearchAdapter

object SearchAdapterFactory: () -> SearchAdapter {
    override fun invoke(): SearchAdapter {
        return SearchAdapter()
    }
}
