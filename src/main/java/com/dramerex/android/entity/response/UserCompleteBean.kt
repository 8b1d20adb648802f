package com.dramerex.android.entity.response

/**
 * 完善资料后接口的返回结果
 */
data class UserCompleteBean(
        /**
         * 是否显示七天子弹框
         */
        val showSevenDayBulletFrame: Boolean? = null,
        val welcomeGift: Int = 0
)
