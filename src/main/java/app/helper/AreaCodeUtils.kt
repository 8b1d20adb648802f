/*
 * Resolves the dialing code for the user's country by matching a two-letter country code against
 * the list parsed from the areacode.json asset. When loginAs is set and a code was saved at the
 * last login, that saved code is used; otherwise the code comes from the SIM's country. The result
 * starts as a United States +1 entry and is overwritten only on a match, so a blank or unknown
 * code yields that default.
 */
package app.helper

import android.content.Context
import android.telephony.TelephonyManager
import app.util2.readAssetText
import com.dramerex.android.entity.response.AreaCode
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import timber.log.Timber

class AreaCodeUtils {

    class AreaCodeListType : TypeToken<List<AreaCode>>() {}

    companion object {

        /**
         * 获取当前系统所在国家的区号码
         * param [loginAs] 是否使用上次登录区号码
         */
        fun getAreaCode(context: Context, loginAs: Boolean): AreaCode {
            val myAreaCode = AreaCode("US", "United States", "+1", true)
            // 系统所在国家编码
            var countryCode: String

            val areaCodeJson = context.readAssetText("areacode.json")
            // 转为List
            val areaCodeList: List<AreaCode> =
                Gson().fromJson(areaCodeJson, AreaCodeListType().type)

            // 上次登录区号码
            val lastCountryCode: String? = if (loginAs) {
                PreferencesStore.getString(context, "com.dramerex.Login", "com.dramerex.LAST_CODE")
            } else {
                null
            }
            if (loginAs && !lastCountryCode.isNullOrBlank()) {
                countryCode = lastCountryCode
            } else {
                // 获取手机卡所在国家
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // simCountryIso is empty when the SIM country is unavailable. Uppercasing turns
                // "de" into "DE" so it matches the codes in the list.
                countryCode = telephonyManager.simCountryIso.uppercase(Locale.getDefault())
            }

            Timber.d("countryCode - $countryCode")
            if (countryCode.isNotBlank()) {
                // 在列表中筛选所在国家区号码
                val myArea = areaCodeList.find { it.countryCode == countryCode } ?: return myAreaCode
                // 设置编码
                myAreaCode.countryCode = myArea.countryCode
                myAreaCode.countryName = myArea.countryName
                myAreaCode.phoneNumberCode = myArea.phoneNumberCode
            }

            return myAreaCode
        }
    }
}
