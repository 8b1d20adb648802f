/*
 * Holds a user's game entry: dictionary ids, display names, an image, a selection flag and tags.
 * It is Parcelable so it can travel between Android components. setItemData flattens the tags and
 * the non-blank names into one display list.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserMeetsGameInfo(
    var id:Int,
    var gameStyleDictId: Int? = null,    //游戏风格
    var gameStyleName: String? = null,
    var gameTypeDictId: Int? = null,    //游戏类型
    var gameTypeName: String? = null,
    var levelDictId: Int? = null,     //段位ID
    var levelName: String?= null,
    var roleDictId: Int? = null,      //角色ID
    var roleName: String?= null,
    var serverDictId: Int? = null,   //服务器ID
    var serverName: String?= null,
    var gameImg: String?= null,       //游戏图片
    var isSelect:Boolean = false,
    val typeClassify:String? = null,
    var tagName:List<String>? = null, //当前游戏的标签
    var gameTagCode: String? = null, //当前游戏的标签
    var tagCode: List<String>? = null, //当前游戏的标签
) : Parcelable {
    //标签、服务器、段位、角色、风格中非空的显示项
    fun setItemData():ArrayList<String>{
         val mData = arrayListOf<String>()
        if (tagName!=null)
          // Tags are copied as they are, so blank or repeated tag strings stay in the list.
          // Server, level, role and style names follow, in that order.
          mData.addAll(tagName!!)
        if (!serverName.isNullOrBlank())
            mData.add(serverName!!)
        if (!levelName.isNullOrBlank())
            mData.add(levelName!!)
        if (!roleName.isNullOrBlank())
            mData.add(roleName!!)
        if (!gameStyleName.isNullOrBlank())
            mData.add(gameStyleName!!)
        // Example: tags [a], blank server, level "Gold", null role and style "Calm" give [a, Gold,
        // Calm]. Each call builds a new list.
        return mData
    }
}
