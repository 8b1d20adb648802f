/*
 * Inflates the contribution info layout without a parent and binds it, after checking that the
 * close icon, web view and title exist. The lookups are nested, so they stop at the first missing
 * view and fall through to the throw.
 */
package app.room.dialog

import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomContributionInfoBinding

object RoomContributionInfoInflater: Function1<LayoutInflater, DialogRoomContributionInfoBinding> {
    override fun invoke(view: LayoutInflater): DialogRoomContributionInfoBinding {
        val rootView = view.inflate(R.layout.dialog_room_contribution_info, null, false)

        // id of the view looked up last, reported when it is missing
        var id = R.id.iv_close
        rootView.findViewById<ImageView>(id)?.let {
            val ivClose = it
            id = R.id.room_contribution_introduction_web_view
            rootView.findViewById<WebView>(id)?.let {
                val webview = it
                id = R.id.tv_title
                rootView.findViewById<TextView>(id)?.let {
                    val title = it
                    return DialogRoomContributionInfoBinding.bind(rootView)
                }
            }
        }

        // Reached only when a lookup returned null. id then holds that view's id, so a missing
        // title, for example, puts its resource name in the message.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))

    }

}
