/*
 * A Gson TypeToken subclass that keeps the full List<AreaCode> type available at runtime for
 * deserializing.
 */
package app.login.type

import com.dramerex.android.entity.response.AreaCode
import com.google.gson.reflect.TypeToken

class AreaCodeListType : TypeToken<List<AreaCode>>() {
}
