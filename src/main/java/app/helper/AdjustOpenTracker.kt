/*
 * Counts consecutive daily app opens in a JSON-serialized AdjustOpen record stored under
 * com.dramerex.adjust_open in the adjust_sp store, and sends one Adjust event on the third open.
 * Each call reads the record, or creates it with count 1 when none is stored. It then compares the
 * stored time with now: under 24 hours changes nothing, 24 to under 48 hours increments the count,
 * and 48 hours or more resets it to 1. Once isOpened is set, the record is never changed again.
 */
package app.helper

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.dramerex.android.entity.vo.AdjustOpen
import com.google.gson.Gson
import app.ext.fromJson2
import timber.log.Timber

fun trackAdjustOpen(context: Context) {
    var cacheValue = PreferencesStore.getStringWithDefault(context, "adjust_sp", "com.dramerex.adjust_open", "")

    if (cacheValue.isBlank()) {
        // 初始化缓存
        val adjustOpen = AdjustOpen(false, System.currentTimeMillis(), 1)

        val cacheJson = Gson().toJson(adjustOpen)
        PreferencesStore.putString(context, "adjust_sp", "com.dramerex.adjust_open", cacheJson)
    } else {
        // 转换缓存对象
        val adjustOpen = fromJson2(AdjustOpen::class.java, cacheValue)
        if (!adjustOpen.isOpened) {
            val lastTime = adjustOpen.time
            val nowTime = System.currentTimeMillis()
            val timeDiff = nowTime - lastTime

            // The stored time is not refreshed here, so extra opens within a day are all measured
            // from the last counted open.
            if (timeDiff < 24 * 60 * 60 * 1000) {// 距上次打开不足24小时 不做处理
                return
            } else if (timeDiff >= 24 * 60 * 60 * 1000 && timeDiff < 48 * 60 * 60 * 1000) {// 隔天正常打开
                adjustOpen.limit += 1
                // Example: opens at hours 0, 30 and 60 give counts 1, 2 and 3, so the event fires
                // on the third open.
                if (adjustOpen.limit == 3) {
                    Timber.d("Adjust埋点 连续三天打开")
                    val adjustEvent = AdjustEvent("YOUR_EVENT_TOKEN")
                    Adjust.trackEvent(adjustEvent)
                    adjustOpen.isOpened = true
                }
                // 更新缓存
                adjustOpen.time = nowTime
                val cacheJson = Gson().toJson(adjustOpen)
                PreferencesStore.putString(context, "adjust_sp", "com.dramerex.adjust_open", cacheJson)
            } else if (timeDiff >= 48 * 60 * 60 * 1000) {// 未正常打开
                adjustOpen.limit = 1
                // 更新缓存
                adjustOpen.time = nowTime
                val cacheJson = Gson().toJson(adjustOpen)
                PreferencesStore.putString(context, "adjust_sp", "com.dramerex.adjust_open", cacheJson)
            }
        }
    }
}
