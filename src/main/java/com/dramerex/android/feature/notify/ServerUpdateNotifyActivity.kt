/*
 * Shows a notice that the server is being updated. The "desc" extra is placed into the
 * server_update_content string, and that part of the text is highlighted bold in color_AF93EF.
 */
package com.dramerex.android.feature.notify

import android.os.Bundle
import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityServerUpdateNotifyBinding
import app.ext.activityViewBinding
import app.ext.applyActionBarStyle

class ServerUpdateNotifyActivity : AbsCompatActivity() {
    val binding by activityViewBinding(ActivityServerUpdateNotifyBinding::inflate)

    /**
     * Returns without calling super, so pressing back does not close this screen.
     */
    override fun onBackPressed() {
        return
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyActionBarStyle(" ", false, false)
        val desc = intent.getStringExtra("desc")
        val content = getString(R.string.server_update_content, desc)
        binding.tvContent.setText(
            AppUtils.highlightBold(
                getColor(R.color.color_AF93EF),
                content, desc, true
            )
        )
    }
}
