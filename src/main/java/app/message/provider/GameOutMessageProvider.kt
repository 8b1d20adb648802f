/*
 * Binds view type 34 rows that show a meet-game invite. Each bind first clears the tag layout,
 * name, invite text and cover, so a reused holder never keeps the previous row's data. The
 * message's remote extension is then converted to IMRemoteMeetGame. With two or more users, the
 * other user's tags are filled, the product name is shown, and the cover comes from the game
 * matched by productType.
 */
package app.message.provider

import app.ext.loadImageAsBitmap
import app.helper.GameUtils
import app.gamecard.meet.GameCardTagAdapter
import app.model.user.AppUtils
import app.util.CommonUtils
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageMeetGameOutProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson
import timber.log.Timber

class GameOutMessageProvider : BaseMessageItemProvider<ItemMessageMeetGameOutProviderBinding>(
    ItemMessageMeetGameOutProviderBinding::inflate
) {

    override val itemViewType: Int get() = 34

    override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {
        val imMessage = CommonUtils.getIMMessage(helper, "helper", item, "item")
        val binding = helper.binding
        bindOutBox(item, binding.itemMsgMeetGameOutTime.itemMsgTime)
        // Clearing happens before parsing, so on any failure below the row stays blank instead of
        // showing stale content.
        binding.itemMsgMeetGameOurFlowLayout.removeAllViews()
        binding.itemMsgMeetGameOutName.text = ""
        binding.itemMsgMeetGameOutInvite.text = ""
        binding.itemMsgMeetGameOutGameCover.setImageDrawable(null)
        try {
            // The round trip through JSON turns the untyped extension into the typed class. A null
            // extension becomes the string "null", which parses back to null, so the let block is
            // skipped.
            val gameInfo =
                Gson().fromJson(
                    Gson().toJson(imMessage.remoteExtension),
                    IMRemote.IMRemoteMeetGame::class.java
                )
            gameInfo?.let { game ->
                if (!game.userList.isNullOrEmpty() && game.userList.size > 1) {

                    // Example: with userList [A, B], if A is the current user then B is shown; if
                    // neither is the current user, A is shown.
                    val userInfo = if (game.userList[0].userId == AppUtils.getUserId()) {
                        game.userList[1]
                    } else {
                        game.userList[0]
                    }
                    binding.itemMsgMeetGameOurFlowLayout.adapter = GameCardTagAdapter(userInfo.setItemData(), false)
                    binding.itemMsgMeetGameOutName.text = game.productName
                    binding.itemMsgMeetGameOutInvite.text =
                        context.getString(R.string.meet_message_game_invite_text, game.productName)
                    // If no game matches productType, the cover stays cleared.
                    GameUtils.findGame(context, game.productType)?.let {
                        Gson().fromJson(
                            it.extendImg,
                            ExtendImg::class.java
                        ).img7.run {
                            binding.itemMsgMeetGameOutGameCover.loadImageAsBitmap(this)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any parse or bind failure is only logged; fields not yet bound stay cleared.
            Timber.e("OutMessageMeetGameProvider IM消息拓展字段解析出错")
        }

    }
}
