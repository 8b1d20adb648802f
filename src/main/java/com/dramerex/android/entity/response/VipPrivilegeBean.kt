/*
 * The membership offers and the privilege rules as parsed from an answer; both lists start empty
 * rather than null.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The membership offers (subscriptions) and the privileges they bring. */
class VipPrivilegeBean {
    var userVipSubs: List<UserVipSubsBean> = ArrayList()
    var userVipPrivilegeRules: List<UserVipPrivilegeRulesBean> = ArrayList()

    /**
     * One subscription offer; productId and priceType default to empty strings rather than null,
     * while the other texts may be null.
     */
    class UserVipSubsBean {
        var productId: String = ""
        var memberType: String? = null
        var priceType: String = ""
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
        var privilegeTypeName: String = ""
        /** One list per member type: index 0 VIP, index 1 SVIP. */
        var childPrivilegeList: List<List<ChildPrivilegeListBean>> = ArrayList()

        /**
         * Parcelable so that a single privilege can be handed to another screen; every field is
         * optional.
         */
        @Parcelize
        class ChildPrivilegeListBean(
            var childType: String? = null,
            var childTypeName: String? = null,
            var childTypeDesc: String? = null,
            var childTypeIcon: String? = null,
            var vipType: String? = null,
            var memberType: String? = null,
            var isExclusivePrivilegeFlag: Boolean = false
        ) : Parcelable
    }
}
