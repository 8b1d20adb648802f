/*
 * Shows a list of limited tasks taken from the "data" argument. A header shows the condition text
 * and a VIP hint. Tapping an unfinished task opens the main route and posts a home tab change.
 */
package com.dramerex.android.feature.level.taskcenter.limit

import android.os.Bundle
import android.view.View
import app.ext.viewBinding
import app.model.user.AppUtils
import app.util2.dpToPxInt
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.HeadCatLimitTaskBinding
import com.dramerex.android.entity.response.CatLimit
import com.dramerex.android.event.OnHomeTabChanged
import com.dramerex.android.widget.SpaceItemDecoration
import org.greenrobot.eventbus.EventBus

class LimitTaskFragment : AbsFragment() {

    /**
     * The layout root is bound lazily through Binder, so it must be a RecyclerView.
     */
    private val bindBinding by viewBinding(Binder)

    val adapter by lazy { AdapterFactory() }

    override fun getLayoutId(): Int = R.layout.fragment_cat_limit_task

    override fun initData(savedInstanceState: Bundle?) {
        with(bindBinding) {
            recyclerView.adapter = adapter
            // Only the third spacing argument is nonzero: 16dp converted to whole pixels.
            recyclerView.addItemDecoration(SpaceItemDecoration(0, 0, requireContext().dpToPxInt(16).toInt(), 0))
        }

        // The loading layout fills the list until setList supplies rows. If the argument is
        // missing, it stays.
        adapter
            .apply { setEmptyView(R.layout.layout_list_loading) }
            .setOnItemClickListener { _, _, position ->
                val task = adapter.data[position]
                // Taps on completed tasks do nothing.
                if (task.completed.not()) {
                    when (task.taskType) {
                        "ORDER" -> {
                            ARouter.getInstance().build("/router/main").navigation()
                            EventBus.getDefault().post(OnHomeTabChanged(0, 0))
                        }
                        else -> {
                            ARouter.getInstance().build("/router/main").navigation()
                            EventBus.getDefault().post(OnHomeTabChanged(0, 1))
                        }
                    }
                }
            }


        // The header and rows are set only when a CatLimit parcel is present under "data".
        arguments?.getParcelable<CatLimit>("data")?.also { item ->

            adapter
                .setHeaderView(
                    HeadCatLimitTaskBinding.inflate(layoutInflater).also {
                        it.limitHeadText.text = item.condDesc

                        // The VIP hint is shown to SVIP members while unfinished tasks remain
                        if (item.taskList.any { task -> task.completed.not() } &&
                            AppUtils.currentUser.memberType.let { memberType ->
                                !memberType.isNullOrBlank() && "SVIP" == memberType
                            }
                        ) {
                            it.limitHeadVipText.visibility = View.VISIBLE
                        } else {
                            it.limitHeadVipText.visibility = View.GONE
                        }

                    }.root
                )
            // The list is set after the header, so the header sits above the rows.
            adapter.setList(item.taskList)

        }

    }

    companion object {

    }

}
