/*
 * Decides whether the registration form's submit button is enabled: the birthday must be present
 * and at least 13 years back, the nickname must not be blank, and sex must not be -1.
 */
package com.dramerex.android.feature.register.basic

import app.account.AppApi
import app.register.basic.BasicInfoContract
import app.model.user.AppUtils
import com.dramerex.android.AbsUserPresenter
import com.dramerex.android.entity.dto.BaseInfoDTO
import java.util.Calendar
import java.util.Date

@Suppress("unused")
class BasicInfoPresenter : AbsUserPresenter() {
  lateinit var view: BasicInfoContract
  val baseInfo = BaseInfoDTO()
  lateinit var service: AppApi

  /**
   * Compares the calendar fields of today and the given date rather than elapsed time, so a
   * birthday exactly 13 years ago today counts as old enough. Someone born one day later in the
   * same month gives yearDiff 13, monthDiff 0 and dayDiff -1, so the result is false.
   */
  fun isOldEnough(date: Date): Boolean {
    val calendar = Calendar.getInstance()
    val currentYear = calendar[Calendar.YEAR]
    val currentMonth = calendar[Calendar.MONTH]
    val currentDay = calendar[Calendar.DAY_OF_MONTH]
    
    calendar.time = date
    val year = calendar[Calendar.YEAR]
    val month = calendar[Calendar.MONTH]
    val day = calendar[Calendar.DAY_OF_MONTH]
    
    val yearDiff = currentYear - year
    val monthDiff = currentMonth - month
    val dayDiff = currentDay - day
    
    if (yearDiff < 13) return false
    if (yearDiff != 13) return true
    if (monthDiff != 0) return monthDiff > 0
    return dayDiff>= 0
  }

  fun refreshSubmitButton() {
    val isValid = (!baseInfo.birthDay.isNullOrBlank() &&
        isOldEnough(AppUtils.parseDate(baseInfo.birthDay))) &&
        (!baseInfo.nickName.isNullOrBlank()) &&
        (baseInfo.sex != -1)
    (this.view as BasicInfoActivity).binding.basicInfoSubmit.isEnabled = isValid
  }
}
