/*
 * Shows one user's medals in a list and, for the signed-in user, lets them pick one to see its
 * details and then equip it, remove it or go where it can be earned. onCreate reads userId through
 * ARouter injection, places the back and head views below the status bar, and asks the presenter
 * for the list. Selection is kept in each Frame's isSelected flag inside adapter.data. The item
 * click listener sets that flag, and the static onWearClick later reads it to choose a presenter
 * call or a navigation.
 */
package com.dramerex.android.feature.frame

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.helper.setTransparentStatusBar
import app.frame.FrameView
import app.model.user.AppUtils
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityFrameBinding
import com.dramerex.android.entity.response.Frame
import com.dramerex.android.event.OnHomeTabChanged
import com.dramerex.android.feature.main.MainActivity
import app.ext.activityViewBinding
import app.ext.loadImageUrl
import org.greenrobot.eventbus.EventBus

/**
 * Feature:展示勋章
 */
@Route(path = "/router/frame")
class FrameActivity : AbsDaggerCompatActivity(), FrameView {
    /**
     * ARouter.getInstance().inject in onCreate fills this from the "userId" extra. It stays 0 when
     * the extra is absent, and then no list is requested.
     */
    @JvmField
    @Autowired
    var userId: Int = 0

    /**
     * This must be assigned before onCreate reaches addObserver, or the lateinit access throws.
     */
    lateinit var presenter: FramePresenter
    /**
     * Its data list is the only record of which medal is selected, and onWearClick reads it
     * through the companion.
     */
    val adapter = FrameAdapter()
    val binding: ActivityFrameBinding by activityViewBinding(ActivityFrameBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        lifecycle.addObserver(presenter)
        setTransparentStatusBar(this)
        // The top margin equals the status bar height, so the back button sits below the
        // transparent status bar. The dimen is looked up by name, and if it is missing or the
        // lookup throws, the margin stays 0.
        val p = binding.ivFrameBack.layoutParams as ConstraintLayout.LayoutParams
        var statusHeight = 0
        try {
            @SuppressLint("InternalInsetResource")
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) {
                statusHeight = resources.getDimensionPixelSize(identifier)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        p.topMargin = statusHeight
        binding.ivFrameBack.layoutParams = p

        val p1 = binding.ivFrameHead.layoutParams as ConstraintLayout.LayoutParams
        // Head margin is SmartUtil.dp2px(54f) plus the status bar height; if the lookup fails, only the
        // first term is used.
        var statusHeight2 = SmartUtil.dp2px(54f)
        try {
            @SuppressLint("InternalInsetResource")
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) {
                statusHeight2 += resources.getDimensionPixelSize(identifier)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // For example, with dp2px(54f) = 162 px and a 72 px status bar, the head gets a 234 px top
        // margin.
        p1.topMargin = statusHeight2
        binding.ivFrameHead.layoutParams = p1

        binding.ivFrameBack.setOnClickListener { finish() }
        binding.rvFrame.adapter = adapter
        //勋章信息和点击出来按钮信息变化
        adapter.setOnItemClickListener { _, _, position ->
            if (userId != AppUtils.getUserId()) {
                return@setOnItemClickListener
            }
            // Every flag is cleared first so that at most one item is selected, because
            // onWearClick acts on the first selected item.
            for (item in adapter.data) {
                item.isSelected = false
            }
            val item = adapter.data[position]
            item.isSelected = true
            showFrameInfo(item)
            // An owned medal shows remove when worn and equip when not worn; an unowned medal gets
            // a button chosen by its type.
            if (item.isGet) {
                if (item.wearStatus) {
                    showRemoveButton()
                } else {
                    showEquipButton()
                }
            } else {
                updateObtainButton(item)
            }
            // The whole list is refreshed because the previously selected row may be anywhere in
            // it.
            adapter.notifyDataSetChanged()
        }
        if (userId > 0) {
            presenter.initFrameList(userId)
        }
    }

    /**
     * HAPPY_BIRTHDAY hides the button, since onWearClick has no branch for it; every other type
     * shows the outlined obtain style.
     */
    fun updateObtainButton(item: Frame) {
        when (item.medalType) {
            "HAPPY_BIRTHDAY" -> binding.tvWearFrame.visibility = View.GONE
            else -> {
                binding.tvWearFrame.visibility = View.VISIBLE
                binding.tvWearFrame.text = getString(R.string.obtain)
                binding.tvWearFrame.setTextColor(getColor(R.color.color_AF93EF))
                binding.tvWearFrame.setBackgroundResource(R.drawable.shape_stoke_af93ef_all_w1_r40)
            }
        }
    }

    /**
     * The image URL is the fixed prefix joined directly to medalImg, with no separator added. The
     * time text is orange for owned time-limited medals, white for owned permanent ones and
     * menu-text colour for unowned ones.
     */
    fun showFrameInfo(item: Frame) {
        binding.ivFrame.loadImageUrl("https://images.example" + item.medalImg)
        binding.tvFrameTitle.text = item.name
        binding.tvFrameContent.text = item.medalDesc
        binding.tvFrameTime.text = item.limitText
        if (item.isGet) {
            if (item.isLimitTime) {
                binding.tvFrameTime.setTextColor(getColor(R.color.color_FF9B03_all))
            } else {
                binding.tvFrameTime.setTextColor(getColor(R.color.white))
            }
        } else {
            binding.tvFrameTime.setTextColor(getColor(R.color.colorMenuText))
        }
    }

    fun showEquipButton() {
        binding.tvWearFrame.visibility = View.VISIBLE
        binding.tvWearFrame.text = getString(R.string.equip)
        binding.tvWearFrame.setTextColor(getColor(R.color.white))
        binding.tvWearFrame.setBackgroundResource(R.drawable.shape_7041e6_r_40)
    }

    fun showRemoveButton() {
        binding.tvWearFrame.visibility = View.VISIBLE
        binding.tvWearFrame.text = getString(R.string.remove)
        binding.tvWearFrame.setTextColor(getColor(R.color.color_AF93EF))
        binding.tvWearFrame.setBackgroundResource(R.drawable.shape_stoke_af93ef_all_w1_r40)
    }

    companion object {
        /**
         * 装备、卸载点击事件
         */
        @kotlin.jvm.JvmStatic
        fun onWearClick(activity: FrameActivity, view: View) {
            // This does nothing when no item is selected, for example before any tap or on another
            // user's list.
            val item = activity.adapter.data.firstOrNull { it.isSelected }
            if (item == null) {
                return
            }
            //卸载
            if (item.isGet) {
                // Both calls are keyed by medalType, and their outcome is not handled here.
                if (item.wearStatus) {
                    activity.presenter.cancelWear(item.medalType)
                } else {  //装备
                    activity.presenter.wearFrame(item.medalType)
                }
            } else {
                //非常规
                when (item.medalType) {
                    "E_PAL_FAMILIAR" -> {
                        // For unowned medals, each listed type either opens main tab 0 and posts
                        // OnHomeTabChanged, or opens the subscription route. Any other type,
                        // HAPPY_BIRTHDAY included, takes no action.
                        MainActivity.openMainTab(0)
                        EventBus.getDefault().post(OnHomeTabChanged(0, 0))
                    }
                    "E_PAL_PLUS",
                    "E_PAL_PRENIUM",
                    -> {
                        ARouter.getInstance().build("/router/plusSubscribe").navigation()
                    }
                    "CHARM_TOP",
                    "CONTRIBUTION_TOP"
                    -> {
                        MainActivity.openMainTab(0)
                        // This posts the same event as the other home branches, but with 1 as the
                        // second argument.
                        EventBus.getDefault().post(OnHomeTabChanged(0, 1))
                    }
                    "QUICK_REPLY", "QUICK_ORDER" -> {
                        MainActivity.openMainTab(0)
                        EventBus.getDefault().post(OnHomeTabChanged(0, 0))
                    }
                }
            }
        }

        @kotlin.jvm.JvmStatic
        fun openSelfFrame(view: View) {
            // This uses the signed-in user's id, so the opened page allows selection.
            val userId = AppUtils.getUserId()
            ARouter.getInstance()
                .build("/router/frame")
                .withInt("userId", userId)
                .navigation()
        }

        @kotlin.jvm.JvmStatic
        fun openFrameOfUser(userId: Int) {
            // Unless the id equals AppUtils.getUserId(), the page is read-only, and a non-positive
            // id loads no list.
            ARouter.getInstance()
                .build("/router/frame")
                .withInt("userId", userId)
                .navigation()
        }
    }

}
