/*
 * Receives the SDK's user-info result for one order row and fills the row's avatar and its user
 * fields. The first NimUserInfo is stored on the wrapper, and its JSON extension is parsed with
 * Gson into RecentContactUserInfo. The adapter then binds the parsed member type, avatar frame and
 * account type together with the SDK name. The avatar loads as a circle, with the default square
 * avatar as placeholder.
 */
package app.message.chat2

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import app.ext.loadCircleImage
import app.log.log
import com.dramerex.android.R
import com.dramerex.android.entity.imbean.RecentContactUserInfo
import com.dramerex.android.entity.imbean.RecentContactWrapper
import com.dramerex.android.feature.message.chatmessage.ChatOrderMessageAdapter
import com.google.gson.Gson
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

class OrderUserInfoCallback(
    val adapter: ChatOrderMessageAdapter,
    val wrapper: RecentContactWrapper,
    val avatar: ImageView,
    val frame: ImageView,
    val name: TextView,
    val accountType: TextView,
    val memberType: ImageView,
    val vip: ImageView,
    val accountTypeShowStr: String,
    ) : RequestCallbackWrapper<Any>() {

    override fun onResult(i: Int, o: Any?, throwable: Throwable?) {
        val userInfos = o as MutableList<*>
        // An empty list, an element that is not a NimUserInfo, or a failed parse throws inside
        // this block and is only logged, so the row keeps its previous content.
        try {
            // Once the adapter's activity is destroyed, no view is touched.
            if ((adapter.context as Activity).isDestroyed) {
                return
            }
            val infoExt = userInfos[0] as NimUserInfo
            wrapper.userInfo = infoExt
            wrapper.userInfo?.let {
                val userInfo = Gson().fromJson(it.extension, RecentContactUserInfo::class.java)
                adapter.bindUserFields(frame!!,userInfo.memberType,name!!,accountType!!,infoExt.name!!,memberType!!,userInfo.userAvatarFrame,userInfo.accountType,vip!!,accountTypeShowStr)
            }
            avatar?.loadCircleImage(infoExt.avatar,R.mipmap.ic_default_avatar_square)
        } catch (e: Exception) {
            "ChatMessageAdapter-fetchUserInfo-Exception ${e.localizedMessage} ".log()
        }
    }
}
