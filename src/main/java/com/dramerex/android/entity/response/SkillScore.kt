/*
 * Parcelable holder of optional cover and speech scores, each with message and remark text, plus
 * two explanation strings.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties, so instances can be put
 * into a Bundle.
 */
@Parcelize
data class SkillScore(
    var coverScore:Int? = null,
    var speechScore:Int? = null,
    var coverScoreMessage:String? = null,
    var coverScoreRemark:String? = null,
    var speechScoreMessage:String? = null,
    var speechScoreRemark:String? = null,
    var voiceScoreExplain:String? = null,
    var scoreExplain:String? = null,
    ) : Parcelable
