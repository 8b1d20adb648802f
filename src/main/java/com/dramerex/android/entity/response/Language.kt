package com.dramerex.android.entity.response

/** A language a user speaks. */
class Language {
    var id: Int = 0
    var name: String? = null
    var selected: Boolean = false

    companion object {
        /** The user's languages as Language entries (id, name, selected from pitchOn). */
        fun convert(list: List<UserLanguage>?): List<Language> = list.orEmpty().map {
            Language().apply { id = it.languageId; name = it.languageName; selected = it.pitchOn }
        }
    }
}
