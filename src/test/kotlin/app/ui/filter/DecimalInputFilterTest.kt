package app.ui.filter

import android.text.SpannedString
import org.junit.Assert.assertEquals
import org.junit.Test

/** The price field of the game setting: digits with at most two decimals, up to 999.99. */
class DecimalInputFilterTest {
    private val filter = DecimalInputFilter()

    /** What typing [typed] at the end of [text] leaves in the field. */
    private fun type(text: String, typed: String): String {
        val kept = filter.filter(typed, 0, typed.length, SpannedString(text), text.length, text.length)
        return text + kept
    }

    @Test
    fun acceptsPricesUpToTwoDecimals() {
        assertEquals("12.3", type("12.", "3"))
        assertEquals("12.34", type("12.3", "4"))
        assertEquals("0.5", type("0.", "5"))
        assertEquals("999.99", type("999.9", "9"))
    }

    @Test
    fun refusesWhatThePriceRulesForbid() {
        assertEquals("12.34", type("12.34", "5"))   // a third decimal
        assertEquals("999", type("999", "9"))       // above 999.99
        assertEquals("", type("", "."))             // a leading dot
        assertEquals("0", type("0", "5"))           // a digit after a leading zero
        assertEquals("1.5", type("1.5", "."))       // a second dot
        assertEquals("12", type("12", "a"))         // not a digit
    }

    @Test
    fun typingOverTheSelectedPriceReplacesIt() {
        val kept = filter.filter("5", 0, 1, SpannedString("12"), 0, 2)
        assertEquals("5", kept.toString())
    }
}
