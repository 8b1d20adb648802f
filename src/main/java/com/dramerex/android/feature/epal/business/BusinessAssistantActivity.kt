/*
 * Shows the user's match records in a pull-to-refresh list with a tips header, and lets the user
 * start a chat from a record. Each refresh and each chat tap builds an Rx request from the
 * presenter's injected service and runs it on the io scheduler. The result is handled on the main
 * thread by consumer objects that receive the presenter, and the subscription is handed to the
 * presenter through addDisposable. The presenter is registered as a lifecycle observer before any
 * request starts, and autoRefresh at the end of onCreate triggers the first load.
 */
package com.dramerex.android.feature.epal.business

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dramerex.business.ui.BusinessAssistantView
import app.dramerex.business.ui.BusinessHideLoadingAction
import app.dramerex.business.ui.BusinessChatConsumer
import app.dramerex.business.ui.BusinessErrorConsumer
import app.dramerex.business.ui.BusinessEmptyViewAction
import app.dramerex.business.ui.BusinessListErrorConsumer
import app.dramerex.business.ui.BusinessMatchListConsumer
import app.helper.setStatusBarColor
import app.util2.dpToPx
import app.util2.dpToPxInt
import app.util.CommonUtils
import app.ext.activityViewBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityEpalMatchRecordBinding
import com.dramerex.android.entity.dto.EpalMatchHandleDTO
import com.dramerex.android.widget.SpaceItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

@Route(path = "/router/businessAssistant")
class BusinessAssistantActivity : AbsDaggerCompatActivity(),BusinessAssistantView {

    @Inject
    lateinit var presenter: BusinessAssistantPresenter

    val binding by activityViewBinding(ActivityEpalMatchRecordBinding::inflate)

    val adapter by lazy { BusinessAssistantAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this, getColor(R.color.pageWhiteBackground))
        setSupportActionBar(binding.toolbar)
        // Lets the presenter follow this activity's lifecycle, and is done before the refresh
        // below so the presenter is already observing when requests start.
        lifecycle.addObserver(presenter)

        val headerView =
            LayoutInflater.from(this)
                .inflate(com.dramerex.android.R.layout.header_promotions, null)
        val dp16 = dpToPxInt(this, 16).toInt()
        headerView.setPadding(dp16, dp16, dp16, dp16)
        headerView.findViewById<TextView>(R.id.tvTips).text = getString(R.string.quick_match_tips)
        // Keeps the tips header visible even while the adapter shows its empty view, so an empty
        // list still shows the hint.
        adapter.headerWithEmptyEnable = true
        adapter.addHeaderView(headerView)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Only the last of the four spacing values is set, to 8 dp converted to pixels.
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                0,
                0,
                0,
                dpToPx(
                    this,
                    8f
                ).toInt()
            )
        )

        binding.btnSetting.setOnClickListener {
            CommonUtils.navigateRoute("/router/epalMatchSetting", "path", "/router/epalMatchSetting")
        }
        binding.matchRefresh.setOnRefreshListener {
            // shared completion callback for both the success and the error path
            val listComplete = BusinessEmptyViewAction(presenter)
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // where the consumers can touch views; the subscription is stored in the presenter
            // rather than here.
            presenter.epalService.listMatchRecords().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BusinessMatchListConsumer(null, listComplete, null, presenter),
                    BusinessListErrorConsumer(listComplete, presenter))
                .run { presenter.addDisposable(this) }
        }
        // Starts a refresh from code so the listener above performs the first load when the screen
        // opens.
        binding.matchRefresh.autoRefresh()

    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads the record at the position the child-click listener reports; only clicks on tvChat
        // are acted on, which matches the id the adapter registers.
        val matchRecords = this.adapter.data[position]
        when(view.id){
            R.id.tvChat->{
                // The request carries the record's id and its cardId narrowed with toInt, and the
                // chat consumer also gets the record's userId.
                val dto = EpalMatchHandleDTO(matchRecords.id, matchRecords.cardId.toInt())
                // Loading is shown before subscribing, and chatComplete is given to both consumers
                // so either outcome can end it.
                presenter.view.showLoading()
                // shared completion callback for both the success and the error path
                val chatComplete = BusinessHideLoadingAction(presenter)
                presenter.epalService.checkMatchRequest(dto).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BusinessChatConsumer(null, chatComplete, null, presenter, matchRecords.userId),
                        BusinessErrorConsumer(chatComplete, presenter))
                    .run { presenter.addDisposable(this) }
            }
        }
    }
}
