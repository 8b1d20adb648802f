/*
 * Shows the viewer mic queue as a bottom sheet. show builds the dialog, wires its apply and cancel
 * buttons to the listener and fills the list through a lazily made adapter. Either button calls
 * its listener method and then dismisses the dialog. show sets context and dialog, so it must run
 * before they are read.
 */
package app.room.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import app.chat.rtm.MicApplyListener
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomViewerQueueBinding
import com.dramerex.android.databinding.LayoutEmptyQueueViewBinding
import com.dramerex.android.feature.explore.adapter.RoomViewerQueueAdapter
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

class RoomViewerQueueDialog {
    var dialog: BindingDialog<DialogRoomViewerQueueBinding>? = null

    lateinit var context: Context

    val adapter by lazy { RoomViewerQueueAdapter() }

    @SuppressLint("InflateParams")
    fun show(context: Activity, onRoomViewerQueueListener: MicApplyListener): RoomViewerQueueDialog {
        this.context = context
        this.dialog = BindingDialog(context, RoomViewerQueueInflater)
        dialog!!.apply {
            create()
            showAtBottom()
            setCornerRadii(24, 24, 0, 0)
            setBackgroundColor(R.color.color_120E1B_all)
            applyBackground()

            setDismissOnClick(R.id.roomViewerQueueClose)
        }

        dialog!!.binding.apply {
            arrayOf(
                roomViewerQueueApply,
                roomViewerQueueCancel
            ).forEach { view ->
                view ?: return@forEach
                view.clicks().subscribe(Consumer<Unit> {
                    when (view) {
                        roomViewerQueueApply -> {
                            onRoomViewerQueueListener.applyForMic()
                        }
                        roomViewerQueueCancel -> {
                            onRoomViewerQueueListener.addSelfAsMember()
                        }
                    }
                    // Dismissal runs after either listener call, so the sheet closes whichever
                    // button was pressed.
                    dialog!!.dismiss()
                }, ClickErrorLogger, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            }
        }

        dialog!!.binding.roomViewerQueueRecyclerView.adapter = adapter

        // The empty layout comes from the activity's inflater, and the adapter shows it while the
        // queue has no rows.
        adapter.setEmptyView(
            LayoutEmptyQueueViewBinding.inflate(context.layoutInflater).root
        )

        // Returns itself so the caller can keep the instance and reach its adapter.
        return this
    }
}
