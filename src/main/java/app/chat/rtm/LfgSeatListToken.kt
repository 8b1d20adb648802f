/*
 * Gson type token that keeps the generic type List<LFGSeat> for deserializing.
 */
package app.chat.rtm

import com.dramerex.android.entity.model.LFGSeat
import com.google.gson.reflect.TypeToken

class LfgSeatListToken : TypeToken<List<LFGSeat>>()
