package com.dramerex.android.event

import com.dramerex.android.entity.dto.BaseInfoDTO

/** Carries edited profile fields to save. */
class OnPersonalInfoChanged(val baseInfoDTO: BaseInfoDTO?)
