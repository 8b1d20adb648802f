/*
 * Binds each match record into a list row: avatar and frame, VIP styling, order count with join
 * month, price range, optional text and a flow of tags. Tags are rebuilt on every bind. A new
 * MatchTagAdapter is attached to the row's FlowLayout, and languages plus any age, sex and role
 * filters are appended to its shared list. notifyDataChanged then redraws the flow once. The
 * tvChat view is registered for child clicks so the hosting screen receives them.
 */
package com.dramerex.android.feature.epal.business

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible

import com.chad.library.adapter.base.module.LoadMoreModule

import app.model.user.AppUtils
import app.ext.loadCircleImage
import app.ext.loadPublicPicture
import app.ext.setVipFlag
import app.ext.setVipText

import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemEpalMatchRecordBinding
import com.dramerex.android.entity.response.EpalMatchRecords
import com.dramerex.android.entity.response.Language
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import java.text.DecimalFormat

class BusinessAssistantAdapter :
    BaseBindingQuickAdapter<EpalMatchRecords, ItemEpalMatchRecordBinding>(ItemEpalMatchRecordBinding::inflate),
    LoadMoreModule {

    init {
        addChildClickViewIds(R.id.tvChat)
    }

    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: EpalMatchRecords) {

        with(holder.binding) {
            ivHead.loadCircleImage(item.headImg, R.mipmap.ic_default_avatar_square)
            ivHeadVip.loadPublicPicture(
                item.userAvatarFrame
            )
            tvNickname.setVipText(item.memberType, item.nickname)
            ivVipFlag.setVipFlag(item.memberType)
            // DecimalFormat groups thousands, so an orderCount of 12345 gives 12,345 with the
            // default locale's grouping symbol; regTime is passed to AppUtils.formatMonthYear.
            tvUserOrder.text = context.getString(R.string.s_orders_joined_at_s,
                DecimalFormat("#,###").format(item.orderCount)
                    .toString(), AppUtils.formatMonthYear(item.regTime))
            tvGame.text = item.productTypeName
            // Prices are divided by 100 as floats before formatting, so a priceBegin of 1250 and a
            // priceEnd of 3000 pass 12.5 and 30.0.
            tvPrice.text =
                context.getString(R.string._2f_2f_s,
                    item.priceBegin / 100.00f,
                    item.priceEnd / 100.00f,
                    item.priceUnitDesc)
            tvContent.text = item.content
            tvContent.isVisible = !item.content.isNullOrBlank()

            // A fresh tag adapter per bind means a recycled row never keeps tags from the record
            // it showed before.
            val tagAdapter = MatchTagAdapter(context, mutableListOf())
            matchTag.adapter = tagAdapter

            //标签运用
            item.languages.forEach {
                tagAdapter.tags.add(Language().apply {
                    name = it.languageName
                })
            }
            // Age tags are added only when allAges is false. If two adjacent conditions hold,
            // merged ranges replace the single ones: condAge1 with condAge2 gives 18-30, condAge2
            // with condAge3 gives 26+, and all three give both. Otherwise each true condition adds
            // its own tag, so condAge1 with condAge3 gives 18-25 and 30+.
            if (!item.allAges) {
                if ((item.condAge1 && item.condAge2) || (item.condAge2 && item.condAge3)) {
                    if (item.condAge1 && item.condAge2) {
                        tagAdapter.tags.add(Language().apply {
                            name = "18-30"
                        })
                    }
                    if (item.condAge2 && item.condAge3) {
                        tagAdapter.tags.add(Language().apply {
                            name = "26+"
                        })
                    }
                } else {
                    if (item.condAge1) {
                        tagAdapter.tags.add(Language().apply {
                            name = "18-25"
                        })
                    }
                    if (item.condAge2) {
                        tagAdapter.tags.add(Language().apply {
                            name = "26-30"
                        })
                    }
                    if (item.condAge3) {
                        tagAdapter.tags.add(Language().apply {
                            name = "30+"
                        })
                    }
                }
            }
            // When allSex is false, each true flag adds its own tag, so both or neither may
            // appear.
            if (!item.allSex) {
                if (item.male)
                    tagAdapter.tags.add(Language().apply {
                        name = context.getString(R.string.male)
                    })
                if (item.female)
                    tagAdapter.tags.add(Language().apply {
                        name = context.getString(R.string.female)
                    })
            }
            // Role tags follow the same rule, and coach is shown with the legends string.
            if (!item.allRoles) {
                if (item.estar)
                    tagAdapter.tags.add(Language().apply {
                        name = context.getString(R.string.estar)
                    })
                if (item.coach)
                    tagAdapter.tags.add(Language().apply {
                        name = context.getString(R.string.legends)
                    })
                if (item.streamer)
                    tagAdapter.tags.add(Language().apply {
                        name = context.getString(R.string.streamer)
                    })
            }
            // Runs after all additions so the FlowLayout rebuilds its tag views from the complete
            // list.
            tagAdapter.notifyDataChanged()
        }
    }

    class MatchTagAdapter(context: Context, data: MutableList<Language>) :
        TagAdapter<Language>(data) {
        /**
         * tags is the same list object handed to TagAdapter, so items added through it are the
         * items the FlowLayout counts and draws.
         */
        var tags = data

        override fun getView(parent: FlowLayout, position: Int, tag: Language): View {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.item_match_tag, parent, false).apply {
                    // The label is read from tags by position rather than from the tag argument;
                    // both come from the same list.
                    findViewById<TextView>(R.id.tvName).text = tags[position].name
                }
        }
    }

}
