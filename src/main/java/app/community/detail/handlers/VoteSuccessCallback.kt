/*
 * Consumes a vote response. Both handler fields are fixed to null, so a successful response always
 * takes the default path. The payload, or a new TopicVote when it is null, is stored on the
 * activity's topic and rebound through bindVote. Error code 10050001 shows the server message and
 * opens the login route, while every other failure is thrown as ApiException.
 */
package app.community.detail.handlers

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.TopicVote
import com.dramerex.android.feature.community.detail.TopicDetailActivity
import com.dramerex.android.feature.community.detail.TopicDetailPresenter
import io.reactivex.functions.Consumer

class VoteSuccessCallback<T>(
    successListener: ((serverData: T?) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    errorCallback: ((status:String, message: String) -> Unit)?,
    private val presenter: TopicDetailPresenter,
    private val position: Int
) : Consumer<Any> {

    // The success and error handlers passed to the constructor are not used.
    private val successListener: ((serverData: T?) -> Unit)? = null
    private val errorCallback: ((status: String, message: String) -> Unit)? = null

    override fun accept(response: Any?) {
        val baseResponse = response as Response<T>

        if (baseResponse.isOk) {
            if (successListener == null) {
                // A null payload is replaced by a TopicVote built through its no-argument
                // constructor. The next cast fails if data holds any other type.
                val data = baseResponse.data ?: TopicVote::class.java.newInstance()
                val voteData = data as TopicVote
                val ac = presenter.view as TopicDetailActivity
                // Without a topic on the activity, the vote is dropped and nothing is rebound,
                // though onComplete still runs.
                ac.topic?.run {
                    vote = voteData
                    ac.bindVote(this)
                }
                onComplete?.invoke()

            } else {
                successListener.invoke(baseResponse.data)
                onComplete?.invoke()
            }
        } else if(baseResponse.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.run {
                showToastIfNotEmpty(this, baseResponse.errorMsg)
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        }
        else
        {
            if (errorCallback == null) {
                throw ApiException(baseResponse.errorMsg)
            } else {
                errorCallback.invoke(baseResponse?.errorCode ?: "" , baseResponse?.errorMsg ?: "")
                onComplete?.invoke()
            }
        }
    }
}
