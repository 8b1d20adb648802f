/*
 * Searches recent contacts locally and orders remotely for a keyword, writing results into the
 * owning MessageSearchActivity. Recent matches go straight into the activity's binding and message
 * adapter. The order request runs on the IO scheduler and is delivered on the main thread to
 * SearchResultConsumer unless the keyword has changed meanwhile.
 */
package com.dramerex.android.feature.message.search

import android.view.View
import app.account.ImOrderApi
import app.message.search.handler.SearchErrorConsumer
import app.message.search.handler.SearchResultConsumer
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.ImSearchOrderDTO
import com.dramerex.android.entity.imbean.RecentContactWrapper
import com.dramerex.android.feature.main.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MessageSearchPresenter : AbsPresenter() {

    lateinit var view: MessageSearchActivity
    lateinit var service: ImOrderApi

    fun searchInfo(keywords: String) {
        // at most 5 recent contacts whose name contains the keywords
        val list = ArrayList<RecentContactWrapper>()
        for (wrapper in MainActivity.recentContacts) {
            if (wrapper.userInfo != null && wrapper.userInfo?.name != null) {
                // contains is case-sensitive, and the size check keeps the first five matches in
                // recentContacts order.
                if (wrapper.userInfo?.name!!.contains(keywords) && list.size < 5) {
                    list.add(wrapper)
                }
            }
        }

        val activity = view
        val binding = activity.binding
        // Visibility is set directly on the activity's views, so this must run on the main thread.
        binding.scrollView.visibility = View.VISIBLE
        if (list.isEmpty()) {
            binding.tvRecently.visibility = View.GONE
            binding.searchRecyclerView.visibility = View.GONE
        } else {
            binding.tvRecently.visibility = View.VISIBLE
            binding.searchRecyclerView.visibility = View.VISIBLE
            activity.messageAdapter.setNewData(list)
        }

        val dto = ImSearchOrderDTO()
        dto.ps = 50
        dto.searchName = keywords
        val disposable = service.searchOrder(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { keywords == view.keyword }
            .subscribe(SearchResultConsumer(null, null, null, this), SearchErrorConsumer(null))
        // Registered with the presenter's disposables rather than kept here.
        addDisposable(disposable)
    }

}
