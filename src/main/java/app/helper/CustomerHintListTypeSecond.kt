/*
 * A second Gson type token for List<CustomerHint>, built the same way.
 */
package app.helper

import com.dramerex.android.entity.vo.CustomerHint
import com.google.gson.reflect.TypeToken

class CustomerHintListTypeSecond : TypeToken<List<CustomerHint>>()
