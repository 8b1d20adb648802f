/*
 * A function object that opens the detail activity with the given room as the "room" extra, then
 * sets ThresholdConfig.flagged to true once the start has been requested.
 */
package app.ellavio.callbacks

import android.content.Context
import android.content.Intent
import app.api.ThresholdConfig
import com.dramerex.android.entity.response.Room
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity

class OpenEllaVioWithRoomAction(
    private val context: Context,
    private val room: Room
) : () -> Unit {

    override fun invoke() {
        val intent = Intent(context, EllaVioDetailActivity::class.java)
        intent.putExtra("room", room)
        context.startActivity(intent)
        ThresholdConfig.flagged = true
    }
}
