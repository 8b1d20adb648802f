package com.dramerex.android.feature.become.gsetting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dramerex.android.entity.dto.SkillDTO
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.GameDict
import com.dramerex.android.entity.response.Platform
import com.dramerex.android.entity.response.Skill

/**
 * Shared through the activity by each setting step.
 */
class GameSettingViewModel : ViewModel() {

    var game: Game? = null
    var skill: Skill? = null
    var pendingCodeI: String? = null
    var pendingCodeJ: String? = null
    var pendingCodeK: String? = null
    var pendingCount = 0

    var skillDto = SkillDTO()

    // 価格単位の候補（dft のものがデフォルト）
    var gameDicts = ArrayList<GameDict>()
    var dictsE: List<GameDict> = ArrayList()
    var platforms: List<Platform> = ArrayList()
    var dictsG: List<GameDict> = ArrayList()
    var dictsH: List<GameDict> = ArrayList()

    /**
     * Only the emission matters: observers then read game and skill.
     */
    val loaded by lazy { MutableLiveData<Boolean>() }
}
