/*
 * Consumes the server's gift page response and opens the room's send-gift dialog filled with it.
 * The room dialog manager keeps one SendGiftDialog, created on first use and then reused. Each
 * call therefore overwrites its count, gift selection, pages and member views before showing it.
 * showSelectedMember switches between a single fixed recipient and a multi-select member list.
 * Errors are handled as in the other response consumers: a fixed code routes to login, and other
 * failures throw ApiException.
 */
package app.ellavio.callbacks

import android.view.View
import app.ext.loadImageCenter
import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.model.GiftPage
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.response.Gift
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.RoomPage
import com.dramerex.android.feature.explore.dialog.SendGiftDialog
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class SendGiftCallback<T>(
    onSuccess: ((Any?) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    onError: ((String, String) -> Unit)?,
    private val presenter: EllaVioDetailPresenter,
    private val gifts: List<Gift>,
    private val members: List<Member>,
    private val showSelectedMember: Boolean,
    private val roomId: Long,
) : Consumer<T> {
    // 传入的 onSuccess / onError 不会被保存，始终为 null
    private val onSuccess: ((Any?) -> Unit)? = null
    private val onError: ((String, String) -> Unit)? = null

    override fun accept(response: T) {
        // T is expected to be Response<RoomPage<Gift>>, and any other value fails this cast.
        val result = response as Response<RoomPage<Gift>>
        if (result.isOk) {
            val onSuccess = onSuccess
            if (onSuccess == null) {
                // A null data falls back to an empty page, so page.datas is still read.
                val page = result.data ?: RoomPage<Gift>(emptyList(), 0, 0, 0)
                val activity = presenter.view as EllaVioDetailActivity
                val giftsVip = page.datas
                val manager = activity.roomDialogManager
                // The dialog is created and wired to the manager's context and onRoomSendGift only
                // once. Later calls reuse it, so its old state is overwritten below.
                if (manager.sendGiftDialog == null) {
                    val dialog = SendGiftDialog()
                    dialog.setup(manager.context, manager.onRoomSendGift)
                    manager.sendGiftDialog = dialog
                }
                val dialog = manager.sendGiftDialog!!
                // The count resets to 1 on every open.
                dialog.bindingDialog!!.binding.giftSendNum.text = "1"
                if (gifts.isNotEmpty()) {
                    // This mutates the shared Gift object. With an empty gifts list, no gift is
                    // preselected and selectedGift keeps its previous value.
                    gifts[0].select = true
                    dialog.selectedGift = gifts[0]
                }
                val desc = gifts.firstOrNull()?.desc
                if (desc.isNullOrBlank()) {
                    dialog.bindingDialog!!.binding.giftDesc.visibility = View.GONE
                } else {
                    dialog.bindingDialog!!.binding.giftDesc.visibility = View.VISIBLE
                    dialog.bindingDialog!!.binding.giftDesc.text = gifts[0].desc
                }
                val adapter = dialog.giftPageAdapter
                // Page order is fixed. For example, three passed-in gifts and a server page of
                // five give page one with three items and page two with five.
                val list = ArrayList<GiftPage>()
                val page1 = GiftPage()
                page1.list = gifts
                list.add(page1)
                val page2 = GiftPage()
                page2.list = giftsVip
                list.add(page2)
                adapter.setList(list)
                dialog.setRoomId(roomId)
                // Multi-select is on only when no single recipient is shown.
                dialog.memberAdapter.multiSelect = !showSelectedMember
                if (showSelectedMember) {
                    val bindingDialog = dialog.bindingDialog
                    if (bindingDialog != null) {
                        val binding = bindingDialog.binding
                        // With an empty members list, these views keep whatever visibility the
                        // previous open left.
                        if (members.isNotEmpty()) {
                            binding.giftMemberOne.visibility = View.VISIBLE
                            binding.giftMemberOne.loadImageCenter(members[0].headImg)
                            members[0].isSelected = true
                            binding.giftMemberOneName.visibility = View.VISIBLE
                            binding.giftMemberOneName.text = members[0].name
                            binding.giftMemberList.visibility = View.GONE
                            binding.giftAll.visibility = View.GONE
                        }
                    }
                } else {
                    val bindingDialog = dialog.bindingDialog
                    if (bindingDialog != null) {
                        val binding = bindingDialog.binding
                        binding.giftMemberOne.visibility = View.GONE
                        binding.giftMemberOneName.visibility = View.GONE
                        binding.giftMemberList.visibility = View.VISIBLE
                        binding.giftAll.visibility = View.VISIBLE
                        // The all toggle starts with the selected checkbox icon, which matches the
                        // loop below that selects every other member.
                        binding.giftAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_checkbox_selected, 0, 0, 0)
                    }
                }
                dialog.memberAdapter.selectable = true
                // 默认选中除自己以外的成员
                for (member in members) {
                    if (member.userId != AppUtils.getUserId()) {
                        member.isSelected = true
                    }
                }
                dialog.memberAdapter.setList(members)
                manager.sendGiftDialog!!.bindingDialog!!.show()
                manager.sendGiftDialog!!.bindingDialog!!
                onComplete?.invoke()
            } else {
                onSuccess.invoke(result.data)
                onComplete?.invoke()
            }
            return
        } else if (result.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(result.errorMsg)
            CommonUtils.navigateLogin(EpalApplication.instance, "/router/login", "path", "/router/login")
            return
        }
        // onError is null here, so this throws ApiException with errorMsg.
        onError?.invoke(result.errorCode ?: "", result.errorMsg ?: "")
            ?: throw ApiException(result.errorMsg)
        onComplete?.invoke()
    }
}
