/*
 * Home-page ad query reusing the other ad query's paging, defaulting to pn 1 and ps 20.
 */
package com.dramerex.android.entity.dto

class QueryHomePageAdvertisementDTO {
    val position = "MOBILE_HOME_PAGE"
    var page = QueryAdvertisementDTO.Page()
}
