/*
 * Handles the gift-list Response for the chat detail screen. When the response is ok and there is
 * no successAction, it builds and shows a dialog for sending a buff to the chat partner, using the
 * returned gift page and the member gift list. The dialog has buttons handled by
 * MessageDetailClickListener, a paged horizontal gift list driven by GiftSelectListener, a
 * quantity popup toggled by BuffDialogToggle, and balance texts taken from coinAmount. A shared
 * Ref.ObjectRef carries the selected gift between the listeners. Error responses are handled as in
 * ApiResponseConsumer.
 */
package app.message.detail.callback

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.helper.RichTextBuilder
import app.ui.dialog.AppDialog
import app.ui.filter.GiftNumPopup
import app.util.CommonUtils
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Gift
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.RoomPage
import com.dramerex.android.feature.explore.chatroom.adapter.GiftPagerAdapter
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailManager
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import com.dramerex.android.widget.PageIndicatorView
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

class BuffDialogResponseConsumer constructor(
    val successAction: ((Any?) -> Unit)? = null,
    val completeAction: (() -> Unit)? = null,
    val errorAction: ((String, String) -> Unit)? = null,
    private val presenter: MessageDetailPresenter,
    private val coinAmount: Long,
    private val memberList: List<Gift>
) : Consumer<Response<*>> {

    override fun accept(response: Response<*>) {
        if (response.isOk == true) {
            if (successAction == null) {
                // Missing data falls back to an empty RoomPage, so the dialog still opens with no
                // gifts. The cast expects data to be a RoomPage of Gift.
                val data = (response.data ?: RoomPage<Gift>(emptyList(), 1, 0, 0)) as RoomPage<Gift>
                val activity = presenter.view as MessageDetailActivity
                val giftsData = data.datas
                val memberData = memberList
                // No dialog is built if the activity has no detailManager or the manager has no
                // context. completeAction still runs afterwards.
                activity.detailManager?.apply manager@{
                    // The buff goes to the other user of the chat.
                    val receiverId = activity.presenter.userId

                    // Created once here and passed to MessageDetailClickListener together with the
                    // receiver id and coin amount.
                    val sendBuffInvoke = AddRewardBuffAction(activity)

                    context?.apply context@{
                        // Shared mutable holder. GiftSelectListener writes the chosen gift into
                        // it, and MessageDetailClickListener gets the same holder, so both see one
                        // selection.
                        val selectedGift = Ref.ObjectRef<Gift>()
                        val adapter = GiftPagerAdapter(false)
                        val buffDialog = AppDialog(this, R.layout.dialog_im_send_buff)

                        buffDialog.create()
                        // One listener instance handles the charge, send and both gift-tab
                        // buttons. sendBuffClose closes the dialog, and touches outside it do not.
                        buffDialog.setupWindow()
                            .setWindowPadding(24, 24, 0, 0)
                            .setBackgroundRes(R.color.color_FFFFFF_and_302F3D)
                            .setClickListeners(
                                MessageDetailClickListener(
                                    selectedGift,
                                    this@manager,
                                    giftsData,
                                    memberData,
                                    adapter,
                                    receiverId,
                                    coinAmount,
                                    sendBuffInvoke
                                ),
                                R.id.sendBuffCharge,
                                R.id.sendBuff,
                                R.id.tv_select_im_gift,
                                R.id.tv_select_im_member_gift
                            )
                            .setCloseButton(R.id.sendBuffClose)
                            .setCanceledOnTouchOutside(false)

                        // The first room gift is preselected both in the holder and by its select
                        // flag. An empty gift list leaves the holder's element unset.
                        if (giftsData.isNotEmpty()) {
                            selectedGift.element = giftsData[0]
                            giftsData[0].select = true
                        }

                        val view = buffDialog.getView<RecyclerView>(R.id.sendBuffRecyclerView)
                        view.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                        view.adapter = adapter
                        // Snaps the horizontal list one adapter item at a time, and each item is a
                        // page of gifts.
                        PagerSnapHelper().attachToRecyclerView(view)
                        adapter.listener = GiftSelectListener(
                            adapter,
                            this@manager,
                            giftsData,
                            memberData,
                            selectedGift
                        )
                        // Each scroll change is passed, with the list and the dialog, to
                        // MessageDetailManager.onGiftPageScrolled.
                        view.setOnScrollChangeListener { v, l, t, r, b -> MessageDetailManager.onGiftPageScrolled(view, buffDialog, v, l, t, r, b) }
                        val indicatorView = buffDialog.getView<PageIndicatorView>(R.id.sendBuffIndicator)
                        // Pages are built from the room gifts only, with the indicator view passed
                        // along. Member gifts reach only the listeners.
                        adapter.setNewData(buildGiftPages(giftsData, indicatorView))

                        GiftNumPopup().apply {
                            setup(this@context, false)
                            // Each quantity picked in the popup is written into the dialog by
                            // MessageDetailManager.setBuffNumText.
                            listener = {
                                MessageDetailManager.setBuffNumText(buffDialog, it)
                            }
                            // The array wraps the single quantity view. If that view is missing,
                            // nothing is bound.
                            arrayOf(buffDialog.getView<View>(R.id.sendBuffNum)).forEach { view ->
                                if (view != null) {
                                    // Each click on the quantity view toggles the popup through
                                    // BuffDialogToggle. Click errors go to ClickErrorLogger.
                                    CommonUtils.clicks(view, "\$this\$clicks", view).subscribe(
                                        BuffDialogToggle(
                                            view,
                                            this,
                                            buffDialog
                                        ), ClickErrorLogger, Functions.EMPTY_ACTION, Functions.emptyConsumer()
                                    )
                                }
                            }
                        }

                        // The coin balance is shown as the raw count.
                        buffDialog.getView<TextView>(R.id.sendBuffECoin).text = coinAmount.toString()

                        val iconDrawable = getDrawable(R.mipmap.ic_buff_small)
                        // The icon is scaled to a 12dp square, without filtering, for use inline
                        // in the balance text.
                        val iconHeight = dpToPx(12f)?.toInt() ?: 0
                        val iconWidth = dpToPx(12f)?.toInt() ?: 0
                        // The cast requires the icon drawable to be a BitmapDrawable.
                        val bitmap = Bitmap.createScaledBitmap(
                            (iconDrawable as BitmapDrawable).bitmap,
                            iconWidth,
                            iconHeight,
                            false
                        )
                        val balanceView = buffDialog.getView<TextView>(R.id.sendBuffBalance)
                        // The balance line is built in three segments: a mode 0 segment with the
                        // prefix "(= ", a mode 1 segment carrying the scaled icon, and then the
                        // text. That text is a space, the result of CommonUtils.divideToString on
                        // 100 and coinAmount, and a closing parenthesis.
                        RichTextBuilder(balanceView).reset().apply {
                            mode = 0
                            prefix = "(= "
                        }.reset().apply {
                            mode = 1
                            image = bitmap
                            imageAlign = 0
                        }.setText(CommonUtils.newBuilderWithChar(' ').append(
                            CommonUtils.divideToString(
                                100L,
                                BigDecimal(coinAmount.toInt()),
                                2,
                                1
                            )
                        ).append(')').toString()).build()

                        // The dialog is shown only after every view has been set up.
                        buffDialog.show()
                    }
                }
                // Runs after the dialog path whether or not a dialog was shown.
                completeAction?.invoke()
            } else {
                successAction!!.invoke(response.data)
                completeAction?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            // auth failed: show the message and open the login page
            completeAction?.invoke()
            EpalApplication.instance?.apply {
                showToastIfNotEmpty(response.errorMsg)
            }
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else {
            if (errorAction != null) {
                errorAction?.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                completeAction?.invoke()
            } else {
                throw ApiException(response.errorMsg)
            }
        }
    }

}
