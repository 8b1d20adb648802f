/*
 * Gson type token for List<LFGSeat>, the same type LfgSeatListToken captures.
 */
package app.chat.rtm

import com.dramerex.android.entity.model.LFGSeat
import com.google.gson.reflect.TypeToken

class MemberSeatListToken : TypeToken<List<LFGSeat>>()
