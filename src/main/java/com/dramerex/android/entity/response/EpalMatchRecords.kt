package com.dramerex.android.entity.response

/**
 * 匹配记录实体类
 * @property id 匹配记录ID
 * @property createTime 创建时间
 * @property lastUpdateTime 最后更新时间
 * @property cardId 卡片ID
 * @property userId 用户ID
 * @property headImg 头像图片
 * @property nickname 昵称
 * @property birthDay 生日时间戳
 * @property regTime 注册时间
 * @property memberType 会员类型
 * @property priceUnit 价格单位
 * @property male 是否男性
 * @property sex 性别标识
 * @property female 是否女性
 * @property productTypeId 产品类型ID
 * @property productTypeName 产品类型名称
 * @property chatFull 是否聊天已满
 * @property coach 是否是教练
 * @property streamer 是否是主播
 * @property estar 是否是estar
 * @property languages 语言列表
 * @property languageIds 语言ID
 * @property content 内容/说明，可为null
 * @property chatIds 聊天ID
 */
data class EpalMatchRecords(
    var allAges: Boolean,
    var allRoles: Boolean,
    var allSex: Boolean,
    var birthDay: Long,
    var cardId: String,
    var chatFull: Boolean,
    var chatIds: String,
    var coach: Boolean,
    var condAge1: Boolean,
    var condAge2: Boolean,
    var condAge3: Boolean,
    var content: String?,
    var createTime: Long,
    var estar: Boolean,
    var female: Boolean,
    var headImg: String,
    var id: Int,
    var languageIds: String,
    var languages: List<UserLanguage>,
    var languagesJson: String,
    var lastUpdateTime: Long,
    var male: Boolean,
    var memberType: String,
    var nickname: String,
    var orderCount: Int,
    var priceBegin: Int,
    var priceEnd: Int,
    var priceUnit: String,
    var priceUnitDesc: String,
    var productTypeId: Int,
    var productTypeName: String,
    var regTime: Long,
    var sex: Int,
    var streamer: Boolean,
    var userAvatarFrame: String?,
    var userId: Int
)
