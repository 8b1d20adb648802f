/*
 * Holds a typed keyword and its rule, plus type names.
 */
package com.dramerex.android.entity.response

data class MsgKeyword(
        val type:String,
        val key:String,
        val rule:String
) {
    companion object {
        const val PAY_TYPE = "PAY"
        //社交平台
        const val SOCIAL_TYPE = "SOCIAL"
        //色情
        const val PORN_TYPE = "PORN"

        /**
         * Shared mutable list, exposed to Java as a static field.
         */
        @JvmField
        var MsgKeywordDict = ArrayList<MsgKeyword>()
    }
}
