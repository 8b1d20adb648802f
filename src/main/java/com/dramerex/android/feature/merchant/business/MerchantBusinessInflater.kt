/*
 * Inflates activity_merchant_business with no parent and checks, in a fixed order, that sixteen
 * required views are present before it builds ActivityMerchantBusinessBinding. Each found view
 * guards the next lookup in a nested chain. The first missing view stops the chain and records its
 * id, and the method then throws a NullPointerException naming that view. The activity's binding
 * delegate uses this so that a layout missing any view fails at once on first access, with the id
 * named, and not later with a null view.
 */
package com.dramerex.android.feature.merchant.business

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityMerchantBusinessBinding
import com.dramerex.android.widget.aachartmodel.aainfographics.aachartcreator.AAChartView

object MerchantBusinessInflater : (LayoutInflater) -> ActivityMerchantBusinessBinding {
    override fun invoke(inflater: LayoutInflater): ActivityMerchantBusinessBinding {
        // With a null root, the attachToRoot flag has no effect, and layout attributes on the XML
        // root are not turned into LayoutParams here.
        val root = inflater.inflate(R.layout.activity_merchant_business, null, false)
        // Every failing branch assigns this, and the only way out without assigning it is the
        // return, so it is always set when the throw runs.
        var missingId: Int
        // The views found here serve only as presence checks; ActivityMerchantBusinessBinding.bind
        // looks them up again.
        val buffChart = root.findViewById<AAChartView>(R.id.buffChart)
        if (buffChart != null) {
            val businessCustomerEnter = root.findViewById<LinearLayout>(R.id.businessCustomerEnter)
            if (businessCustomerEnter != null) {
                val businessMarketEnter = root.findViewById<LinearLayout>(R.id.businessMarketEnter)
                if (businessMarketEnter != null) {
                    val businessText = root.findViewById<TextView>(R.id.businessText)
                    if (businessText != null) {
                        val businessTipstEnter = root.findViewById<LinearLayout>(R.id.businessTipstEnter)
                        if (businessTipstEnter != null) {
                            val businessTitle = root.findViewById<TextView>(R.id.businessTitle)
                            if (businessTitle != null) {
                                val businessTodayIncome = root.findViewById<TextView>(R.id.businessTodayIncome)
                                if (businessTodayIncome != null) {
                                    val businessTodayOrder = root.findViewById<TextView>(R.id.businessTodayOrder)
                                    if (businessTodayOrder != null) {
                                        val businessTodayPercent = root.findViewById<TextView>(R.id.businessTodayPercent)
                                        if (businessTodayPercent != null) {
                                            val businessTotalIncome = root.findViewById<TextView>(R.id.businessTotalIncome)
                                            if (businessTotalIncome != null) {
                                                val businessTotalOrder = root.findViewById<TextView>(R.id.businessTotalOrder)
                                                if (businessTotalOrder != null) {
                                                    val businessTotalPercent = root.findViewById<TextView>(R.id.businessTotalPercent)
                                                    if (businessTotalPercent != null) {
                                                        val businessWeekIncome = root.findViewById<TextView>(R.id.businessWeekIncome)
                                                        if (businessWeekIncome != null) {
                                                            val businessWeekOrder = root.findViewById<TextView>(R.id.businessWeekOrder)
                                                            if (businessWeekOrder != null) {
                                                                val businessWeekPercent = root.findViewById<TextView>(R.id.businessWeekPercent)
                                                                if (businessWeekPercent != null) {
                                                                    val orderChart = root.findViewById<AAChartView>(R.id.orderChart)
                                                                    if (orderChart != null) {
                                                                        // Reached only when all sixteen lookups found their
                                                                        // views.
                                                                        return ActivityMerchantBusinessBinding.bind(root)
                                                                    } else {
                                                                        // Each else branch records the id whose lookup
                                                                        // failed. The chain stops at the first gap, so if
                                                                        // businessText and orderChart were both missing,
                                                                        // only businessText would be reported.
                                                                        missingId = R.id.orderChart
                                                                    }
                                                                } else {
                                                                    missingId = R.id.businessWeekPercent
                                                                }
                                                            } else {
                                                                missingId = R.id.businessWeekOrder
                                                            }
                                                        } else {
                                                            missingId = R.id.businessWeekIncome
                                                        }
                                                    } else {
                                                        missingId = R.id.businessTotalPercent
                                                    }
                                                } else {
                                                    missingId = R.id.businessTotalOrder
                                                }
                                            } else {
                                                missingId = R.id.businessTotalIncome
                                            }
                                        } else {
                                            missingId = R.id.businessTodayPercent
                                        }
                                    } else {
                                        missingId = R.id.businessTodayOrder
                                    }
                                } else {
                                    missingId = R.id.businessTodayIncome
                                }
                            } else {
                                missingId = R.id.businessTitle
                            }
                        } else {
                            missingId = R.id.businessTipstEnter
                        }
                    } else {
                        missingId = R.id.businessText
                    }
                } else {
                    missingId = R.id.businessMarketEnter
                }
            } else {
                missingId = R.id.businessCustomerEnter
            }
        } else {
            // buffChart is checked first, so a missing buffChart is reported even when other views
            // are also missing.
            missingId = R.id.buffChart
        }
        // getResourceName returns the package:type/entry form, so the message reads like "Missing
        // required view with ID: <package>:id/orderChart".
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }
}
