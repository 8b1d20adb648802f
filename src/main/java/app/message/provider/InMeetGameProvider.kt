/*
 * Renders an incoming game-invite message row. The time header is bound first. The tag list,
 * title, text and image are then cleared so a reused holder shows nothing from an earlier row.
 * After that, the message's extension map is parsed into a meet-game record and those fields are
 * filled from it. The inflater object builds the binding by hand from the inflated row, and the
 * provider answers to view type 35.
 */
package app.message.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ext.loadImageAsBitmap
import app.gamecard.meet.GameCardTagAdapter
import app.helper.GameUtils
import app.log.AppLogger
import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageMeetGameInProviderBinding
import com.dramerex.android.databinding.ItemMessageTimeTopBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson

class InMeetGameProvider : BaseMessageItemProvider<ItemMessageMeetGameInProviderBinding>(InMeetGameInflater) {

  override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {

    val message = item.msg
    bindInBox(item, helper.binding.timeTop.itemMsgTime)

    helper.binding.tagLayout.removeAllViews()
    helper.binding.title.text = ""
    helper.binding.content.text = ""
    helper.binding.avatar.setImageDrawable(null)
    try {
      // remoteExtension is serialised back to JSON and parsed again to get a typed
      // IMRemoteMeetGame. Any parse error, including the nested one below, ends in the catch;
      // fields not yet bound stay cleared.
      val imRemote =
        Gson().fromJson(Gson().toJson(message.remoteExtension), IMRemote.IMRemoteMeetGame::class.java)
        imRemote?.let {
          // At least two users are required, since index 1 is read below; with none or one the row
          // stays blank.
          if (imRemote.userList.isNullOrEmpty().not() && imRemote.userList.size > 1) {
            // show the other participant, not the current user
            val user = if (imRemote.userList[0].userId == AppUtils.getUserId()) {
              imRemote.userList[1]
            } else {
              imRemote.userList[0]
            }
            // The tag list is built from the chosen user's setItemData; the row title is the
            // product name.
            helper.binding.tagLayout.adapter = GameCardTagAdapter(user.setItemData(), false)
            helper.binding.title.text = imRemote.productName
            helper.binding.content.text = context.getString(R.string.meet_message_game_invite_text,imRemote.productName)
            // The image comes from a local game lookup by productType; when no game matches, the
            // avatar stays cleared.
            val gameItem = GameUtils.findGame(context, imRemote.productType)
            gameItem?.let {
              // extendImg is a JSON string parsed on its own; if it fails, the title and text set
              // above remain while the avatar stays empty.
              val img7 = Gson().fromJson(gameItem.extendImg, ExtendImg::class.java).img7
              helper.binding.avatar.loadImageAsBitmap(img7)
            }
          }
        }

    } catch (e: Exception) {
      AppLogger.logError("InMessageMeetGameProvider IM消息拓展字段解析出错")
    }

  }

  override val itemViewType: Int get() = 35

  object InMeetGameInflater : Function3<LayoutInflater, ViewGroup, Boolean, ItemMessageMeetGameInProviderBinding> {

    /**
     * The view is inflated unattached and added to p2 only when p3 is true, matching the usual
     * attachToParent meaning.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean): ItemMessageMeetGameInProviderBinding {
      val view = p1.inflate(R.layout.item_message_meet_game_in_provider, p2,false)
      if (p3) p2.addView(view)
      // The root is cast to LinearLayout and each child is looked up by id, so a layout change to
      // the root type or these ids breaks inflation here.
      return ItemMessageMeetGameInProviderBinding(view as LinearLayout, view.findViewById(R.id.tagLayout), view.findViewById(R.id.avatar),
        view.findViewById(R.id.title), view.findViewById(R.id.content), ItemMessageTimeTopBinding.bind(view.findViewById(R.id.timeTop)))
    }

  }


}
