/*
 * Lists the skills of the chat partner that the router passes in as "user" and opens the
 * confirm-order route for the skill tapped. ARouter injection in onCreate fills user before
 * anything reads it. The skills come from one listImSkills request with a ps of 200, so there is
 * no paging. Both the response handler and the error handler get the same hide-loading action
 * built on the presenter.
 */
package com.dramerex.android.feature.message.detail.order

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.activityViewBinding
import app.order.list.callback.OrderListCallback
import app.order.list.callback.OrderListErrorHandler
import app.order.list.callback.OrderListHideLoadingAction
import app.order.list.callback.OrderListResponseHandler
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityHisOrderListBinding
import com.dramerex.android.entity.dto.ImGameDTO
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.message.detail.game.IMGameSkillAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The skills of the other user of a chat ("user"), each opening the confirm-order screen.
 */
class HisOrderListActivity : AbsDaggerCompatActivity(), OrderListCallback {

    @Inject
    lateinit var presenter: HisOrderListPresenter

    /**
     * Null until ARouter.inject runs in onCreate, and it stays null when the route carried no
     * "user" extra.
     */
    @Autowired
    @JvmField
    var user: User? = null

    private val binding by activityViewBinding(ActivityHisOrderListBinding::inflate)

    private val adapter: IMGameSkillAdapter by lazy { IMGameSkillAdapter() }

    /** The skills listed, as the response handler fills them. */
    val orderList = ArrayList<Skill>()

    fun orderAdapter(): IMGameSkillAdapter = adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the click listener and the userId check below read user. Otherwise user
        // would still be null, and the screen would return before loading anything.
        ARouter.getInstance().inject(this)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.isVoiceMode = false
        // Reads user when the row is tapped, not when the listener is set. The skill id comes from
        // the adapter's current data at that position, and isFormMessage is always true from this
        // screen.
        adapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/router/confirmOrder")
                .withParcelable("user", user)
                .withInt("skillId", adapter.data[position].id)
                .withBoolean("isFormMessage", true)
                .navigation()
        }
        // Without a user id the method returns before showLoading, so no spinner is left up and
        // the list stays empty.
        val userId = user?.userId ?: return
        showLoading()
        // One action instance is shared by the success and error paths, so the loading dialog is
        // dismissed whichever way the request ends.
        val done = OrderListHideLoadingAction(presenter)
        presenter.addDisposable(
            presenter.skillApi.listImSkills(ImGameDTO(ps = 200, userId = userId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(OrderListResponseHandler<Any>(null, done, null, presenter), OrderListErrorHandler<Any>(done, presenter))
        )
    }
}
