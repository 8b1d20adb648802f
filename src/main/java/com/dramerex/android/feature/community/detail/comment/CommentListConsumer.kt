/*
 * Handles each successful emission of the comment list request. It casts the emission to Response.
 * On success it turns each comment's JSON image field into thumbnail URLs, then passes the page
 * and its tc value to TopicCommentFragment. A failed response either shows a toast and routes to
 * the login path for one error code, or ends in ApiException. The complete callback is the same
 * one the presenter gives CommentListErrorConsumer, and it is called on every path that returns
 * normally so loading is hidden.
 */
package com.dramerex.android.feature.community.detail.comment

import app.util2.showToastIfNotEmpty
import app.helper.GameUtils
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.TopicComment
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class CommentListConsumer(private val complete: (() -> Unit)?,private val presenter:TopicCommentPresenter) : Consumer<Any> {
    private val next: ((Any?) -> Unit)? = null
    private val errorCodeInvoke: ((errorCode: String,errorMsg: String) -> Unit)? = null

    override fun accept(t: Any?) {
        // A ClassCastException is thrown here if the emission is not a Response.
        val resp = t as Response<*>
        if (resp.isOk) {
            val next = this.next
            if (next != null) {
                next(resp.data)
                complete?.let{c->c()}
            } else {
                var data = resp.data as Pageable<TopicComment>?
                if (data == null) {
                    // A null page is replaced by an empty Pageable created through reflection, so
                    // the loop and showComments below always get an instance. This requires
                    // Pageable to have a no-argument constructor.
                    data = Pageable::class.java.newInstance() as Pageable<TopicComment>
                }

                // One Gson instance is reused for every item on the page.
                val gson = Gson()
                //解析图片
                for (item in data.datas){
                    // commentImgUrl holds a JSON string array, e.g. ["a.jpg","b.jpg"] gives two
                    // URLs, each passed through GameUtils.buildThumbnailUrl. A malformed value leaves
                    // that item's commentImgList unset.
                    try{
                        if(item.commentImgUrl.isNullOrEmpty()){
                            continue
                        }

                        val imgList = gson.fromJson(item.commentImgUrl, Array<String>::class.java).toCollection(ArrayList())
                        // URLs are replaced in place, so the list keeps the server's order.
                        imgList.forEachIndexed{ index, url-> imgList[index] = GameUtils.buildThumbnailUrl(url,0) }

                        item.commentImgList = imgList
                    }catch (e: Exception){
                        continue
                    }
                }

                (this.presenter.view as TopicCommentFragment).showComments(data,data.tc)

                (this.presenter.view as TopicCommentFragment).showEmptyView()
                complete?.let{it()}


            }

        } else {
            // This error code requires the user to log in again
            if (resp.errorCode == "10050001") {
                complete?.let{it()}
                EpalApplication.instance?.run{
                    showToastIfNotEmpty(this,resp.errorMsg)
                }
                // Loading is already hidden and the toast has been shown before the app navigates
                // to the login route.
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")


            } else {
                // When no handler is set, ApiException carries the server's message, and complete
                // is skipped on this path.
                val errorCodeInvoke = this.errorCodeInvoke ?: throw ApiException(resp.errorMsg)
                errorCodeInvoke(resp.errorCode ?:"", resp.errorMsg ?:"")
                complete?.let{it()}
            }
        }
    }
}
