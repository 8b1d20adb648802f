/*
 * Shows the time zone list and hands back the user's pick. The presenter is added as a lifecycle
 * observer and asked to load the list. A tap posts the chosen zone's id in a personal-info change
 * event and closes the screen, leaving the save to whoever handles that event.
 */
package com.dramerex.android.feature.personal.gmt

import android.os.Bundle
import app.ext.activityViewBinding
import app.ext.showActivityTitleDefault
import app.personal.info.gmt.GmtView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityGmtBinding
import com.dramerex.android.entity.dto.BaseInfoDTO
import com.dramerex.android.event.OnPersonalInfoChanged
import org.greenrobot.eventbus.EventBus

/**
 * Time zone list. The user's current zone (gmtId) is checked; picking one sends it to the
 * personal info screen, which saves it.
 */
@Route(path = "/router/gmt")
class GmtActivity : AbsDaggerCompatActivity(), GmtView {

    @Autowired
    @JvmField
    var gmtId = 0

    val adapter: GmtAdapter by lazy { GmtAdapter() }

    private val binding by activityViewBinding(ActivityGmtBinding::inflate)

    lateinit var presenter: GmtPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(presenter)
        ARouter.getInstance().inject(this)
        showActivityTitleDefault(R.string.time_zone)

        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val gmt = adapter.data[position]
            // Only gmtId is set in the DTO, and it is the tapped row's id, not the gmtId passed
            // in.
            EventBus.getDefault().post(OnPersonalInfoChanged(BaseInfoDTO(gmtId = gmt.id)))
            finish()
        }
        presenter.loadGmtList()
    }
}
