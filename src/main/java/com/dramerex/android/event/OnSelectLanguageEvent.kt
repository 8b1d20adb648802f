package com.dramerex.android.event

import com.dramerex.android.entity.response.Language

/** The languages chosen in the select list. */
class OnSelectLanguageEvent(val languages: List<Language>)
