/*
 * Handles the server's answer to a like or unlike of one comment. It changes that comment's like
 * state in the fragment's adapter locally instead of reloading the list. The presenter supplies
 * the commentId and status at subscribe time, so each request gets its own consumer. Failed
 * responses are handled exactly as in CommentListConsumer: one error code leads to login, and any
 * other ends in ApiException.
 */
package com.dramerex.android.feature.community.detail.comment

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

/**
 * status is the value sent with the request, and only "LIKED" counts as a like.
 */
class LikeResponseConsumer(private val presenter:TopicCommentPresenter,private val commentId:Int,private val status:String) : Consumer<Any> {
    private val next: ((Any?) -> Unit)? = null
    private val complete: (() -> Unit)? = null
    private val errorCodeInvoke: ((errorCode: String,errorMsg: String) -> Unit)? = null

    override fun accept(t: Any?) {
        val resp = t as Response<*>
        if (resp.isOk) {
            val next = this.next
            if (next != null) {
                next(resp.data)
                complete?.let{c->c()}
            } else {
                var data = resp.data
                if (data == null) {
                    data = Any::class.java.newInstance()
                }

                val fragment = this.presenter.view as TopicCommentFragment
                // Every adapter item whose id equals commentId is updated. For example, status
                // "LIKED" on an item with likeCount 3 sets liked to true and likeCount to 4. Any
                // other status sets liked to false and likeCount to 2.
                for (item in fragment.adapter.data) {
                    if(item.id  == commentId){
                        if(status == "LIKED"){
                            item.liked = true
                            item.likeCount++
                        }else{
                            item.liked = false
                            item.likeCount--
                        }

                        // The whole list is redrawn once for each matching item.
                        fragment.adapter.notifyDataSetChanged()
                    }
                }

                complete?.let{it()}


            }

        } else {
            // This error code requires the user to log in again
            if (resp.errorCode == "10050001") {
                complete?.let{it()}
                EpalApplication.instance?.run{
                    showToastIfNotEmpty(this,resp.errorMsg)
                }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")


            } else {
                val errorCodeInvoke = this.errorCodeInvoke ?: throw ApiException(resp.errorMsg)
                errorCodeInvoke(resp.errorCode ?:"", resp.errorMsg ?:"")
                complete?.let{it()}
            }
        }
    }
}
