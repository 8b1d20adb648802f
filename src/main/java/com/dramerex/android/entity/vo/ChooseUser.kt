package com.dramerex.android.entity.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// 选中的用户
@Parcelize
data class ChooseUser(var userId:Int = 0,var nickname:String):Parcelable
