/*
 * Screen for editing a room's info text, opened through the router with the room id and the
 * current text passed as extras. On creation it fills the edit field with that text, places the
 * cursor at the end, shows a character count, attaches a text watcher that shares the text holder
 * and the binding, and opens the keyboard after a short delay. Tapping the confirm menu item sends
 * the trimmed text with the room id through the presenter's room service. The presenter's view
 * drives the loading and dismiss state, and the presenter holds the request's subscription.
 */
package com.dramerex.android.feature.explore.ellavio

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import app.ellavio.callbacks.EditTeamInfoConsumer
import app.ellavio.callbacks.EditTeamInfoErrorConsumer
import app.ellavio.callbacks.RoomInfoTextWatcher
import app.ellavio.callbacks.EllaVioEventListener
import app.helper.KeyboardHelper
import app.helper.setStatusBarColor
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityEditRoomInfoBinding
import com.dramerex.android.entity.dto.RoomInfoDTO
import com.jakewharton.rxbinding3.view.clicks
import app.ext.activityViewBinding
import app.ext.throttleFirstClick
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.jvm.internal.Ref

@Route(path = "/router/editRoomInfo")
class EditTeamInfoActivity :
    AbsDaggerCompatActivity(),
    EllaVioEventListener {

    /**
     * Filled from router extras by the inject call in onCreate and stays 0 when none is passed.
     */
    @JvmField
    @field:Autowired
    var roomId = 0

    /**
     * Current info text from router extras, used only to seed the edit field.
     */
    @JvmField
    @field:Autowired
    var rule: String = ""

    private val binding: ActivityEditRoomInfoBinding by activityViewBinding(BindingInflater)

    @Inject
    lateinit var presenter: EditTeamInfoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the binding block reads rule, or the field is seeded with the default
        // empty string.
        ARouter.getInstance().inject(this)
        title = getString(R.string.room_info)
        setStatusBarColor(this, getColor(R.color.color_120E1B_all))
        supportActionBar?.setBackgroundDrawable(ColorDrawable(getColor(R.color.color_120E1B_all)))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        lifecycle.addObserver(presenter)
        with(binding) {
            // shared with the text watcher
            val text = Ref.ObjectRef<String>()
            // Newlines are stripped so the count matches the single-line text, e.g. "ab\ncd"
            // becomes "abcd" and the label reads "4/200".
            text.element = rule.replace("\n", "")
            etRoomInfo.setText(text.element)
            etRoomInfo.setSelection(text.element.length)
            tvRoomInfoCount.text = String.format("%d/200", text.element.length)
            etRoomInfo.addTextChangedListener(RoomInfoTextWatcher(text, binding))
            // Delayed 500 ms so the keyboard is requested after the field is laid out and
            // focusable.
            etRoomInfo.postDelayed({ showKeyboard(this) }, 500)
        }
    }

    companion object {
        private val BindingInflater: (LayoutInflater) -> ActivityEditRoomInfoBinding =
            ActivityEditRoomInfoBinding::inflate

        private fun showKeyboard(binding: ActivityEditRoomInfoBinding) {
            KeyboardHelper.showKeyboard(binding.etRoomInfo)
        }

        /**
         * The Unit parameter is the click value from the menu stream. The request runs on an IO
         * thread, and its result is handled on the main thread. The success and error consumers
         * both get the same completion action, so dismiss2 is the step that ends the loading
         * state. Reading presenter.view or roomService before they are assigned throws, because
         * both are lateinit.
         */
        private fun updateRoomInfo(it: EditTeamInfoActivity, ignored: Unit) {
            val activity = it
            KeyboardHelper.hideKeyboard(activity.binding.etRoomInfo)
            val presenter = activity.presenter
            val roomId = activity.roomId
            val info = activity.binding.etRoomInfo.text.toString().trim()
            presenter.view.showLoading()
            val complete = { presenter.view.dismiss2() }
            val disposable = presenter.roomService.updateRoomInfo(
                "https://chatroom.service.example/mobile/room/update_room_info",
                RoomInfoDTO(roomId, info)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    EditTeamInfoConsumer<Any>(null, complete, null, presenter),
                    EditTeamInfoErrorConsumer<Any>(complete, presenter)
                )
            presenter.addDisposable(disposable)
        }

        /**
         * Errors from the confirm click stream are dropped without any action.
         */
        private fun ignoreError(it: Throwable) = Unit

    }

    /**
     * The Disposable from the click subscription is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.select_servers_menu, menu)
        // Throttling turns a burst of taps into a single update request instead of one request per
        // tap.
        menu?.findItem(R.id.confirm)?.clicks()?.throttleFirstClick()?.subscribe(
            { updateRoomInfo(this, it) },
            { ignoreError(it) }
        )
        // Returning true makes the inflated menu visible.
        return true
    }
}
