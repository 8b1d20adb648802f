package com.dramerex.android.entity.response

/**
 * 更新个人信息返回的信息
 */
data class UpdateInfo(
        /**
         * 生日
         */
        val birthDay: Boolean,
        /**
         * 性别
         */
        val sex: Boolean
)
