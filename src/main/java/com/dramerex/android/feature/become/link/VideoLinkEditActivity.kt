/*
 * Lets the user enter a video link, checks it with the share-link API, and returns it to the
 * caller as a result. The text watcher is given this activity, and the companion's
 * updateButtonState forwards to updateConfirmButton for code that holds only the activity. On
 * confirm, the check runs on the io scheduler and its reply is handled on the main thread. A
 * successful reply puts the link into the result with RESULT_OK and finishes.
 */
package com.dramerex.android.feature.become.link

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.account.ApiClient
import app.account.TopicApi
import app.become.watcher.VideoLinkTextWatcher
import app.ext.activityViewBinding
import app.ext.showTitleWithBack
import app.ext.throttleFirstClick
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityGamesVideoLinkBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.CheckShareLinkDTO
import com.dramerex.android.entity.response.YouTubeVideoResponse
import com.dramerex.android.feature.youtube.YoutubeShareLinkActivity
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoLinkEditActivity : AbsCompatActivity() {

    /**
     * Created on the first confirm click, then reused for later checks.
     */
    private val shareLinkService by lazy { ApiClient.createService(TopicApi::class.java) }
    private val bindingLazy = activityViewBinding(ActivityGamesVideoLinkBinding::inflate)


    /**
     * Static entry point that only forwards to the instance's updateConfirmButton.
     */
    companion object {
        @JvmStatic
        fun updateButtonState(activity: VideoLinkEditActivity) {
            activity.updateConfirmButton()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)

        //设置标题
        showTitleWithBack(getString(R.string.video), true)
        binding.let { status ->
            updateConfirmButton()
            status.etVideoLink.addTextChangedListener(
                VideoLinkTextWatcher(
                    this
                )
            )

            // Opens the share-link screen with startActivity, so nothing comes back to this
            // activity from it.
            throttleFirstClick(status.tvShareLink.clicks()).subscribe {
                startActivity(Intent(this, YoutubeShareLinkActivity::class.java))
            }

            throttleFirstClick(status.btnConfirm.clicks()).subscribe {
                // Shows the loading indicator before the request; each branch below that handles
                // the reply dismisses it, except the one that throws.
                showLoading()
                // The raw field text is sent untrimmed, and the same string is returned on
                // success.
                val url: String = status.etVideoLink.text.toString()
                val dto = CheckShareLinkDTO(url)
                shareLinkService.checkShareLink(dto = dto)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        {
                            if (it.isOk) {
                                var youTubeVideoResponse = it.data
                                if (youTubeVideoResponse == null) {
                                    youTubeVideoResponse = YouTubeVideoResponse::class.java.newInstance()
                                }
                                // Reuses this activity's own launch intent as the result data, so
                                // the caller receives its original extras plus "url".
                                intent.putExtra("url", url)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                                dismissLoading()
                            } else if (it.errorCode == "10050001") {
                                dismissLoading()
                                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
                            } else {
                                throw ApiException(it.errorMsg)
                            }
                        },
                        {
                            // Logs the failure with its message and shows that message as a toast,
                            // then dismisses the loading indicator.
                            val err = CommonUtils.logErrorAndGetMessage(
                                "responseAsync error -> ${it.localizedMessage}",
                                it
                            )
                            runOnUiThread {
                                showToastOnUi(err)
                            }
                            dismissLoading()
                        })
            }
        }

    }

    val binding: ActivityGamesVideoLinkBinding
        get() = bindingLazy.value

    /**
     * Any non-empty text, even a single space, enables confirm; the link itself is checked only by
     * the server call.
     */
    fun updateConfirmButton() {
        binding.let { status ->
            val enableConfirm = status.etVideoLink.text.toString().length != 0
            status.btnConfirm.isEnabled = enableConfirm
            if (enableConfirm) {
                status.btnConfirm.setTextColor(getColor(R.color.color_AF93EF))
            } else {
                status.btnConfirm.setTextColor(getColor(R.color.colorTextDisable))
            }
        }
    }
}
