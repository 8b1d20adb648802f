/*
 * Holds profile screen state: the viewed user, their skill, the selected skill, and live data for
 * the skill status list and the cover image URL.
 */
package com.dramerex.android.feature.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.User
import com.dramerex.android.entity.response.UserSkill

class UserProfileViewModel : ViewModel() {

    val statusLiveData by lazy {
        MutableLiveData<List<UserSkill>?>()
    }

    val coverLiveData by lazy {
        MutableLiveData<String>()
    }

    var user: User? = null
    var userSkill: UserSkill? = null

    var selectedSkill: Skill? = null

    /**
     * The skill is selected and its cover posted only when its id matches the user's skill
     * productId. postValue lets this be called off the main thread.
     */
    fun updateCover(skill: Skill) {
        if (skill.id == userSkill?.productId) {
            selectedSkill = skill
            coverLiveData.postValue(skill.cover)
        }
    }

}
