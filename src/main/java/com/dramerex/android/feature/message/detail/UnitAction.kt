package com.dramerex.android.feature.message.detail

//kotlin的自定义方法，和其他语言的空方法类似
val UnitAction: () -> Unit = {}
