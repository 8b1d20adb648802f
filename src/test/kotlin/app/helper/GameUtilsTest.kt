/*
 * Pins GameUtils' text helpers with fixed inputs: compact counts, discount percentages and YouTube
 * id extraction.
 */
package app.helper

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

/** The shown counts, discounts and the YouTube links that the feeds, promotions and posts rest on. */
class GameUtilsTest {
    @Test
    fun countsFromAThousandShowInKTruncated() {
        // The locale is set first so the decimal separator is a dot. 1999 showing 1.9K, not 2.0K,
        // shows the value is cut, not rounded.
        Locale.setDefault(Locale.US)
        assertEquals("999", GameUtils.formatCompactCount(999))
        assertEquals("1.0K", GameUtils.formatCompactCount(1000))
        assertEquals("1.9K", GameUtils.formatCompactCount(1999))
    }

    @Test
    fun aDiscountShowsThePercentOff() {
        // A factor of 0.8 reads as 20 percent off, that is (1 - 0.8) × 100.
        assertEquals("20", GameUtils.formatDiscount(0.8))
        assertEquals("30", GameUtils.formatDiscount(0.7))
    }

    @Test
    fun youtubeIdsComeFromBothLinkFormsOnly() {
        assertEquals("abc123", GameUtils.extractYoutubeId("https://youtu.be/abc123"))
        assertEquals("abc123", GameUtils.extractYoutubeId("https://www.youtube.com/watch?v=abc123"))
        assertEquals("", GameUtils.extractYoutubeId("https://example.com/abc123"))
        // Both a foreign host and null give an empty string, not null.
        assertEquals("", GameUtils.extractYoutubeId(null))
    }
}
