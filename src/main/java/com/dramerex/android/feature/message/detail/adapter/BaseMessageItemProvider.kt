/*
 * Base for chat message rows built with ViewBinding instead of a layout id. onCreateViewHolder
 * runs the supplied inflater and wraps the binding in a BaseBindingHolder. convert casts the
 * holder back to that type and passes it, with the message, to the subclass's bindContent.
 * bindInBox and bindOutBox fill the time label and choose the bubble background and text colours
 * for incoming and outgoing rows.
 */
package com.dramerex.android.feature.message.detail.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.model.user.AppUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.entity.imbean.IMMessageWrapper

/**
 *IM消息显示 item 基类
 */
abstract class BaseMessageItemProvider<VB : ViewBinding>(
    inflater: (LayoutInflater, ViewGroup, Boolean) -> VB
) : BaseItemProvider<IMMessageWrapper>() {
    /**
     * Called in onCreateViewHolder with attachToParent set to false.
     */
    val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> VB = inflater
    /**
     * 重写数据绑定
     */
    override fun convert(helper: BaseViewHolder, item: IMMessageWrapper) {
        // The cast holds because onCreateViewHolder always returns a BaseBindingHolder.
        bindContent(helper as BaseMessageItemProvider<VB>.BaseBindingHolder, item)
    }

    /**
     * 布局 id（视图由 viewBinding 创建）
     */
    override val layoutId: Int
        get() = -1

    /**
     * 通过 viewBinding 创建 ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = bindingInflater(inflater, parent, false)
        return BaseBindingHolder(binding)
    }

    /**
     * 内容绑定
     */
    abstract fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper)

    /**
     * 绑定入框时间
     */
    fun bindInBox(item: IMMessageWrapper, timeTv: TextView, messageBox: View? = null) {
        // The time label is visible only when the wrapper's showTime flag is set.
        timeTv.text = AppUtils.formatChatTime(item.msg.time, true)
        timeTv.isVisible = item.showTime
        messageBox?.run {
            // Incoming bubbles follow the sender's memberType from the wrapper. "SVIP" gets the
            // SVIP bubble, and anything else, null included, gets the normal one.
            when (item.memberType) {
                "SVIP" -> setBackgroundResource(R.mipmap.message_svip_box_in)
                else -> {
                    setBackgroundResource(R.mipmap.message_box_in)
                }
            }
        }
        if (messageBox is TextView) {
            if (!item.memberType.isNullOrBlank() && "SVIP" == item.memberType) {
                messageBox.setTextColor(Color.WHITE)
                messageBox.setLinkTextColor(context.getColor(R.color.white))
            } else {
                messageBox.setTextColor(context.getColor(R.color.textDefault))
                messageBox.setLinkTextColor(context.getColor(R.color.color_7041E6_and_FFFFFF))
            }
        }
    }

    /**
     * 绑定出框时间
     */
    fun bindOutBox(item: IMMessageWrapper, timeTv: TextView, messageBox: View? = null) {
        timeTv.text = AppUtils.formatChatTime(item.msg.time, true)
        timeTv.isVisible = item.showTime

        messageBox?.run {
            // Outgoing bubbles follow the signed-in user's memberType, because the current user
            // sent them.
            when (AppUtils.currentUser.memberType) {
                "SVIP" -> {
                    setBackgroundResource(R.mipmap.message_svip_box_out)
                }
                else -> {
                    setBackgroundResource(R.mipmap.message_box_out)
                }
            }
        }
        // Outgoing text is white for every member type.
        if (messageBox is TextView) {
            messageBox.setTextColor(Color.WHITE)
        }
    }

    /**
     * Declared inner so its VB is the same type parameter as the enclosing provider's.
     */
    inner class BaseBindingHolder(val binding: VB) :
        BaseViewHolder(binding.root)

}
