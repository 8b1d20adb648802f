/*
 * Lets the user pick an availability window for a PickedTime passed in through router extras, edit
 * it on four cyclic wheels with AM/PM toggles, and return it as a result. ARouter injects title
 * and pickedTime in onCreate before either is read. The wheels are then set from the stored
 * indexes and wired to listeners. The Today and Everyday buttons set forEveryday and call
 * submitPickedTime. That method copies the wheel positions back, builds the display text and
 * checks the range, then either finishes with RESULT_OK carrying the object under "pickedTime" or
 * resets the wheels.
 */
package com.dramerex.android.feature.become.picktime

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import app.ext.activityViewBinding
import app.ext.disableButton
import app.ext.enableButton
import app.ext.overrideSlideOutTransition
import app.ext.showTitleWithBack
import app.ext.throttleFirstClick
import app.util2.ClickErrorLogger
import app.util2.showToast
import com.dramerex.android.databinding.ActivityPicktimeBinding
import com.dramerex.android.entity.PickedTime
import feature.become.picktime.callbacks.PickTimeClickConsumer
import com.dramerex.android.feature.become.picktime.callbacks.PickTimeWheelAdapter
import com.jakewharton.rxbinding3.view.clicks
import timber.log.Timber

@Route(path = "/router/pickTime")
class PickTimeActivity : AbsCompatActivity() {
    companion object {
        // Two-digit labels for every value in [from, to]
        private fun createRange(activity: PickTimeActivity, from: Int, to: Int): ArrayList<String> {
            val list = ArrayList<String>()
            for (i in from..to) {
                if (i < 10) {
                    list.add("0$i")
                } else {
                    list.add("$i")
                }
            }
            return list
        }

        private fun PickTimeActivity.onStartHourSelected(index: Int) {
            val option = hourOptions[index]
        }

        private fun PickTimeActivity.onStartMinuteSelected(index: Int) {
            val option = minuteOptions[index]
        }

        private fun PickTimeActivity.onEndHourSelected(index: Int) {
            val option = hourOptions[index]
        }

        private fun PickTimeActivity.onEndMinuteSelected(index: Int) {
            val option = minuteOptions[index]
        }

        /**
         * Switching off hides the wheels and disables Everyday but leaves Today usable, so the
         * user can still submit, and submitPickedTime then takes its unavailable branch.
         */
        private fun PickTimeActivity.onAvailableChanged(binding: ActivityPicktimeBinding, buttonView: CompoundButton?, isChecked: Boolean) {
            pickedTime.isAvailable = isChecked
            if (isChecked) {
                binding.layoutTime.visibility = View.VISIBLE
                binding.btnEveryday.enableButton()
            } else {
                binding.btnEveryday.disableButton()
                binding.layoutTime.visibility = View.GONE
            }
        }

        private fun PickTimeActivity.onTodayClicked(it: Unit) {
            pickedTime.forEveryday = false
            submitPickedTime()
        }

        private fun PickTimeActivity.onEverydayClicked(it: Unit) {
            pickedTime.forEveryday = true
            submitPickedTime()
        }
    }

    /**
     * Index i holds hour i+1, so index 0 is "01" and index 11 is "12"; stored hours are indexes
     * into this list, not clock hours.
     */
    private val hourOptions: ArrayList<String> by lazy {
        createRange(this, 1, 12)
    }

    /**
     * Index equals the minute, 0 to 59, so index 5 shows "05".
     */
    private val minuteOptions: ArrayList<String> by lazy {
        createRange(this, 0, 59)
    }

    private val visibleItemCount = 3

    /**
     * The caller must supply this under "pickedTime": injection assigns it only when that extra is
     * present, and onCreate reads it right after injecting.
     */
    @[Autowired]
    lateinit var pickedTime: PickedTime

    @JvmField
    @[Autowired]
    var title: String = ""

    private val binding by activityViewBinding { ActivityPicktimeBinding.inflate(layoutInflater) }

    /**
     * Every normal finish plays the slide-out transition; submitPickedTime calls super.finish
     * directly and applies the transition itself.
     */
    override fun finish() {
        super.finish()
        overrideSlideOutTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run first, since title and pickedTime are read on the next lines.
        ARouter.getInstance().inject(this)
        showTitleWithBack(title, true)
        Timber.d("PickTimeActivity: %s", "$pickedTime")

        binding.apply {
            // This runs before the checked-change listener is attached below, so it does not
            // trigger onAvailableChanged; when available, the switch keeps its layout state.
            if (!pickedTime.isAvailable) {
                layoutTime.visibility = View.GONE
                switchAvailable.isChecked = false
            }

            wvStartHours.apply {
                isCyclic = true
                setItemsVisibleCount(visibleItemCount)
                isAlphaGradient = true
                textSize = 20F
                lineSpacingMultiplier = 3F
                setTextXOffset(0)
                adapter = PickTimeWheelAdapter(hourOptions)
                // currentItem takes an index, so a startHour of 8 shows "09".
                currentItem = pickedTime.startHour
                setOnItemSelectedListener {
                    this@PickTimeActivity.onStartHourSelected(it)
                }
            }
            wvStartMinutes.apply {
                setItemsVisibleCount(visibleItemCount)
                isCyclic = true
                isAlphaGradient = true
                textSize = 20F
                lineSpacingMultiplier = 3F
                setTextXOffset(0)
                adapter = PickTimeWheelAdapter(minuteOptions)
                currentItem = pickedTime.startMinue
                setOnItemSelectedListener {
                    this@PickTimeActivity.onStartMinuteSelected(it)
                }
            }
            wvEndHours.apply {
                isCyclic = true
                setItemsVisibleCount(visibleItemCount)
                isAlphaGradient = true
                textSize = 20F
                lineSpacingMultiplier = 3F
                setTextXOffset(0)
                adapter = PickTimeWheelAdapter(hourOptions)
                currentItem = pickedTime.endHour
                setOnItemSelectedListener {
                    this@PickTimeActivity.onEndHourSelected(it)
                }
            }
            wvEndMinutes.apply {
                setItemsVisibleCount(visibleItemCount)
                isCyclic = true
                isAlphaGradient = true
                textSize = 20F
                lineSpacingMultiplier = 3F
                setTextXOffset(0)
                adapter = PickTimeWheelAdapter(minuteOptions)
                currentItem = pickedTime.endMinue
                setOnItemSelectedListener {
                    this@PickTimeActivity.onEndMinuteSelected(it)
                }
            }

            // Paints the AM/PM backgrounds from the injected flags before any toggle is clicked.
            refreshTimeBackgrounds()

            listOf(startAM, startPM, endAM, endPM).onEach {
                // Each toggle's clicks go to a PickTimeClickConsumer given that view, the binding
                // and this activity, and stream errors go to ClickErrorLogger.
                it?.clicks()?.subscribe(
                    PickTimeClickConsumer<Unit>(it, this, this@PickTimeActivity),
                    ClickErrorLogger
                )
            }

            switchAvailable.setOnCheckedChangeListener { buttonView, isChecked ->
                this@PickTimeActivity.onAvailableChanged(this, buttonView, isChecked)
            }

            btnToday.clicks().throttleFirstClick().subscribe({
                this@PickTimeActivity.onTodayClicked(it)
            })

            btnEveryday.clicks().throttleFirstClick().subscribe({
                this@PickTimeActivity.onEverydayClicked(it)
            })
        }
    }

    private fun submitPickedTime() {
        binding.apply {
            // Every branch below sets this; true means the result is returned and the screen
            // closes.
            val data: Boolean

            if (pickedTime.isAvailable) {
                // Wheel positions are copied back as indexes, matching how onCreate read them.
                pickedTime.startHour = wvStartHours.currentItem
                pickedTime.startMinue = wvStartMinutes.currentItem
                pickedTime.endHour = wvEndHours.currentItem
                pickedTime.endMinue = wvEndMinutes.currentItem
                // Example: indexes 8 and 30 with start AM, and 10 and 0 with end PM, give "09:30
                // AM-11:00 PM".
                pickedTime.pretyDisplay = String.format(
                    "%s:%s %s-%s:%s %s",
                    hourOptions[pickedTime.startHour],
                    minuteOptions[pickedTime.startMinue],
                    if (pickedTime.startIsAM) "AM" else "PM",
                    hourOptions[pickedTime.endHour],
                    minuteOptions[pickedTime.endMinue],
                    if (pickedTime.endIsPM) "PM" else "AM"
                )
                pickedTime.value = pickedTime.pretyDisplay

                // Both ends in the same half of the day: the end must not come before the start
                if (pickedTime.startIsAM && !pickedTime.endIsPM ||
                    !pickedTime.startIsAM && pickedTime.endIsPM
                ) {
                    // Hours are compared with "12" first in each half, so start "09" (8) with end
                    // "08" (7) in the same half is rejected.
                    if ((pickedTime.startHour + 1) % 12 > (pickedTime.endHour + 1) % 12) {
                        showToast(R.string.invalid_time)
                        data = false
                    } else if (pickedTime.startHour == pickedTime.endHour &&
                        pickedTime.startMinue > pickedTime.endMinue
                    ) {
                        showToast(R.string.invalid_time)
                        data = false
                    } else {
                        data = true
                    }
                } else if (!pickedTime.startIsAM && !pickedTime.endIsPM) {
                    showToast(R.string.invalid_time)
                    data = false
                } else {
                    data = true
                }
            } else {
                // With availability off, the wheels are not read and the result is always
                // accepted.
                pickedTime.pretyDisplay = "None"
                pickedTime.value = "n/a"
                data = true
            }

            Timber.d("pickedTime.pretyDisplay:%s", pickedTime.pretyDisplay)

            if (data) {
                // The Bundle holds the parcel and is attached to the result Intent; super.finish
                // skips this class's finish override, so the transition is applied explicitly
                // right after it.
                Bundle().also {
                    Intent().apply {
                        it.putParcelable("pickedTime", pickedTime)
                        putExtras(it)
                        setResult(RESULT_OK, this)
                        super.finish()
                        this@PickTimeActivity.overrideSlideOutTransition()
                    }
                }
            } else {
                // Invalid range: reset the wheels to their default positions
                wvStartMinutes.currentItem = 0
                // Index 8 is "09" and index 10 is "11", so the wheels show 09:00 to 11:00. The
                // AM/PM flags and the fields already copied into pickedTime keep their rejected
                // values until the next submit.
                wvStartHours.currentItem = 8
                wvEndMinutes.currentItem = 0
                wvEndHours.currentItem = 10
            }
        }
    }

    /**
     * The selected drawable goes on the chosen half of each pair: startIsAM picks AM for the start
     * and endIsPM picks PM for the end, so both flags false means start PM and end AM.
     */
    fun refreshTimeBackgrounds() {
        binding.apply {
            if (pickedTime.startIsAM) {
                startAM.setBackgroundResource(R.drawable.bg_am_selected)
                startPM.setBackgroundResource(R.drawable.bg_pm_normal)
            } else {
                startAM.setBackgroundResource(R.drawable.bg_am_normal)
                startPM.setBackgroundResource(R.drawable.bg_pm_selected)
            }

            if (pickedTime.endIsPM) {
                endAM.setBackgroundResource(R.drawable.bg_am_normal)
                endPM.setBackgroundResource(R.drawable.bg_pm_selected)
            } else {
                endAM.setBackgroundResource(R.drawable.bg_am_selected)
                endPM.setBackgroundResource(R.drawable.bg_pm_normal)
            }
        }
    }
}
