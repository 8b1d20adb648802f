/*
 * Holds a bottom BindingDialog that lists JoinSpecial items and keeps the action button in step
 * with the selected item. setup must run first: it stores the context, builds the dialog and wires
 * the list and button clicks. The later methods use bindingRef with !! and read mContext, so they
 * throw if called before setup. Tapping an item makes it the only selected one and restyles the
 * button. Tapping the button hands off to JoinSpecialClickHandler, which reads this same adapter
 * data.
 */
package app.room.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.rtm.StringListener
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogJoinSpecialBinding
import com.dramerex.android.entity.response.JoinSpecial
import com.dramerex.android.feature.explore.adapter.RoomJoinSpecialAdapter
import com.jakewharton.rxbinding3.view.clicks

/**
 * JoinSpecialDialog的数据持有类
 */
class JoinSpecialDialog {
    /**
     * BindingDialog引用
     */
    var bindingRef: BindingDialog<DialogJoinSpecialBinding>? = null

    /**
     * 上下文引用
     */
    lateinit var mContext: Context

    /**
     * RecyclerView适配器
     */
    val adapter: RoomJoinSpecialAdapter = RoomJoinSpecialAdapter()

    /**
     * Builds the dialog (created, not shown): an item click selects it, the bottom button reports
     * the selected item to the listener (JoinSpecialClickHandler).
     */
    fun setup(context: Context, listener: StringListener): JoinSpecialDialog {
        mContext = context
        // create is called before the background and shape calls, and show is left to show(), so
        // setup only prepares the dialog.
        bindingRef = BindingDialog(context, JoinSpecialBindingInflater).apply {
            create()
            showAtBottom()
            setCornerRadii(24, 24, 0, 0)
            setBackgroundColor(R.color.color_120E1B_all)
            applyBackground()
        }
        val binding = bindingRef!!.binding
        binding.rvSpecial.layoutManager = LinearLayoutManager(context)
        binding.rvSpecial.adapter = adapter
        adapter.setOnItemClickListener { a, view, position -> onItemClick(a, view, position) }
        // Button clicks go to JoinSpecialClickHandler, which is given this instance so it can read
        // the adapter and dismiss the dialog; errors in the click stream go to ClickErrorLogger.
        binding.tvSpecial.clicks().subscribe(JoinSpecialClickHandler(binding.tvSpecial, this, listener), ClickErrorLogger)
        return this
    }

    /**
     * 处理活动位项点击
     */
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 取消所有选中状态
        for (special in this.adapter.data) {
            // Clearing every flag first keeps at most one item selected, so the click handler's
            // search for the first selected item finds this one.
            special.isSelected = false
        }
        
        // 设置选中状态
        val special = this.adapter.data[position]
        // position comes straight from the adapter's click callback and indexes adapter.data
        // directly.
        special.isSelected = true
        
        // 根据活动位状态更新按钮
        if (special.isGet) {
            // Not obtained gives obtain, obtained and dressed up gives remove, and obtained but
            // not dressed up gives equip.
            if (special.dressUpStatus) {
                // 活动位已解锁启用，显示卸下按钮
                updateRemoveButton()
            } else {
                // 活动位已解锁但未启用，显示装备按钮
                updateEquipButton()
            }
        } else {
            // 活动位未解锁，显示获取按钮
            updateObtainButton()
        }
        
        // 通知适配器更新
        this.adapter.notifyDataSetChanged()
    }

    /**
     * 更新为获取按钮
     */
    fun updateObtainButton() {
        // Obtain and remove share the outlined style and color and differ only in text; equip
        // alone uses the filled background with white text.
        val binding = bindingRef!!.binding
        binding.tvSpecial.text = mContext.getString(R.string.obtain)
        binding.tvSpecial.setTextColor(mContext.getColor(R.color.color_AF93EF_all))
        binding.tvSpecial.setBackgroundResource(R.drawable.shape_stoke_af93ef_all_w1_r40)
    }

    /**
     * 更新为装备按钮
     */
    fun updateEquipButton() {
        val binding = bindingRef!!.binding
        binding.tvSpecial.text = mContext.getString(R.string.equip)
        binding.tvSpecial.setTextColor(mContext.getColor(R.color.white))
        binding.tvSpecial.setBackgroundResource(R.drawable.shape_7041e6_r_40)
    }

    /**
     * 更新为卸下按钮
     */
    fun updateRemoveButton() {
        val binding = bindingRef!!.binding
        binding.tvSpecial.text = mContext.getString(R.string.remove)
        binding.tvSpecial.setTextColor(mContext.getColor(R.color.color_AF93EF_all))
        binding.tvSpecial.setBackgroundResource(R.drawable.shape_stoke_af93ef_all_w1_r40)
    }

    /** Shows the specials in the list. */
    fun initData(data: List<JoinSpecial>) {
        // setList replaces the list, but the button keeps its current text and style until an item
        // is tapped again.
        adapter.setList(data)
    }

    fun show() {
        // Throws if setup has not run, because bindingRef is still null.
        bindingRef!!.show()
    }
}
