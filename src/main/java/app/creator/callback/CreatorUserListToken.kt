/*
 * Captures List<CreatorUser> as a reified Gson type for list deserialization.
 */
package app.creator.callback

import com.dramerex.android.entity.response.CreatorUser
import com.google.gson.reflect.TypeToken

class CreatorUserListToken : TypeToken<List<CreatorUser>>()
