/*
 * Binds one score row of the store sale list from a SaleBeanWrapper. The row layout comes from the
 * private SaleItemInflater object, and the tip view in it is registered for child clicks when the
 * provider is created. convert first hides the tip. Then, when the wrapper holds a saleBean, it
 * colours and fills the point counter, shows either the completed or the go marker, and picks the
 * title and subtitle from the bean's itemType. The rows it binds are the type 2 wrappers built by
 * SaleResponseConsumer, matching itemViewType.
 */
package app.merchant.store.sale

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingItemProvider
import com.dramerex.android.databinding.ItemStoreSaleBinding
import com.dramerex.android.entity.response.SaleBeanWrapper

class SaleItemProvider : BaseBindingItemProvider<SaleBeanWrapper, ItemStoreSaleBinding>(SaleItemInflater) {

    /**
     * Registering itemSaleTitleTips here lets taps on the tip view be handled as child clicks
     * rather than only as row clicks.
     */
    init {
        addChildClickViewIds(R.id.itemSaleTitleTips)
    }

    /**
     * Holders are reused across rows, so every view this method changes must be set on each call
     * or it keeps the previous row's state.
     */
    override fun convert(holder: BaseBindingHolder, data: SaleBeanWrapper) {
        with(data) {
            holder.binding.apply {
                // This reset comes before the switch because only VOICE_INTRO, REPLY_SPEED,
                // ORDER_SPEED, PRODUCT_COVER and SERVICE_COMMENT make the tip visible again;
                // without it a reused holder would keep a tip from an earlier row.
                itemSaleTitleTips.visibility = View.GONE
                // With a null saleBean only the tip reset above is applied, and the counter,
                // markers, title and subtitle are left unchanged.
                saleBean?.let { bean ->
                    bean.isCompleted.let { completed ->
                        itemSalePoint.setTextColor(context.getColor(if (completed) R.color.textDefault else R.color.color_FF9B03_all))
                        // The counter reads current over total, for example currPoint 3 and
                        // totalPoint 5 give "3/5"; the colour set just above is textDefault once
                        // completed and color_FF9B03_all before that.
                        itemSalePoint.text = "%d/%d".format(bean.currPoint, bean.totalPoint)
                        // The completed and go markers are always opposite; INVISIBLE rather than
                        // GONE keeps their space, so the row layout does not shift between the two
                        // states.
                        itemSaleCompleted.visibility = if (completed) View.VISIBLE else View.INVISIBLE
                        itemSaleGo.visibility = if (completed) View.INVISIBLE else View.VISIBLE
                        // itemType is matched exactly as a string; a value that matches no branch
                        // sets neither title nor subtitle.
                        when (bean.itemType) {
                            "PRODUCT_RICH" -> {
                                itemSaleTitle.setText(R.string.product_rich)
                                // A null bizParam is shown as "0", while an empty string is passed
                                // through as is; for example bizParam "4" fills product_rich_num
                                // with "4".
                                itemSaleSubTitle.text =
                                    context.getString(R.string.product_rich_num, bean.bizParam ?: "0")
                            }

                            "VOICE_INTRO" -> {
                                itemSaleTitle.setText(R.string.voice_intro)
                                itemSaleTitleTips.visibility = View.VISIBLE
                                // Unlike the count branches, bizParam is passed here without a
                                // fallback value.
                                itemSaleSubTitle.text = context.getString(R.string.current_rating, bean.bizParam)
                            }

                            "POST_SHARE" -> {
                                itemSaleTitle.setText(R.string.post_share)
                                itemSaleSubTitle.text = context.getString(R.string.posted_num, bean.bizParam ?: "0")
                            }

                            "PERSONAL_INTRO" -> {
                                itemSaleTitle.setText(R.string.personal_intro)
                                // The subtitle depends only on isCompleted, not on bizParam;
                                // FIRST_ORDER_FREE, LANGUAGE and OTHER_DISCOUNT use the same
                                // completed or incomplete text.
                                itemSaleSubTitle.text = bean.isCompleted.let {
                                    when (it) {
                                        true -> context.getString(R.string.completed)
                                        else -> context.getString(R.string.incomplete)
                                    }
                                }

                            }

                            "ALBUM" -> {
                                itemSaleTitle.setText(R.string.album)
                                itemSaleSubTitle.text = context.getString(R.string.album_num, bean.bizParam ?: "0")
                            }

                            "ETM_PRODUCT_RICH" -> {
                                itemSaleTitle.setText(R.string.etm_product_rich)
                                itemSaleSubTitle.text =
                                    context.getString(R.string.etm_product_rich_num, bean.bizParam ?: "0")
                            }

                            "FIRST_ORDER_FREE" -> {
                                itemSaleTitle.setText(R.string.first_order_free_score)
                                itemSaleSubTitle.text = bean.isCompleted.let {
                                    when (it) {
                                        true -> context.getString(R.string.completed)
                                        else -> context.getString(R.string.incomplete)
                                    }
                                }

                            }

                            "NEW_BUYER_BUY" -> {
                                itemSaleTitle.setText(R.string.new_buyer_buy)
                                itemSaleSubTitle.text =
                                    context.getString(R.string.new_buyer_buy_count, bean.bizParam ?: "0")
                            }

                            "OLD_BUYER_BUY" -> {
                                itemSaleTitle.setText(R.string.old_buyer_buy)
                                itemSaleSubTitle.text =
                                    context.getString(R.string.old_buyer_buy_count, bean.bizParam ?: "0")
                            }

                            "LANGUAGE" -> {
                                itemSaleTitle.setText(R.string.language_score)
                                itemSaleSubTitle.text = bean.isCompleted.let {
                                    when (it) {
                                        true -> context.getString(R.string.completed)
                                        else -> context.getString(R.string.incomplete)
                                    }
                                }

                            }

                            "SHARE_PERSONAL" -> {
                                itemSaleTitle.setText(R.string.share_personal)
                                // Null and empty are both shown as "0" here, whereas the branches
                                // using ?: only replace null.
                                if (bean.bizParam.isNullOrEmpty()) {
                                    itemSaleSubTitle.text = context.getString(R.string.shared_num, "0")
                                } else {
                                    itemSaleSubTitle.text = context.getString(R.string.shared_num, bean.bizParam)
                                }

                            }

                            "REPLY_SPEED" -> {
                                itemSaleTitle.setText(R.string.im_message_reply_speed)
                                itemSaleTitleTips.visibility = View.VISIBLE
                                // Null or empty shows "-". Otherwise bizParam must be a whole
                                // number, which is multiplied by 1000 before
                                // AppUtils.formatMinutes, so "90" becomes 90000; non-numeric text
                                // makes toLong throw NumberFormatException.
                                if (bean.bizParam.isNullOrEmpty()) {
                                    itemSaleSubTitle.text =
                                        context.getString(R.string.current_time, "-")
                                } else {
                                    itemSaleSubTitle.text =
                                        context.getString(
                                            R.string.current_time,
                                            AppUtils.formatMinutes(bean.bizParam.toLong() * 1000)
                                        )
                                }
                            }

                            "ORDER_SPEED" -> {
                                itemSaleTitle.setText(R.string.order_speed)
                                itemSaleTitleTips.visibility = View.VISIBLE
                                // This follows the same rule as REPLY_SPEED: "-" when null or
                                // empty, otherwise the whole number times 1000 goes to
                                // AppUtils.formatMinutes.
                                if (bean.bizParam.isNullOrEmpty()) {
                                    itemSaleSubTitle.text =
                                        context.getString(R.string.current_time, "-")
                                } else {
                                    itemSaleSubTitle.text =
                                        context.getString(
                                            R.string.current_time,
                                            AppUtils.formatMinutes(bean.bizParam.toLong() * 1000)
                                        )
                                }
                            }

                            "EPAL_MATCHING" -> {
                                itemSaleTitle.setText(R.string.epal_matching)
                                itemSaleSubTitle.text =
                                    context.getString(R.string.matched_num, bean.bizParam ?: "0")
                            }

                            "OTHER_DISCOUNT" -> {
                                itemSaleTitle.setText(R.string.other_discount)
                                itemSaleSubTitle.text = bean.isCompleted.let {
                                    when (it) {
                                        true -> context.getString(R.string.completed)
                                        else -> context.getString(R.string.incomplete)
                                    }
                                }

                            }

                            "PRODUCT_COVER" -> {
                                itemSaleTitle.setText(R.string.product_cover)
                                itemSaleTitleTips.visibility = View.VISIBLE
                                // Like VOICE_INTRO, the rating is passed without a fallback and
                                // the tip is shown.
                                itemSaleSubTitle.text = context.getString(R.string.current_rating, bean.bizParam)
                            }

                            "SERVICE_COMMENT" -> {
                                itemSaleTitle.setText(R.string.service_comment)
                                itemSaleTitleTips.visibility = View.VISIBLE
                                // Only this rating branch supplies a fallback, and it is "-"
                                // rather than the "0" used for counts.
                                itemSaleSubTitle.text =
                                    context.getString(R.string.current_rating, bean.bizParam ?: "-")
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 2 is the value SaleResponseConsumer gives SaleBeanWrapper for score rows; its group title
     * rows use 1.
     */
    override val itemViewType: Int = 2

    /**
     * Builds the row binding for the provider's base class from an inflater, a parent and an
     * attach flag.
     */
    private object SaleItemInflater : (LayoutInflater, ViewGroup, Boolean) -> ItemStoreSaleBinding {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean): ItemStoreSaleBinding {
            // Inflating with attachToRoot false gives the view the parent's layout params without
            // adding it; it is added by hand only when attach is true.
            return inflater.inflate(R.layout.item_store_sale, parent, false).also {
                if (attach) {
                    parent.addView(it)
                }
            }.let {
                // bind looks up the layout's child views by id, so item_store_sale must contain
                // every view that convert uses.
                ItemStoreSaleBinding.bind(it)
            }
        }
    }

}
