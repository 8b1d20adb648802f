/*
 * Lists the users blocked in one chat room, with pull-to-refresh and paging, and lets the user
 * unblock one after a confirm dialog. initData hands the room id from the arguments to the
 * presenter, wires the list's adapter, empty view, load-more and row-button listeners, then asks
 * for the first page. The presenter writes each answer straight into this fragment's binding and
 * adapter, so both must be set up before a reply arrives. Tapping a row's remove button stores
 * that user's id and shows the shared dialog; Yes posts the removal and reloads from page one.
 */
package com.dramerex.android.feature.explore.chatroom.bannedandblock

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ext.fragmentViewBinding
import app.room.banlist.BlockedView
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentBannedAndBlockedBinding
import com.dramerex.android.databinding.LayoutEmptyCommonViewBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.feature.explore.chatroom.adapter.BannedAndBlockedAdapter
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

@SuppressLint("CheckResult")
class BlockedFragment: AbsDaggerFragment(), BlockedView {

    @Inject
    lateinit var presenter: BlockedPresenter

    val binding by fragmentViewBinding(FragmentBannedAndBlockedBinding::bind)

    /**
     * Public because BlockedPresenter reads it to fill in or extend the rows.
     */
    val adapter by lazy { BannedAndBlockedAdapter() }

    /**
     * Holds 0 until a remove button has been tapped.
     */
    private var blockedUserId = 0

    /**
     * Built lazily on the first show, so requireActivity runs only once the fragment is attached.
     */
    private val removeDialog by lazy {
        AlertDialog.Builder(requireActivity(), R.style.Epal_Dialog)
            .setTitle(getString(R.string.room_tips))
            .setMessage(getString(R.string.remove_ban_list_hint))
            .setNegativeButton(getString(R.string.no), null)
            .setPositiveButton(getString(R.string.yes)) { _: DialogInterface, _: Int ->
                // The user is read when Yes is pressed, not when the dialog is built. The
                // dialog is created once and reused, so onItemChildClick must set it before
                // show().
                val userId = this.blockedUserId
                // completeCallback hides this loading state on success, on the one listed error
                // code and in the error handler below.
                presenter.view.showLoading()
                val completeCallback = { presenter.view.dismiss2() }
                presenter.addDisposable(
                    presenter.server.updateRoomDetail(
                        "https://chatroom.service.example/mobile/room_black/move_out_black",
                        RoomDetailDTO(userId)
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it.isOk()) {
                                // Once the server accepts the request, the list is requested
                                // again from the first page, whose answer replaces the rows (a row
                                // removed here first let the shorter list load more from the reset
                                // page before that answer, listing the first page twice).
                                presenter.requestList(true)
                                completeCallback()
                            } else {
                                // Any other code is thrown inside onNext; RxJava's lambda observer
                                // passes that throw to the error handler below, which shows the
                                // message and hides the loading state.
                                when (it.errorCode) {
                                    "10050001" -> {
                                        completeCallback()
                                        EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                                        // Shows the server's message, then opens the login route
                                        // after the listed error code.
                                        CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                                    }
                                    else -> throw ApiException(it.errorMsg)
                                }
                            }
                        }, {
                            presenter.view.showMessage(
                                CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
                            )
                            completeCallback()
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
                )
            }
    }

    override fun getLayoutId() = R.layout.fragment_banned_and_blocked

    override fun initData(bundle: Bundle?) {
        // The arguments must hold an Int under "roomId"; a missing value makes this cast throw.
        presenter.roomId = arguments?.get("roomId") as Int
        lifecycle.addObserver(presenter)

        binding.apply {
            // Pull-to-refresh stays off until the presenter handles the first reply or error,
            // since each of those turns it back on.
            refreshView.isEnabled = false
            refreshView.setOnRefreshListener { onRefresh(it) }
            blockRcv.adapter = adapter
            // 设置空视图
            val emptyBinding = LayoutEmptyCommonViewBinding.inflate(layoutInflater)
            emptyBinding.ivEmpty.setImageResource(R.mipmap.room_user_online_empty)
            emptyBinding.tvEmpty.text = getString(R.string.empty_blocked_hint)
            adapter.setEmptyView(emptyBinding.root)
            adapter.loadMoreModule.setOnLoadMoreListener { onLoadMore() }
            adapter.loadMoreModule.isEnableLoadMore = true
            // The listener's own adapter argument is untyped, so the typed adapter is passed as
            // well for reading rows.
            adapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                onItemChildClick(this@BlockedFragment.adapter, adapter, view, position)
            }
        }
        presenter.requestList(true)
    }

    fun onLoadMore() {
        presenter.requestList(false)
    }

    fun onItemChildClick(
        bannedAndBlockedAdapter: BannedAndBlockedAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The position indexes the adapter's data list directly.
        val item = bannedAndBlockedAdapter.data[position]
        when (view.id) {
            R.id.bannedAndBlockedItemRemove -> {
                // This is remembered for the dialog's Yes handler, which reads it when it runs.
                blockedUserId = item.id
                removeDialog.show()
            }
        }
    }

    fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        presenter.requestList(true)
    }

    companion object {

    }
}
