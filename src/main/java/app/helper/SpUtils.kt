package app.helper

import android.content.Context

/** Small values kept in the "meet_sp" shared preferences. */
object SpUtils {
    private const val MATCH_FLOAT_MILLIS = "com.dramerex.match_float_millis"

    /** When the match float was last sent to the assistant page; 0 if never. */
    @JvmStatic
    fun getMatchFloatMillis(context: Context): Long =
        context.getSharedPreferences("meet_sp", Context.MODE_PRIVATE).getLong(MATCH_FLOAT_MILLIS, 0L)

    @JvmStatic
    fun saveMatchFloatMillis(context: Context) {
        context.getSharedPreferences("meet_sp", Context.MODE_PRIVATE).edit()
            .putLong(MATCH_FLOAT_MILLIS, System.currentTimeMillis()).apply()
    }
}
