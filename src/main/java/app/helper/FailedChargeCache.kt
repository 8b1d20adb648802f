/*
 * Deletes a failed recharge record, matched by tradeNo, from the JSON list stored under
 * com.dramerex.failed_charge in the meet_sp store, then writes the list back.
 */
package app.helper

import android.content.Context
import com.dramerex.android.entity.dto.ValidateTransactionDTO
import com.google.gson.Gson
import java.util.ArrayList

object FailedChargeCache {
/**
 * 移除指定的充值失败的记录
 * @param context 上下文对象
 * @param validateTransactionDTO 需要移除的充值记录
 */
fun removeFailedCharge(context: Context, validateTransactionDTO: ValidateTransactionDTO) {
    var cacheValue = PreferencesStore.getStringWithDefault(context, "meet_sp", "com.dramerex.failed_charge", "")

    var cacheList = mutableListOf<ValidateTransactionDTO>()
    if (cacheValue.isNotBlank()) {
        cacheList = Gson().fromJson(cacheValue, ValidateTransactionListType().type) as ArrayList<ValidateTransactionDTO>
    } else {
        // With no cached list there is nothing to remove, so no write happens.
        return
    }
    try {
        synchronized(validateTransactionDTO) {
            // 查询列表中是否存在tradeNo匹配的记录，如果存在则删除该记录
            val index = cacheList.indexOfFirst { it.tradeNo == validateTransactionDTO.tradeNo }
            // Only the first match is removed, and the list is written back even when nothing
            // matched.
            if (index != -1) {
                cacheList.removeAt(index)
            }

            // 将缓存列表转换为JSON串并存储到DataStore中
            val jsonString = Gson().toJson(cacheList)
            PreferencesStore.putString(context, "meet_sp", "com.dramerex.failed_charge", jsonString)
        }
    } catch (e: Exception) {
    }
}
}
