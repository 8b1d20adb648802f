/*
 * Carries game style, type, level, role and server, each as a dictionary id paired with its name,
 * plus tag fields; every field is nullable and defaults to null.
 */
package com.dramerex.android.entity.dto

data class MeetProductDTO(
    var toUserId:Int?=null,
    var id: Int? = null,
    var gameStyleDictId: Int? = null,
    var gameStyleName: String? = null,
    var gameTypeDictId: Int? = null,
    var gameTypeName: String? = null,
    var levelDictId: Int? = null,
    var levelName: String? = null,
    var roleDictId: Int? = null,
    var roleName: String? = null,
    var serverDictId: Int? = null,
    var serverName: String? = null,
    val typeClassify: String? = null,
    var tagName: List<String>? = null,
    var gameTagCode:String?=null,
    var gameTagName:String?=null
)
