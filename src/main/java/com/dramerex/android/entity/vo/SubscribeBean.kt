/*
 * Combines a subscription price group, a privilege bean and user subscription info, of which only
 * the user info may be null.
 */
package com.dramerex.android.entity.vo

import com.dramerex.android.entity.response.SubPriceGroup
import com.dramerex.android.entity.response.UserSubInfo
import com.dramerex.android.entity.response.VipPrivilegeBean

data class SubscribeBean(var subPrice: SubPriceGroup,
                    var vipPrivilegeBean:VipPrivilegeBean,
                    var userSubInfo: UserSubInfo?)
