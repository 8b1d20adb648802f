/*
 * Gson type token that keeps List<AppRate> for parsing JSON arrays.
 */
package app.helper

import com.dramerex.android.entity.vo.AppRate
import com.google.gson.reflect.TypeToken

class AppRateListType : TypeToken<List<AppRate>>()
