package app.helper

import android.icu.text.Collator
import android.icu.text.Transliterator
import java.util.Locale

/** One run of a name: [type] 1 Latin, 2 a Han character with its [pinyin], 3 other. */
class PinyinToken {
    var type = 0
    var text: String = ""
    var pinyin: String = ""
}

/**
 * Han-to-pinyin lookup by boundaries: in Chinese collation the Han characters sort by their
 * pinyin, so the first character of each syllable ([boundaryChars], collation-sorted) marks where
 * that syllable starts, and [pinyinTable] holds each syllable's letters. The tables are built once
 * from ICU's Han-Latin transliteration.
 */
class PinyinHelper private constructor() {

    /** Lookups need the Chinese collator. */
    val isEnabled: Boolean = Collator.getAvailableLocales().any { it == Locale.CHINA || it == Locale.CHINESE }

    /** Adds the buffered text as one token of [type] and empties the buffer. */
    fun flushBuffer(buffer: StringBuilder, tokens: ArrayList<PinyinToken>, type: Int) {
        val text = buffer.toString()
        tokens.add(PinyinToken().also {
            it.type = type
            it.text = text
            it.pinyin = text
        })
        buffer.setLength(0)
    }

    companion object {
        private val helper by lazy { PinyinHelper() }

        @JvmStatic
        fun instance(): PinyinHelper = helper

        @JvmStatic
        val pinyinComparator: Collator = Collator.getInstance(Locale.CHINA)

        private val tables: Pair<CharArray, Array<ByteArray>> by lazy {
            val latin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper")
            // First character (in collation order) of every syllable.
            val firsts = HashMap<String, Char>()
            for (code in 0x4E00..0x9FA5) {
                val ch = code.toChar()
                val syllable = latin.transliterate(ch.toString()).trim()
                if (syllable.isEmpty() || syllable.any { it !in 'A'..'Z' }) continue
                val first = firsts[syllable]
                if (first == null || pinyinComparator.compare(ch.toString(), first.toString()) < 0) {
                    firsts[syllable] = ch
                }
            }
            val ordered = firsts.entries.sortedWith { a, b -> pinyinComparator.compare(a.value.toString(), b.value.toString()) }
            Pair(
                CharArray(ordered.size) { ordered[it].value },
                Array(ordered.size) { ordered[it].key.toByteArray(Charsets.US_ASCII) }
            )
        }

        @JvmStatic
        val boundaryChars: CharArray get() = tables.first

        @JvmStatic
        val pinyinTable: Array<ByteArray> get() = tables.second
    }
}
