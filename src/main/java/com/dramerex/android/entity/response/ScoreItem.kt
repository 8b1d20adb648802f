/*
 * Recursive score node: each item may hold a nested list of child ScoreItems.
 */
package com.dramerex.android.entity.response

class ScoreItem {
    var bizParam: String? = null
    var list: List<ScoreItem>? = null
    var score = 0
    var total = 0
    var type = ""
}
