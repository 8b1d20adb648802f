/*
 * Holds the game-setting state in an activity-scoped ViewModel. The step-3 fragment reads game,
 * skill and gameDicts from it and copies game and skill each time loaded emits.
 */
package com.dramerex.android.feature.become.gsetting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dramerex.android.entity.dto.SkillDTO
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.GameDict
import com.dramerex.android.entity.response.Platform
import com.dramerex.android.entity.response.Skill

class GameSettingViewModel : ViewModel() {

    var game: Game? = null
    var skill: Skill? = null
    var pendingCodeI: String? = null
    var pendingCodeJ: String? = null
    var pendingCodeK: String? = null
    var pendingCount = 0

    var skillDTO = SkillDTO()

    // 価格単位の候補（dft のものがデフォルト）
    var gameDicts = ArrayList<GameDict>()
    var roles = ArrayList<GameDict>()
    var platforms = ArrayList<Platform>()
    var styles = ArrayList<GameDict>()
    var servers = ArrayList<GameDict>()

    // The introduction's recorded voice (seconds and local file) and the picked cover and
    // skill screenshot, each cleared once uploaded.
    var voiceLength = 0
    var voicePath: String? = null
    var coverPath: String? = null
    var uploadFilePath: String? = null

    /**
     * Because observers read game and skill as it emits, those must be assigned before a value is
     * posted.
     */
    val loaded by lazy { MutableLiveData<Boolean>() }
}
