/*
 * Holds the view reference used by AreaCodeActivity and supplies the comparator that orders area
 * codes by country name.
 */
package com.dramerex.android.feature.login.areacode

import app.login.type.LoginTypeMarker
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.response.AreaCode
import java.text.Collator
import java.util.Locale

public class AreaCodePresenter : AbsPresenter() {

    lateinit var view: LoginTypeMarker

    companion object {
        @JvmStatic
        public fun compareByCountryName(a: AreaCode?, b: AreaCode?): Int {
            val aStr = a?.countryName
            val bStr = b?.countryName
            // A US-locale Collator orders by language rules rather than raw character codes, so
            // case and accents do not push names out of alphabetical order.
            return Collator.getInstance(Locale.US).compare(aStr, bStr)
        }
    }

}
