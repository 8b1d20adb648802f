/*
 * Holds the adapters and the dialog reference behind the room-information dialog and turns its
 * clicks into listener calls and navigation. dialogBinding must be assigned before
 * onPeopleItemClick or onEditRoomClick runs, because both dismiss it through a non-null assertion.
 * The people adapter's entries are what a member click hands to the UserListener. Topic tags are
 * rendered by a private flow-layout adapter.
 */
package app.room.dialog

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.chat.rtm.UserListener
import app.ui.dialog.BindingDialog
import com.zhy.view.flowlayout.TagAdapter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomInformationBinding
import com.dramerex.android.databinding.LayoutRoomInfromationHeadBinding
import com.dramerex.android.entity.response.Room
import com.dramerex.android.entity.response.TeamTopic
import com.dramerex.android.feature.explore.adapter.RoomInformationPeopleAdapter
import com.zhy.view.flowlayout.FlowLayout

/**
 * Desc : 房间信息dialog辅助类
 */
class RoomInformationHelper {

	private val peopleAdapter: RoomInformationPeopleAdapter by lazy {
		RoomInformationPeopleAdapter()
	}

	/**
	 * The adapter is created lazily on first access and reads mContext at that moment. mContext
	 * must be assigned first, or the lateinit access throws.
	 */
	private val topicAdapter: TopicAdapter by lazy {
		TopicAdapter(mContext, mutableListOf<TeamTopic>())
	}

	private lateinit var mContext: Context

	var dialogBinding = null as BindingDialog<DialogRoomInformationBinding>?

	private var headBinding = null as LayoutRoomInfromationHeadBinding?

	fun notifyAction(onRoomInformationCallBack: UserListener) {
		onRoomInformationCallBack.onDismiss()
	}

	/**
	 * Passes the clicked member entry to the callback and closes the dialog.
	 */
	fun onPeopleItemClick(onRoomInformationCallBack: UserListener, position: Int) {
		// position indexes peopleAdapter.data directly, so an index outside the list throws before
		// the dialog is dismissed.
		onRoomInformationCallBack.onUserSelected(peopleAdapter.data[position])
		// Dismissal comes after the callback, so the listener runs while the dialog is still
		// showing.
		dialogBinding!!.dismiss()
	}

	/**
	 * Closes the dialog and opens the room edit page with the room's id and rule.
	 */
	fun onEditRoomClick(room: Room) {
		dialogBinding!!.dismiss()
		val postcard: Postcard = ARouter.getInstance().build("/router/editRoomInfo").withInt("roomId", room.id)
		// A null rule is replaced by an empty string before it is added, so the extra is always
		// put on the postcard.
		postcard.withString("rule", room.rule ?: "").navigation()
	}

	/**
	 * Tag adapter for a FlowLayout. It keeps its own reference to the list it was given, and
	 * getView reads names from that list by position instead of from the item argument.
	 */
	private class TopicAdapter(context: Context, data: MutableList<TeamTopic>) : TagAdapter<TeamTopic>(data) {

		private val topics = data

		override fun getView(parent: FlowLayout, position: Int, item: TeamTopic?): View {
			// Each call inflates a fresh tag view against the parent without attaching it.
			val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_epal_filter_del_tag, parent, false)
			inflate.findViewById<TextView>(R.id.tvName).text = topics[position].name
			// The style is set in code on every call: a fixed background, a fixed colour, 12sp
			// text, and all four compound drawables cleared.
			inflate.findViewById<TextView>(R.id.tvName).setBackgroundResource(R.drawable.shape_302f3d_all_r_40)
			inflate.findViewById<TextView>(R.id.tvName).setTextColor(inflate.context.getColor(R.color.colorMenuText))
			inflate.findViewById<TextView>(R.id.tvName).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
			inflate.findViewById<TextView>(R.id.tvName).setCompoundDrawablesWithIntrinsicBounds(
				0, 0, 0, 0
			)

			return inflate
		}
	}

}
