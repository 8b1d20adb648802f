/*
 * Handles the skill list response on the topic detail screen, with the same outcome branches as
 * the other response consumers here. On success with no custom callback, each Skill's cover is
 * replaced by the img7 field parsed from its extended image JSON, when present. An empty list then
 * hides the skill list. Otherwise the list fills the activity's skill adapter, wires item and
 * child clicks to the activity's static handlers, and shows the list. One error code routes to
 * login; other failures use the failure callback or throw ApiException.
 */
package app.community.detail.handlers

import android.view.View
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.feature.community.detail.TopicDetailActivity
import com.dramerex.android.feature.community.detail.TopicDetailPresenter
import com.google.gson.Gson
import io.reactivex.functions.Consumer

/**
 * Consumer with default Exception handling and Response validity checking
 */
internal class SkillListResponseConsumer<T>(
    private val successCallback: ((data: Any?) -> Unit)? = null,
    private val finallyCallback: (() -> Unit)?,
    private val failureCallback: ((errorCode: String?, errorMsg: String?) -> Unit)? = null,

    private val presenter: TopicDetailPresenter
) : Consumer<Any> {
    override fun accept(response: Any) {
        val response = response as Response<*>
        if (response.isOk) {
            // Null data becomes a new empty ArrayList, which then takes the hide branch below.
            if (successCallback == null) {
                (response.data ?: ArrayList::class.java.newInstance() as T).let { v ->
                    (v as List<Skill>).let {
                        val gson = Gson()
                        // If productExtendImg is null, Gson returns null and the old productCover
                        // stays; a parsed object with a null img7 also keeps it.
                        it.forEach { skill ->
                            skill.productCover =
                                gson.fromJson(
                                    skill.productExtendImg,
                                    ExtendImg::class.java
                                )?.img7 ?: skill.productCover
                        }

                        val activity = presenter.view as TopicDetailActivity

                        if (it.isEmpty()) {
                            activity.binding.skillList.visibility = View.GONE
                        } else {
                            activity.userSkillAdapter.setNewData(it.toMutableList())
                            activity.userSkillAdapter.setOnItemClickListener { adapter, view, position ->
                                TopicDetailActivity.onSkillItemClick(activity, adapter, view, position)
                            }
                            activity.userSkillAdapter.setOnItemChildClickListener { adapter, view, position ->
                                TopicDetailActivity.onSkillItemChildClick(activity, adapter, view, position)
                            }

                            // The adapter is attached after its data and listeners are set, on
                            // every non-empty response.
                            activity.binding.skillList.adapter = activity.userSkillAdapter
                            activity.binding.skillList.visibility = View.VISIBLE
                        }
                    }
                }
                finallyCallback?.invoke()
            } else {
                successCallback.invoke(response.data)
                finallyCallback?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            // token expired: notify and go back to login
            finallyCallback?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            if (failureCallback == null) throw ApiException(response.errorMsg)
            failureCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")

            finallyCallback?.invoke()
        }
    }
}
