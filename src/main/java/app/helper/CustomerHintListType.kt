/*
 * Gson type token that keeps List<CustomerHint> for parsing JSON arrays.
 */
package app.helper

import com.dramerex.android.entity.vo.CustomerHint
import com.google.gson.reflect.TypeToken

class CustomerHintListType : TypeToken<List<CustomerHint>>()
