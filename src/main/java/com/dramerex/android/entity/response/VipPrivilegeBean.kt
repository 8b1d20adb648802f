package com.dramerex.android.entity.response

/** The membership offers (subscriptions) and the privileges they bring. */
class VipPrivilegeBean {
    var userVipSubs: List<UserVipSubsBean> = ArrayList()
    var userVipPrivilegeRules: List<UserVipPrivilegeRulesBean> = ArrayList()

    class UserVipSubsBean {
        var productId: String? = null
        var memberType: String? = null
        var priceType: String? = null
        var subSourceType: String? = null
        var subStatus: String? = null
        var endTime: Long = 0
        var isGiveVip: Boolean = false
        var giveBuff: Int = 0
        var memberTypeBuff: Int = 0
        var memberTypePrivilegeNum: Int = 0
        var memberTypeLowerPrivilegeNum: Int = 0
    }

    class UserVipPrivilegeRulesBean {
        var privilegeTypeName: String? = null
        var childPrivilegeList: List<ChildPrivilegeListBean> = ArrayList()

        class ChildPrivilegeListBean
    }
}
