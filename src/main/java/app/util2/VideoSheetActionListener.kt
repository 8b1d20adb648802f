/*
 * Action-sheet listener that opens the video topic post route with the post flag set, whichever
 * item was tapped.
 */
package app.util2

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.widget.ActionSheetDialog

class VideoSheetActionListener : ActionSheetDialog.ItemClickListener {
    override fun onItemClick(which: Int) {
        ARouter.getInstance().build("/router/topicVideoPost").withBoolean("post", true).navigation()
    }
}
