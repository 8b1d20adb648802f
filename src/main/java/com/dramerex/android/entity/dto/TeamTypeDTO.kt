/*
 * Combines an optional type string with a required page, which has no default.
 */
package com.dramerex.android.entity.dto

data class TeamTypeDTO(
    var type: String? =null,
    var page: PageQuery.Page
) {
}
