package com.dramerex.android.widget.rewardLayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.LinearLayout
import com.dramerex.android.R
import com.dramerex.android.widget.gift.GiftRecord

/**
 * A column of gift rows. Each record put in gets a row (layout_reward_gift_item) that stays for the
 * record's stay time and then leaves with the adapter's out animation; a record of the same item as
 * a row on screen updates that row and restarts its stay instead.
 */
class RewardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface GiftAdapter {
        /** Updates the row showing nowRecord with comingRecord and returns it. */
        fun onUpdateView(nowView: View, nowRecord: GiftRecord, comingRecord: GiftRecord): View

        /** Fills a new row for record and returns it. */
        fun onInitView(view: View, record: GiftRecord): View

        fun onItemRemoved(record: GiftRecord)

        fun startInAnimation(view: View)

        fun createOutAnimation(record: GiftRecord): AnimationSet?

        /** The record's stay time is over. */
        fun onItemFinished(record: GiftRecord)

        fun isSameItem(a: GiftRecord, b: GiftRecord): Boolean

        fun copyItem(record: GiftRecord): GiftRecord?
    }

    private var adapter: GiftAdapter? = null

    private val stayEnds = HashMap<View, Runnable>()

    init {
        orientation = VERTICAL
    }

    fun setGiftAdapter(adapter: GiftAdapter) {
        this.adapter = adapter
    }

    /** Shows record; nothing happens without an adapter or a record. */
    fun put(record: GiftRecord?) {
        val adapter = adapter ?: return
        if (record == null) return
        for (i in 0 until childCount) {
            val row = getChildAt(i)
            val shown = row.tag as? GiftRecord ?: continue
            if (adapter.isSameItem(shown, record)) {
                adapter.onUpdateView(row, shown, record)
                stay(row, shown)
                return
            }
        }
        // The row keeps a copy, so later changes to the caller's record do not reach it.
        val kept = adapter.copyItem(record) ?: record
        val row = adapter.onInitView(
            LayoutInflater.from(context).inflate(R.layout.layout_reward_gift_item, this, false),
            kept
        )
        row.tag = kept
        addView(row)
        adapter.startInAnimation(row)
        stay(row, kept)
    }

    private fun stay(row: View, record: GiftRecord) {
        stayEnds.remove(row)?.let { removeCallbacks(it) }
        val end = Runnable { leave(row, record) }
        stayEnds[row] = end
        postDelayed(end, record.theGiftStay)
    }

    private fun leave(row: View, record: GiftRecord) {
        stayEnds.remove(row)
        row.tag = null
        val adapter = adapter
        adapter?.onItemFinished(record)
        val out = adapter?.createOutAnimation(record)
        if (out == null) {
            remove(row, record)
            return
        }
        out.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // Removing a view inside its own animation callback is not safe, so it waits a frame.
                post { remove(row, record) }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        row.startAnimation(out)
    }

    private fun remove(row: View, record: GiftRecord) {
        removeView(row)
        adapter?.onItemRemoved(record)
    }

    /** Holds every row on screen: their stay times stop running until [resume]. */
    fun pause() {
        stayEnds.values.forEach { removeCallbacks(it) }
    }

    /** Starts the stay time of every row held by [pause] again. */
    fun resume() {
        for ((row, end) in stayEnds) {
            removeCallbacks(end)
            postDelayed(end, (row.tag as? GiftRecord)?.theGiftStay ?: 0L)
        }
    }

    /** Drops every row and pending stay, without their finish callbacks. */
    fun release() {
        pause()
        stayEnds.clear()
        removeAllViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resume()
    }

    override fun onDetachedFromWindow() {
        stayEnds.values.forEach { removeCallbacks(it) }
        super.onDetachedFromWindow()
    }
}
