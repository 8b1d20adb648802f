/*
 * Builds the multi-type list for the store detail screen, where each SaleBeanWrapper's itemType
 * picks which of the three registered providers renders its row.
 */
package com.dramerex.android.feature.merchant.store.detail

import app.merchant.store.sale.SaleItemProvider
import app.merchant.store.sale.StoreHeadProvider
import app.merchant.store.sale.StoreTitleProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.dramerex.android.entity.response.SaleBeanWrapper

class MerchantStoreDetailAdapter : BaseProviderMultiAdapter<SaleBeanWrapper>() {

    init {
        addItemProvider(StoreTitleProvider())
        addItemProvider(StoreHeadProvider())
        addItemProvider(SaleItemProvider())
        // Register the child click views of the sale item rows (type 2)
        getItemProvider(2)?.getChildClickViewIds()?.forEach {
            addChildClickViewIds(it)
        }
    }

    override fun getItemType(data: List<SaleBeanWrapper>, position: Int): Int {
        return data[position].itemType
    }
}
