/*
 * Screen for choosing a phone country code from a bundled JSON asset, opened through the router
 * with the current code, country and a register flag. onCreate injects the router extras, sorts
 * the parsed list by country name, marks the preset country (or US when it is absent) as selected
 * and scrolls to it. Row taps move the selection and update phoneCode and countryCode, and the
 * toolbar confirm item posts those values with isRegister on the EventBus before closing.
 */
package com.dramerex.android.feature.login.areacode

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.View
import app.ext.activityViewBinding
import app.ext.showActivityTitleDefault
import app.ext.throttleFirstClick
import app.login.type.AreaCodeListType
import app.login.type.LoginTypeMarker
import app.util2.readAssetText
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityAreaCodeBinding
import com.dramerex.android.entity.response.AreaCode
import com.dramerex.android.event.OnAreaCodeSelect
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import org.greenrobot.eventbus.EventBus
import java.util.Collections

@Route(path = "/router/areaCode")
class AreaCodeActivity : AbsDaggerCompatActivity(), LoginTypeMarker {

    @Autowired(name = "code")
    @JvmField
    var phoneCode: String = ""

    @Autowired(name = "country")
    @JvmField
    var countryCode: String = ""

    @Autowired
    @JvmField
    var isRegister: Boolean = false

    private val adapter: AreaCodeAdapter by lazy {
        AreaCodeAdapter()
    }

    private val binding: ActivityAreaCodeBinding by activityViewBinding(ActivityAreaCodeBinding::inflate)

    lateinit var presenter: AreaCodePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter must be assigned before this line, otherwise the lateinit access throws.
        lifecycle.addObserver(presenter)

        // Injection must come before the selection loops below, which read countryCode.
        ARouter.getInstance().inject(this)
        showActivityTitleDefault(R.string.select)

        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }

        presenter.run {

            val list = Gson().fromJson<List<AreaCode>>(
                this@AreaCodeActivity.readAssetText("areacode.json"), AreaCodeListType().type)
            // Sorting happens before selection so the stored position matches the adapter's order.
            Collections.sort(list, AreaCodePresenter.Companion::compareByCountryName)

            // Requires presenter.view to be this activity.
            val activity = view as AreaCodeActivity
            var position = 0
            var found = false
            for ((index, code) in list.withIndex()) {
                if (code.countryCode == activity.countryCode) {
                    code.select = true
                    position = index
                    found = true
                    break
                }
            }
            // Fall back to US when the preset country is not in the list
            if (!found) {
                activity.countryCode = "US"
            }
            // Example: a preset of XX that is not in the list makes the first loop miss,
            // countryCode becomes US and this loop selects US and records its index; when the
            // preset was found, this loop reselects the same item. If US is also absent, nothing
            // is selected and position stays 0.
            for ((index, code) in list.withIndex()) {
                if (code.countryCode == activity.countryCode) {
                    code.select = true
                    position = index
                    break
                }
            }
            activity.adapter.setList(list)
            activity.binding.recyclerView.scrollToPosition(position)
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.select_servers_menu, menu)
        // If the menu or confirm item is missing, no confirm handler is attached.
        menu?.findItem(R.id.confirm)?.clicks()?.throttleFirstClick()?.subscribe(this::onConfirmClick)
        return true
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clearing every flag first leaves one row selected, and notifyDataSetChanged redraws all
        // rows so the previous checkmark disappears.
        this.adapter.data.forEach { areaCode ->
            areaCode.select = false
        }
        this.adapter.data[position].select = true
        this.adapter.notifyDataSetChanged()
        // Confirm posts these fields; without a tap they still hold the injected values, with
        // countryCode possibly replaced by US.
        phoneCode = this.adapter.data[position].phoneNumberCode
        countryCode = this.adapter.data[position].countryCode
    }

    private fun onConfirmClick(unit: Unit) {
        EventBus.getDefault().post(OnAreaCodeSelect(phoneCode, countryCode, isRegister))
        finish()
    }

    companion object {
        fun launch(code: String, country: String, isRegister: Boolean) {
            // The code and country keys match the @Autowired names, and isRegister matches by
            // field name because that annotation gives no name.
            ARouter.getInstance().build("/router/areaCode")
                .withString("code", code)
                .withString("country", country)
                .withBoolean("isRegister", isRegister)
                .navigation()
        }
    }
}
