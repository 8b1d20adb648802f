/*
 * Shows the panel instructions screen. Its text is built from string resources and the user's
 * panel link, and a bold, coloured, clickable copy label puts that link on the clipboard and shows
 * a toast. Route injection in onCreate runs before isEpal decides which third image appears. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.dramerex.android.feature.become.verification

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.helper.RichTextBuilder
import app.model.user.AppUtils.getUserId
import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityAddPanelBinding
import app.ext.activityViewBinding
import app.ext.registerSubscriber
import app.ext.showTitleWithBackDefault
import app.ext.unregisterSubscriber
import org.greenrobot.eventbus.EventBus

@Route(path = "/router/addPanel")
class AddPanelActivity : AbsCompatActivity() {
    @Autowired
    @JvmField
    var isEpal = true

    private val binding by activityViewBinding(ActivityAddPanelBinding::inflate)

    /**
     * Replaces the primary clip with myHost as plain text, then shows the copy_successful message.
     */
    fun copyHostToClipboard(activity: AddPanelActivity, myHost: String, view: View) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", myHost)
        clipboard.setPrimaryClip(clip)
        showToastIfNotEmpty(activity, activity.getString(R.string.copy_successful))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        showTitleWithBackDefault(getString(R.string.twitch_panel))
        EventBus.getDefault().registerSubscriber(this)

        // getUserId() fills both the path and the oid query value; this one string is both
        // displayed and copied.
        val myHost = "https://www.service.example/user/${getUserId()}?se=twitch&oid=${getUserId()}&pj=streamer"
        val addPanelText: TextView = binding.addPanelText
        val builder = RichTextBuilder(addPanelText)
        builder.append(getString(R.string.add_panel_text_2))
        // Close the pending span, then start a new plain-text segment
        builder.flush()
        builder.type = 0
        builder.text = "("
        builder.append(myHost)
        builder.flush()
        builder.type = 0
        builder.text = " "
        builder.append(getString(R.string.copy))
        // The lambda captures myHost, so the copied text always matches the displayed link.
        builder.setClickSpan(getColor(R.color.color_AF93EF), false) { view: View ->
            copyHostToClipboard(this@AddPanelActivity, myHost, view)
        }
        builder.bold = true
        builder.flush()
        builder.type = 0
        builder.text = ")"
        builder.create()

        // When false, the no_epal variant of the third image is used.
        if (isEpal) {
            binding.ivAddPanelImg3.setImageResource(R.mipmap.add_panel_img_3)
        } else {
            binding.ivAddPanelImg3.setImageResource(R.mipmap.add_panel_img_no_epal_3)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }
}
