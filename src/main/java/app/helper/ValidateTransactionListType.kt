/*
 * Keeps List<ValidateTransactionDTO> as a runtime type so Gson can parse cached lists.
 */
package app.helper

import com.dramerex.android.entity.dto.ValidateTransactionDTO
import com.google.gson.reflect.TypeToken

class ValidateTransactionListType : TypeToken<List<ValidateTransactionDTO>>() {
}
