/*
 * Shows a vertical list of a user's honors. onCreate first fills userId and skillId from the
 * route's arguments, then sets the status bar, title and list, and asks the injected presenter to
 * load. The presenter answers through showHonors, which replaces the adapter's rows.
 */
package com.dramerex.android.feature.profile.honor

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.activityViewBinding
import app.ext.showActivityTitleDefault
import app.helper.setStatusBarColor
import app.profile.honor.HonorView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityHonorBinding
import com.dramerex.android.entity.model.Honor
import javax.inject.Inject

@Route(path = "/router/legendsHonor")
class HonorActivity : AbsDaggerCompatActivity(), HonorView {

    private val binding: ActivityHonorBinding by activityViewBinding(ActivityHonorBinding::inflate)
    private val adapter: HonorAdapter by lazy { HonorAdapter() }

    @Inject
    lateinit var presenter: HonorPresenter

    /**
     * Plain field so the router can assign it; stays 0 when the route passes no value.
     */
    @JvmField
    @Autowired
    var userId: Int = 0

    @JvmField
    @Autowired
    var skillId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before loadHonors, or the request goes out with both ids still 0.
        ARouter.getInstance().inject(this)
        setStatusBarColor(this, getColor(R.color.colorPrimary))
        showActivityTitleDefault(this, R.string.honor_title)

        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        loadHonors()
    }

    private fun loadHonors() = presenter.loadHonors(userId, skillId)

    override fun showHonors(honors: List<Honor>) {
        // Replaces all rows rather than appending, so a repeated load shows no duplicates.
        adapter.setNewData(honors.toMutableList())
    }
}
