/*
 * Carries a user's profile and account settings as one Parcelable value whose fields all default
 * to null, so a caller fills only the ones it needs. Its one method replaces languageIds with the
 * ids taken from a list of Language objects.
 */
package com.dramerex.android.entity.dto

import android.os.Parcelable
import com.dramerex.android.entity.response.Language
import kotlinx.parcelize.Parcelize

@Parcelize
 data class BaseInfoDTO(
    var userHead: String? = null,//用户头像
    var userContent: String? = null,//个人简介
    var sex: Int? = null,//性别
    var birthDay: String? = null,//生日
    var nickName: String? = null,//用户昵称
    var birthdayVisibleEnabled: Boolean? = null,//是否展示生日
    var emailPushEnabled: Boolean? = null,//是否接收邮件推送
    var enabled: Boolean? = null,
    var languageIds: MutableList<Int>? = null,//语言ID
    var gmtId: Int? = null,//时区id
    var imgUrl: String? = null, //添加头像信息
    var inviteUserId:Int? = null, //邀请用户id
    var width: Int? = null,//宽度
    var height: Int? = null,//高度
    var dimensionalityId:MutableList<Int>? = null,//dimensionality的ID
    var inviteCode:String? = null,//邀请码
    var device:String? = null,
    var incognitoAccess:Boolean? = null,
    var buyerGuardianEnabled:Boolean? = null,
    var sellerGuardianEnabled:Boolean? = null,
    var catName:String? = null
) : Parcelable {

    /**
     * Keeps the order of the given list, and duplicates stay; for example, languages with ids 3
     * and 5 leave languageIds as [3, 5].
     */
    fun initLanguageIds(languages: List<Language>) {
        // Creating the list when absent and then clearing it means an empty input leaves an empty
        // list rather than null or stale ids.
        if (languageIds == null) languageIds = ArrayList()
        languageIds!!.clear()
        if (languages.isEmpty()) {
            return
        }
        for (languageId in languages) {
            languageIds!!.add(languageId.id)
        }
    }
}
