/*
 * Wraps a list of notice type codes. The known codes are constants, and two factory methods build
 * a new list of them on each call.
 */
package com.dramerex.android.entity.dto

data class NoticeCountDTO (
    val types: List<String>)
{
    companion object{
        const val ORDER = "ORDER"

        const val SOCIAL = "SOCIAL"

        const val COMMUNITY_LIKE_ME = "COMMUNITY_LIKE_ME"

        const val COMMUNITY_COMMENT_ME = "COMMUNITY_COMMENT_ME"

        const val COMMUNITY_NOTIFY_ME = "COMMUNITY_NOTIFY_ME"

        const val EMEOW = "EMEOW"

        const val SYSTEM= "SYSTEM"

        /**
         * Returns only the three community codes, in the order notify, comment, like.
         */
        fun initCommunityTypes():List<String> {
            val types =  ArrayList<String>()
            types.add(COMMUNITY_NOTIFY_ME)
            types.add(COMMUNITY_COMMENT_ME)
            types.add(COMMUNITY_LIKE_ME)
            return types
        }

        /**
         * Returns all seven codes, with the community ones in the same order as
         * initCommunityTypes.
         */
        fun initTypes(): List<String> {
            val types = ArrayList<String>()
            types.add(ORDER)
            types.add(SOCIAL)
            types.add(COMMUNITY_NOTIFY_ME)
            types.add(COMMUNITY_COMMENT_ME)
            types.add(COMMUNITY_LIKE_ME)
            types.add(EMEOW)
            types.add(SYSTEM)
            return types
        }
    }
}
