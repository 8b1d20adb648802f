/*
 * Describes one banner media item whose type code indicates whether image or video is the relevant
 * field.
 */
package com.dramerex.android.entity.model

import com.dramerex.android.widget.richeditor.model.Image
import com.dramerex.android.widget.richeditor.model.Video

data class TopicBanner(
        var type: Int = 0,
        var image: Image? = null,
        var video: Video? = null) {
    /**
     * Media type codes; the default type of 0 matches IMAGE.
     */
    companion object {
        /**
         * 媒体类型： 视频
         */
        const val VIDEO = 1

        /**
         * 媒体类型： 图片
         */
        const val IMAGE = 0
    }
}
