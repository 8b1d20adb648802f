/*
 * Holds a notice's content and metadata with a mutable status.
 */
package com.dramerex.android.entity.response

data class NoticeBean(
        val bizId: String,
        val content: String?,
        val createTime: Long,
        val extras: String,
        val id: Int,
        var status: Int,
        val statusDesc: String,
        val title: String,
        val type: Int
) {
    /**
     * Recomputed on each access; true only when status equals 1.
     */
    val isRead: Boolean get() = status == Read

    companion object {
        const val Read = 1
    }
}
