/*
 * Lists the current account's skills and sends the chosen one to the user held in the fragment
 * arguments. The presenter's service loads up to 200 skills, and its view callback receives them;
 * onSkillsLoaded fills the adapter. A tap selects a single skill and enables the send button,
 * which posts a SendSkillDTO and finishes the activity on success. Voice previews move each item
 * through isLoading, then isPlaying, then cleared, driven by OnVoiceStartEvent and
 * OnVoiceCompletion on EventBus. Every subscription is handed to the presenter's addDisposable.
 */
package com.dramerex.android.feature.message.detail.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.ext.fragmentViewBinding
import app.ext.registerSubscriber
import app.ext.responseAsync
import app.ext.unregisterSubscriber
import app.media.voice.VoicePlayer
import app.message.detail.game.GameCallback
import app.model.user.AppUtils
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentImSendGameBinding
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.dto.ImGameDTO
import com.dramerex.android.entity.dto.SendSkillDTO
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnVoiceCompletion
import com.dramerex.android.event.OnVoiceStartEvent
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class IMGameFragment : AbsDaggerFragment(), GameCallback {

    private val binding by fragmentViewBinding(FragmentImSendGameBinding::bind)

    val adapter: IMGameSkillAdapter by lazy { IMGameSkillAdapter() }

    @Inject
    lateinit var presenter: IMGamePresenter

    var user: User? = null
    /**
     * Starts at 0 and keeps the last tapped id even after that skill is deselected; in that case
     * the send button is disabled instead.
     */
    var skillId = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_im_send_game
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().registerSubscriber(this)
        // Same key that newInstance writes, so a fragment made any other way has a null user.
        user = arguments?.getParcelable("receiveUser")
        binding.paidGameBtn.visibility = View.VISIBLE
        binding.paidGameBtn.text = getString(R.string.send)
        presenter.view.showLoading()

        // ps = 200 with the logged-in user's id; only this one request is made, so any skills past
        // that count are not fetched.
        presenter.gameService.listImSkills(ImGameDTO(ps = 200, userId = AppUtils.getUserId()))
            .responseAsync(
                next = { list ->
                    presenter.view.onSkillsLoaded(list)
                },
                error = { _, errorMsg ->
                    presenter.view.showError(errorMsg)
                },
                complete = {
                    presenter.view.hideLoading()
                }
            ).let {
                presenter.addDisposable(it)
            }

        // The loading layout stays visible until onSkillsLoaded swaps in the empty view and the
        // data.
        adapter.setEmptyView(R.layout.layout_list_loading)

        adapter.setOnItemClickListener { _, _, position ->
            // Toggle the tapped skill and clear the selection of every other one
            adapter.data.forEachIndexed { index, gameItem ->
                if (index == position) {
                    // Example: tapping an unselected item at index 2 stores its id and sets select
                    // true, which gives an enabled button with white text. Tapping it again flips
                    // select to false and disables the button with divider-coloured text.
                    skillId = gameItem.id
                    gameItem.select = !gameItem.select
                    binding.paidGameBtn.isEnabled = gameItem.select
                    binding.paidGameBtn.setTextColor(requireActivity().getColor(if (gameItem.select) R.color.white else R.color.colorDivider))
                    binding.paidGameBtn.setBackgroundResource(if (gameItem.select) R.drawable.shape_7041e6_r_40 else R.drawable.shape_ededfb_and_21212c_r_40)

                } else {
                    gameItem.select = false
                }
            }
            adapter.notifyDataSetChanged()
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.voiceButton && !adapter.data[position].isLoading) {
                if (adapter.data[position].isPlaying) {
                    // Only playback stops here; the item flags are reset by onVoiceCompletion, not
                    // in this branch.
                    VoicePlayer.stopAll()
                } else {
                    VoicePlayer.stopAll()
                    VoicePlayer.playSkill(
                        adapter.data[position]
                    )
                    // The item shows loading until OnVoiceStartEvent with its id turns it into
                    // playing.
                    adapter.data[position].isLoading = true
                    adapter.notifyDataSetChanged()

                }
            }
        }
        binding.paidGameRecyclerView.adapter = adapter
        binding.paidGameBtn.clicks().subscribe({
            presenter.view.showLoading()
            // A missing user is sent as receiver 0, and skillId is the last tapped skill.
            presenter.gameService.sendSkill(
                SendSkillDTO(
                    user = user?.userId ?: 0,
                    skill = skillId
                )
            )
                .responseAsync(
                    next = {
                        presenter.view.onSkillSent()
                    },
                    error = { _, errorMsg ->
                        presenter.view.showError(errorMsg)
                    },
                    complete = {
                        presenter.view.hideLoading()
                    }
                )
                .let {
                    presenter.addDisposable(it)
                }
        }, ClickErrorLogger)
    }

    /**
     * Each cover comes from img6 in the skill's productExtendImg JSON. A null list becomes an
     * empty one, which shows the empty-game image and text.
     */
    override fun onSkillsLoaded(list: List<Skill>?) {
        val res: List<Skill> = list ?: ArrayList()
        val gson = Gson()
        // Each item is parsed on its own, so the reverse order has no effect on the result.
        for (i in res.size - 1 downTo 0) {
            res[i].productCover = gson.fromJson(res[i].productExtendImg, ExtendImg::class.java).img6
        }
        // The empty view is attached before the data is replaced.
        adapter.setEmptyView(
            LayoutEmptyBinding.inflate(LayoutInflater.from(requireContext())).apply {
                ivEmpty.setImageResource(R.mipmap.ic_empty_game)
                tvEmpty.text = root.resources.getString(R.string.empty_game)
                ivEmpty.visibility = View.VISIBLE
                tvEmpty.visibility = View.VISIBLE
            }.root
        )
        // The list is changed in place and then redrawn in full with notifyDataSetChanged.
        adapter.data.clear()
        adapter.data.addAll(res)
        adapter.notifyDataSetChanged()
    }

    /** A skill sent closes the hosting activity, if one is attached. */
    override fun onSkillSent() {
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    @Subscribe
    fun onVoiceCompletion(event: OnVoiceCompletion) {
        // Every item still playing or loading is cleared, whatever its id, because the event
        // carries no id.
        adapter.data.forEach { item ->
            if (item.isPlaying || item.isLoading) {
                item.isPlaying = false
                item.isLoading = false
                adapter.notifyDataSetChanged()
            }
        }
    }

    @Subscribe
    fun onVoiceStart(event: OnVoiceStartEvent) {
        adapter.data.forEach {
            // Only items whose id matches the event move from loading to playing.
            if (it.id == event.id) {
                it.isLoading = false
                it.isPlaying = true
                adapter.notifyDataSetChanged()
            }
        }

    }

    companion object {
        fun newInstance(receiveUser: User): IMGameFragment {
            val bundle = Bundle()
            // The key must match the one read in initData.
            bundle.putParcelable("receiveUser", receiveUser)
            val fragment = IMGameFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
