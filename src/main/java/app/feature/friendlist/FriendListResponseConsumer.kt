/*
 * Applies one page of LevelUser results to the FriendListFragment's adapter. On an OK response it
 * installs an empty view, then replaces the list when refresh is true or appends to it otherwise.
 * It then updates the adapter's load-more state and advances the page counter held on the
 * presenter. Error code 10050001 toasts the server message and routes to /router/login, and other
 * failures raise ApiException.
 */
package app.feature.friendlist

import android.view.LayoutInflater
import app.util.CommonUtils
import androidx.core.view.isVisible
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.LevelUser
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.level.list.FriendListFragment
import com.dramerex.android.feature.level.list.FriendListPresenter
import io.reactivex.functions.Consumer

class FriendListResponseConsumer<T>(
    onSuccess: ((T?) -> Unit)?,
    onFinally: (() -> Unit)?,
    onError: ((String, String) -> Unit)?,
    val presenter: FriendListPresenter,
    val refresh: Boolean
) : Consumer<Response<T>> {

    // The callback arguments are ignored; the built-in handling always runs.
    val onSuccess: ((T?) -> Unit)? = null
    val onFinally: (() -> Unit)? = null
    val onError: ((String, String) -> Unit)? = null

    override fun accept(it: Response<T>) {
        if (it.isOk()) {
            if (onSuccess == null) {
                // When data is null, a Pageable built reflectively through its no-arg constructor
                // is used, so the page reflects whatever that object holds by default.
                val data =
                    it.data ?: Pageable::class.java.newInstance()

                // This generic cast is unchecked, so an element type other than LevelUser is not
                // caught at this point.
                val pageable = data as Pageable<LevelUser>;
                val view = (presenter.view as FriendListFragment)
                // atEnd is read from the pageable before the adapter changes, using the fixed
                // argument 10.
                val atEnd = pageable.isEnd(10)
                val datas = pageable.datas;


                val adapter = view.adapter
                // The empty view is rebuilt from layout_empty on every OK response. It uses the
                // user_online_empty_night image and the meet_msg_empty_title text in white, with
                // both forced visible, and the adapter shows it while its list is empty.
                with(LayoutInflater.from(view.requireContext())) {
                    adapter.setEmptyView(
                        LayoutEmptyBinding.bind(
                            inflate(
                                R.layout.layout_empty,
                                null,
                                false
                            )
                        ).apply {
                            this.emptyImage.setImageResource(R.mipmap.user_online_empty_night)
                            this.emptyTitle.text = this.root.context.getString(R.string.meet_msg_empty_title)
                            this.emptyTitle.setTextColor(
                                this.root.context.getColor(
                                    R.color.white
                                )
                            )
                            this.emptyImage.isVisible = true
                            this.emptyTitle.isVisible = true
                        }.root
                    )
                }
                // With refresh true, setList replaces the rows, so 25 shown and 10 received gives
                // 10 shown. With refresh false, addData appends, so 25 + 10 gives 35.
                if (refresh) {
                    adapter.setList(datas)
                } else {
                    adapter.addData(datas)
                }
                // loadMoreComplete closes the current load-more cycle first. loadMoreEnd then
                // marks that no further pages exist when atEnd, so the adapter stops offering more
                // loads.
                adapter.loadMoreModule.loadMoreComplete()

                if (atEnd) {
                    adapter.loadMoreModule.loadMoreEnd();
                }
                // The page counter advances on every OK response, refresh included. For example, a
                // successful load with presenter.page at 1 leaves it at 2.
                presenter.page++;

                onFinally?.invoke()
            } else {
                onSuccess.invoke(it.data)
                onFinally?.invoke()
            }
        } else {
            when (it.errorCode) {
                "10050001" -> {
                    // onFinally comes before the toast and the redirect on this path.
                    onFinally?.invoke()
                    val app = EpalApplication.instance
                    if (app != null) {
                        showToastIfNotEmpty(app, it.errorMsg)
                    }
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                }

                else -> {
                    if (onError == null) {
                        // Other error codes throw ApiException with errorMsg, and the adapter's
                        // list and load-more state are left untouched.
                        throw ApiException(
                            (it.errorMsg)
                        )
                    } else {
                        onError.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                        onFinally?.invoke()
                    }
                }
            }
        }
    }

}
