/*
 * Holds the settings of a team room (background, region, roles, level range, game, platform, rule,
 * password, topics, team size, type, privacy and id) as one mutable value that can be passed
 * between Android components. Every property is nullable and defaults to null, so a caller can
 * fill in any subset and leave the rest unset. The values are exchanged as one Parcel.
 */
package com.dramerex.android.entity.dto

import android.os.Parcelable
import com.dramerex.android.entity.response.TeamTopic
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and restores only the primary-constructor properties, so a new field must be
 * added here to survive parcelling; fields declared in a class body would be dropped.
 */
@Parcelize
data class RoomDTO(
    /**
     * 使用背景
     */
    var background: String? = null,
    /**
     * 使用背景id
     */
    var backgroundId: Int? = null,
    /**
     * 使用封面#非必填
     */
    var cover: String? = null,
    /**
     * 组队名称
     */
    var name: String? = null,
    /**
     * 服务器区根id
     */
    var regionId: Int? = null,
    /**
     * 服务器区名称
     */
    var regionName: String? = null,
    /**
     * 我或期望角色的id集合
     */
    var roleId: String? = null,
    /**
     * 我或期望角色的名称集合
     */
    var roleName: String? = null,
    /**
     * 段位从
     */
    var fromLevelId: Int? = null,
    /**
     * 段位从名称
     */
    var fromLevelName: String? = null,
    /**
     * 段位到
     */
    var toLevelId: Int? = null,
    /**
     * 段位到名称
     */
    var toLevelName: String? = null,
    /**
     * 游戏id
     */
    var productId: Int? = null,
    var platforms: String? = null,
    /**
     * 竞技平台
     */
    var platform: String? = null,
    /**
     * 竞技平台名称
     */
    var platformName: String? = null,
    /**
     * 产品名称
     */
    var productName: String? = null,
    /**
     * 玩法规则
     */
    var rule: String? = null,
    /**
     * 进入密码
     */
    var password: String? = null,
    /**
     * 密码是否加密
     */
    var pwdEncryption: String? = null,

    /**
     * 选中了 主题编号
     */
    var topic: List<TeamTopic>? = null,
    /**
     * 组队人数
     */
    var teamNum: Int? = null,
    /**
     * 组队类型code
     */
    var type: String? = null,
    /**
     * 私密
     */
    var isPrivate: Boolean? = null,
    /**
     * 组队id
     */
    var id: Int? = null,
) : Parcelable
