package app.message.detail.game

import android.view.LayoutInflater
import android.view.View
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.feature.message.detail.game.IMGameFragment
import com.dramerex.android.feature.message.detail.game.IMGamePresenter
import com.google.gson.Gson
import io.reactivex.functions.Consumer

/**
 * Expects a Response<List<Skill>>. Any other input fails the cast.
 */
internal class GameListLoadHandler<T>(
    private val onSuccess: ((Any?) -> Unit)?,
    private val onFinished: (() -> Unit)?,
    private val onFailure: ((String, String) -> Unit)?,
    private val presenter: IMGamePresenter
) : Consumer<Any?> {
    override fun accept(any: Any?) {
        val response = any as Response<List<Skill>>
        if (response.isOk()) {
            // With no onSuccess, the list goes straight into the fragment's adapter, so
            // presenter.view must be an IMGameFragment.
            if (onSuccess == null) {
                val res: List<Skill> = response.data
                    ?: ArrayList<Skill>()

                val fragment = presenter.view as IMGameFragment
                val gson = Gson()
                // Each cover comes from img6 in the skill's productExtendImg JSON. Null data
                // becomes an empty list, which shows the empty view.
                for (i in res.size - 1 downTo 0) {
                    res[i].productCover = gson.fromJson(res[i].productExtendImg, ExtendImg::class.java).img6
                }

                fragment.apply {
                    // The empty view is attached before the data is replaced, so an empty result
                    // shows the empty-game image and text.
                    adapter.setEmptyView(
                            with(LayoutInflater.from(requireContext())
                                    .inflate(R.layout.layout_empty, null, false)) {
                                LayoutEmptyBinding.bind(this)
                            }.apply {
                                ivEmpty.setImageResource(R.mipmap.ic_empty_game)
                                tvEmpty.text = root.resources.getString(R.string.empty_game)
                                ivEmpty.visibility = View.VISIBLE
                                tvEmpty.visibility = View.VISIBLE
                            }.root
                    )
                    adapter.data.clear()
                    adapter.data.addAll(res)
                    adapter.notifyDataSetChanged()
                }

                onFinished?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onFinished?.invoke()
            }
        } else {
            // This error code shows a toast and then routes to login. onFailure is never called
            // for it.
            if (response.errorCode == "10050001") {
                onFinished?.invoke()
                EpalApplication.instance?.apply {
                    showToastIfNotEmpty(this,response.errorMsg)
                }
                navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                (onFailure?.invoke(response.errorCode ?: "", response.errorMsg ?: ""))
                    ?: apply {
                        throw ApiException(response.errorMsg)
                    }
                onFinished?.invoke()
            }
        }
    }
}
