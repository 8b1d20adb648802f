/*
 * Callback pair: one delivers UserMeetsGameInfo, the other signals it cleared.
 */
package app.chat.rtm

import com.dramerex.android.entity.response.UserMeetsGameInfo

interface MeetsGameListener {
    fun onMeetsGameInfo(info: UserMeetsGameInfo)
    fun onMeetsGameCleared()
}
