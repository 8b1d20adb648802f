package com.dramerex.android.event

import com.dramerex.android.entity.dto.BaseInfoDTO

/**
 * Carries the personal info fields an edit screen changed, for the personal info screen to save.
 */
class OnPersonalInfoChanged(val baseInfoDTO: BaseInfoDTO?)
