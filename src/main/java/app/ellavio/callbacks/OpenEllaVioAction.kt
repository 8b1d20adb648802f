/*
 * Opens EllaVioDetailActivity for the given room, passing roomId as an Int extra under "roomId",
 * then sets ThresholdConfig.flagged to true.
 */
package app.ellavio.callbacks

import android.content.Context
import android.content.Intent
import app.api.ThresholdConfig
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity

class OpenEllaVioAction(val context: Context, val roomId: Int): () -> Unit  {
    override fun invoke() {
        context.startActivity(Intent(context, EllaVioDetailActivity::class.java).apply {
            putExtra("roomId", roomId)
        })
        ThresholdConfig.flagged = true
    }
}
