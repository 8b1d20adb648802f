/*
 * Fills AlbumActivity's userId from its launch intent when ARouter injects it; inject fetches the
 * serialization service, casts the target, and keeps the current userId when the "userId" extra is
 * absent.
 */
package com.dramerex.android.feature.album

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AlbumActivity$$ARouter$$Autowired` : ISyringe {
  @JvmField
  var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as AlbumActivity
    substitute.userId = substitute.intent.getIntExtra("userId", substitute.userId)
  }
}
