/*
 * Consumes a page of topic comments. Without a success listener, each comment's JSON image array
 * is expanded into thumbnail URLs. The page and its tc count then go to TopicCommentFragment,
 * followed by showEmptyView. With a listener, the raw payload goes to the listener instead. Error
 * code 10050001 toasts and opens the login route, and other failures reach the error callback or
 * are thrown as ApiException. onComplete runs after each branch that does not throw.
 */
package app.topic.detail.comment.callback

import app.helper.GameUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.TopicComment
import com.dramerex.android.feature.community.detail.comment.TopicCommentFragment
import com.dramerex.android.feature.community.detail.comment.TopicCommentPresenter
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class CommentListCallback<T>(
    private val successListener: ((serverData: T?) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    private val errorCallback: ((status:String, message: String) -> Unit)?,
    private val presenter: TopicCommentPresenter
) : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(response: Any?) {
        val baseResponse = response as Response<T>

        if (baseResponse.isOk) {
            if (successListener == null) {
                // A null payload becomes a reflectively created Pageable. The cast to
                // Pageable<TopicComment> is unchecked, so a wrong element type only shows up as a
                // ClassCastException when datas is iterated.
                val data = baseResponse.data ?: Pageable::class.java.newInstance()
                val temp = data as Pageable<TopicComment>
                val gson = Gson()
                temp.datas.forEach {
                    // Comments with a null or empty commentImgUrl keep whatever commentImgList
                    // they already had.
                    if (!it.commentImgUrl.isNullOrEmpty()) {
                        // commentImgUrl holds a JSON string array. For example, ["a.jpg","b.jpg"]
                        // becomes two entries, each passed through GameUtils.buildThumbnailUrl(path, 0).
                        // Malformed JSON makes Gson throw.
                        val list = gson.fromJson(it.commentImgUrl,  Array<String>::class.java)
                        // The array is copied into a mutable ArrayList, whose entries are then
                        // overwritten in place with their thumbnail URLs.
                        val newList = list.toCollection(ArrayList())
                        newList.forEachIndexed { index, path ->
                            newList[index] = GameUtils.buildThumbnailUrl(path,0)
                        }
                        it.commentImgList = newList
                    }
                }
                // showEmptyView is called right after showComments on every default success,
                // whether or not datas is empty.
                val tc =  temp.tc
                (presenter.view as TopicCommentFragment).showComments(temp, tc)
                (presenter.view as TopicCommentFragment).showEmptyView()

                onComplete?.invoke()
            } else {
                successListener.invoke(baseResponse.data)
                onComplete?.invoke()
            }
        }
        else if(baseResponse.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.run {
                showToastIfNotEmpty(this, baseResponse.errorMsg)
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        }
        else {
            if (errorCallback == null) {
                throw ApiException(baseResponse.errorMsg)
            } else {
                errorCallback.invoke(baseResponse?.errorCode ?: "" , baseResponse?.errorMsg ?: "")
                onComplete?.invoke()
            }
        }
    }
}
