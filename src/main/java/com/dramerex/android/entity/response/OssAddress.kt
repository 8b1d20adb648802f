/*
 * Holds storage base addresses. Gson fills the data class from JSON with hyphenated keys, and its
 * companion keeps mutable copies that Java reads as static fields.
 */
package com.dramerex.android.entity.response

import com.google.gson.annotations.SerializedName

data class OssAddress(@SerializedName("egirl") val _egirl:String,
                      @SerializedName("egirl-community")val _egirl_community:String,
                      @SerializedName("egirl-egirl")val _egirl_im :String,
                      @SerializedName("egirl-sound") val _egirl_sound:String,
                      @SerializedName("egirl-static") val _egirl_static: String,
                      @SerializedName("egirl-video") val _egirl_video:String,
                      @SerializedName("egirl-product") val _epal_product:String,
                      @SerializedName("egirl-discuss") val _egirl_discuss:String
) {

    companion object {
        @JvmField var epal_product :String?="https://product-oss.cdn.example/"
        @JvmField var egirl_community :String?="https://community-oss.cdn.example/"
        @JvmField var egirl :String?="https://global-oss.cdn.example/"
        @JvmField var egirl_sound:String?="https://sound-oss.cdn.example/"
        @JvmField var egirl_im :String?="https://im-oss.cdn.example/"
        @JvmField var egirl_video:String?="https://video-oss.cdn.example/"
        @JvmField var egirl_discuss:String?="https://discuss-oss.cdn.example/"
        @JvmField var egirl_static:String?="https://static-oss.cdn.example/"
    }
}
