/*
 * Gson type token that keeps List<ValidateTransactionDTO> for parsing JSON arrays.
 */
package app.helper

import com.dramerex.android.entity.dto.ValidateTransactionDTO
import com.google.gson.reflect.TypeToken

class ValidateTransactionListType2 : TypeToken<List<ValidateTransactionDTO>>()
