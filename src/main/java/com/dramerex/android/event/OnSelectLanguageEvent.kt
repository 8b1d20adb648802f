package com.dramerex.android.event

import com.dramerex.android.entity.response.Language

/**
 * The items chosen on the select screen: the list posted on submit, or the one item tapped.
 */
class OnSelectLanguageEvent(var languages: List<Language>) {
    constructor(item: Language) : this(listOf(item))
}
