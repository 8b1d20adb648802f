/*
 * Copies the "videoUrl" string extra from a PreviewVideoActivity's intent into its videoUrl field.
 * The field keeps its current value when the intent has no extras.
 */
package com.dramerex.android.feature.community.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Autowired help class
 */
class `PreviewVideoActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as PreviewVideoActivity
        // getString with a default returns the existing field value when the key is missing or
        // maps to null.
        substitute.videoUrl = if (substitute.intent.extras == null) substitute.videoUrl else substitute.intent.extras!!
            .getString("videoUrl", substitute.videoUrl)

    }
}
