/*
 * Holds a skill's average score and its serve count, kept as text.
 */
package com.dramerex.android.entity.response

class SkillProfile {
    var avgScore: Float = 0f
    var serveNum: String? = null
}
