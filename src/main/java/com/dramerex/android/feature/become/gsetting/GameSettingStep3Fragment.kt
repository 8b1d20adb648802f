/*
 * Lets the user edit the list of priced services for a game in a RecyclerView, starting from
 * either one default row or the services of an existing skill. Game, skill and price-unit
 * candidates come from the activity-scoped GameSettingViewModel. Game and skill are copied in when
 * its loaded signal fires, so that must happen before onFirstVisible reads the lateinit game.
 * Every add or delete reruns updateAddButtonVisibility and validateSubmitButton, and
 * validateSubmitButton decides whether submit is enabled. A unit change opens SelectActivity, and
 * the result returns through an EventBus OnSelectUnitEvent that is applied to the row stored in
 * selectedPosition.
 */
package com.dramerex.android.feature.become.gsetting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.become.gsetting.Step3ClickHandler
import app.become.gsetting.Step3ServiceListener
import app.ext.disableButton
import app.ext.enableButton
import app.ext.fragmentViewBinding
import app.ext.registerSubscriber
import app.ext.showDoubleButtonDialog
import app.ext.unregisterSubscriber
import app.model.user.AppUtils
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentGameSettingStep3Binding
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.SkillService
import com.dramerex.android.event.OnSelectUnitEvent
import com.dramerex.android.feature.become.servers.SelectActivity
import com.jakewharton.rxbinding3.view.clicks
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GameSettingStep3Fragment : AbsFragment() {

    /**
     * Set only in the loaded observer; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var game: Game
    private var skill: Skill? = null

    private val binding by fragmentViewBinding(FragmentGameSettingStep3Binding::bind)
    val viewModel by lazy {
        ViewModelProvider(requireActivity())[GameSettingViewModel::class.java]
    }
    val adapter by lazy { GameSettingServiceAdapter() }

    /**
     * Row whose unit picker is open; written before SelectActivity starts and read back in
     * onSelectUnit.
     */
    private var selectedPosition = 0
    /**
     * True once rows come from an existing skill, which also hides the licence layout.
     */
    private var skillLoaded = false

    /** The terms checkbox, toggled by its icon. */
    var agreed = false


    /**
     * Lifestyle and custom games keep the add button hidden from onFirstVisible. Otherwise five or
     * more rows hide it and four or fewer show it.
     */
    private fun updateAddButtonVisibility() {
        if (game.isLifestyle() || game.isCustom()) return
        if (adapter.data.size > 4) {
            binding.btnAddService.visibility = View.GONE
        } else {
            binding.btnAddService.visibility = View.VISIBLE
        }
    }


    /**
     * Prices are in cents: 200 is 2.00, so the valid range 2.00..999.99 is 200..99999. With no
     * rows, skillLoaded or agreed decides.
     */
    fun validateSubmitButton() {
        // An existing skill loaded, or a new application's licence ticked, lets the rows decide.
        var enable = skillLoaded || agreed
        // 名前と価格のあるサービスがまだ一つも無い間は無効
        var hasPricedService = false
        // Example: price 150 gives 1.5, which is out of range and disables submit; 99999 gives
        // 999.99, which passes.
        for ((index, ss) in adapter.data.withIndex()) {
            if (game.isCustom() || game.isLifestyle()) {
                val amount = ss.price.toDouble() / 100
                val valid = amount in 2.0..999.99
                if (!valid) enable = false
            } else {
                // Cleared on every pass so a row that stopped duplicating another loses its flag.
                ss.sameName = false

                // A blank name is fine only while the price is 0, so an untouched empty row does
                // not block submit.
                if (ss.serviceName.isNullOrEmpty()) {
                    if (ss.price > 0) enable = false
                } else {
                    if (ss.price == 0L) enable = false

                    // Compares against every other row, so both rows of a duplicate pair get
                    // flagged on their own passes.
                    for (i in adapter.data.indices) {
                        if (i != index && ss.serviceName == adapter.data[i].serviceName) {
                            ss.sameName = true
                            enable = false
                        }
                    }
                }

                // A zero price is not range-checked here; with a name it was already rejected
                // above.
                if (ss.price > 0) {
                    val amount = ss.price.toDouble() / 100
                    val valid = amount in 2.0..999.99
                    if (!valid) enable = false
                }

                if (!ss.serviceName.isNullOrEmpty() && ss.price > 0) {
                    hasPricedService = true
                }

                // Redraws the row so its sameName flag shows; only non-custom, non-lifestyle rows
                // are redrawn.
                adapter.refreshItemViews(index)
            }
        }
        // Rows that exist but are all blank block submit. An empty list skips this check.
        if (adapter.data.isNotEmpty() && !game.isCustom() && !game.isLifestyle() && !hasPricedService) {
            enable = false
        }
        if (enable) binding.btnSubmit.enableButton()
        else binding.btnSubmit.disableButton()
    }

    /**
     * The custom and lifestyle price of 200 is 2.00, the lowest amount validation accepts.
     */
    fun addDefaultService() {
        val ss = SkillService()
        if (game.isCustom() || game.isLifestyle()) {
            ss.price = 200
        }
        ss.priceUnit = "UNIT_1"
        ss.priceUnitDesc = "Game"

        // If several dicts are marked dft, the last one wins; with none, the fallback unit above
        // stays.
        val dict = viewModel.gameDicts.findLast { it.dft }
        if (dict != null) {
            ss.priceUnit = dict.code
            ss.priceUnitDesc = dict.desc
        }

        adapter.addData(ss)
        adapter.notifyDataSetChanged()
        updateAddButtonVisibility()
        validateSubmitButton()
    }

    override fun onFirstVisible() {
        // Lifestyle and custom rows cannot be edited here, so the add button is hidden as well.
        adapter.readOnly = game.isLifestyle() || game.isCustom()
        if (game.isLifestyle() || game.isCustom()) {
            binding.btnAddService.visibility = View.GONE
        } else {
            binding.btnAddService.visibility = View.VISIBLE
        }

        // With no skill, this is a new application: one default row is added, its call runs
        // validation, and the licence stays visible.
        if (skill == null) {
            addDefaultService()
        } else {
            binding.layoutLicense.visibility = View.GONE
            skillLoaded = true
            // A skill without a service list becomes a single row built from the skill's own
            // price, unit and product name.
            if (skill!!.serviceList.isEmpty()) {
                val ss = SkillService()
                ss.price = skill!!.price
                ss.priceUnit = skill!!.priceUnit
                ss.priceUnitDesc = skill!!.priceUnitDesc
                ss.serviceName = skill!!.productName
                adapter.addData(ss)
            } else {
                val list = ArrayList<SkillService>()
                // Builds new SkillService instances, so edits in the adapter do not touch the
                // objects in viewModel.skill.
                for (ss in skill!!.serviceList) {
                    val s = SkillService(
                        ss.id,
                        ss.serviceName,
                        ss.price,
                        ss.priceUnit,
                        ss.priceUnitDesc,
                        ss.discountType
                    )
                    list.add(s)
                }
                adapter.setList(list)
            }

            updateAddButtonVisibility()
            validateSubmitButton()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_game_setting_step3
    override fun initData(bundle: Bundle?) {
        // Paired with the unregister call in onDestroyView so onSelectUnit stops receiving events.
        EventBus.getDefault().registerSubscriber(this)

        binding.tvLicense.text = AppUtils.highlightBold(
            requireContext().getColor(R.color.color_AF93EF),
            getString(R.string.game_setting_license),
            "the terms of services",
            true
        )

        adapter.listener = Step3ServiceListener(this)
        // Rows with no discountType are deleted at once; others need the confirm dialog first.
        // Both paths rerun visibility and validation.
        adapter.setOnItemChildClickListener { _, view, i ->
            val ss = adapter.data[i]
            if (view.id == R.id.itemDel) {
                if (ss.discountType.isNullOrEmpty()) {
                    adapter.removeAt(i)
                    adapter.notifyDataSetChanged()
                    updateAddButtonVisibility()
                    validateSubmitButton()
                } else {
                    requireActivity().showDoubleButtonDialog(
                        title = getString(R.string.dialog_warning),
                        text = getString(R.string.game_setting_delete_service),
                        confirmText = getString(R.string.delete),
                        confirmAction = {
                            adapter.removeAt(i)
                            adapter.notifyDataSetChanged()
                            updateAddButtonVisibility()
                            validateSubmitButton()
                        }
                    )
                }
            } else if (view.id == R.id.itemUnit) {
                selectedPosition = i
                binding.scrollView.requestFocus()
                // The row's current unit is sent as the preselection, and maxSelectNum limits the
                // choice to one.
                val codes = arrayListOf(ss.priceUnit)
                SelectActivity.openActivity(
                    context = requireContext(),
                    game = game,
                    selectedCodes = codes,
                    maxSelectNum = 1
                )
            }
        }

        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        // Null entries are skipped, so a view missing from the binding does not break the others.
        arrayOf<View?>(
            binding.btnAddService,
            binding.ivLicense,
            binding.tvLicense,
            binding.btnSubmit,
        ).forEach {
            if (it == null) return@forEach
            // Each click goes to a Step3ClickHandler built for that view; stream errors go to
            // ClickErrorLogger.
            it.clicks()
                .subscribe(Step3ClickHandler(it, binding, this), ClickErrorLogger)
        }

        viewModel.loaded.observe(this) {
            // A null game in the view model becomes an empty Game() so the lateinit field is
            // always set.
            game = viewModel.game ?: Game()
            skill = viewModel.skill
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    @Suppress("unused")
    @Subscribe
    fun onSelectUnit(event: OnSelectUnitEvent) {
        // Only the first selected entry is used; an empty result leaves the row unchanged.
        if (event.data.isNotEmpty()) {
            val ss = adapter.getItem(selectedPosition)
            ss.priceUnit = event.data[0].code
            ss.priceUnitDesc = event.data[0].desc
            adapter.refreshItemViews(selectedPosition)
        }
    }
}
