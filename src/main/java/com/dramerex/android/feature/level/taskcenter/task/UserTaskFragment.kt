/*
 * Shows the user's everyday task list and sends the user to the screen for a task when its go
 * button is tapped. initData wires up the recycler view, a header row, a loading placeholder and
 * the click handler. onFirstVisible then fetches tasks through the presenter's UserApi on the io
 * scheduler and delivers them on the main thread. A successful response replaces the list. A
 * non-ok response or an error goes to one failure handler that reports it through the presenter's
 * view. The presenter holds the request's disposable.
 */
package com.dramerex.android.feature.level.taskcenter.task

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ext.fragmentViewBinding
import app.ext.showMediaPickerSheet
import app.model.user.AppUtils
import app.taskcenter.task.UserTaskView
import app.util2.dpToPxInt
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentUserTaskBinding
import com.dramerex.android.databinding.ItemUserLevelHeadBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.UserTask
import com.dramerex.android.event.OnHomeTabChanged
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.widget.SpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class UserTaskFragment : AbsDaggerFragment(), UserTaskView {
	
	private val binding by fragmentViewBinding(FragmentUserTaskBinding::bind)
	
	
	@Inject
	lateinit var presenter: UserTaskPresenter
	
	val adapter by lazy { UserTaskAdapter() }
	
	override fun getLayoutId() = R.layout.fragment_user_task
	
	override fun initData(savedInstanceState: Bundle?) {
		// Lets the injected presenter receive this fragment's lifecycle events.
		lifecycle.addObserver(presenter)
		binding.recyclerView.adapter = adapter
		val space = requireContext().dpToPxInt(16).toInt()
		binding.recyclerView.addItemDecoration(SpaceItemDecoration(0, 0, space, 0))
		
		val headBinding = ItemUserLevelHeadBinding.inflate(layoutInflater)
		headBinding.title.text = getString(R.string.user_task_hint_text)
		this.adapter.addHeaderView(headBinding.root)
		// The loading layout shows while the list is empty, until setNewInstance supplies data.
		this.adapter.setEmptyView(R.layout.layout_list_loading)
		this.adapter.setOnItemChildClickListener { adapter, view, position ->
			val item = this.adapter.data[position]
			// Finished tasks ignore clicks.
			if (!item.finish) {
				// LOGIN has no action. CHATROOM_REWARD and TOPIC keep this activity open. Every
				// other listed code finishes it after navigating.
				when (item.taskCode) {
					"LOGIN" -> {
					
					}
					"ORDER" -> {
						ARouter.getInstance().build("/router/main").navigation()
						EventBus.getDefault()
							.post(OnHomeTabChanged(0, 0))
						activity?.finish()
					}
					"FOLLOWER" -> {
						ARouter.getInstance().build("/router/main").navigation()
						EventBus.getDefault()
							.post(OnHomeTabChanged(1))
						activity?.finish()
					}
					"CHAT" -> {
						ARouter.getInstance().build("/router/main").navigation()
						EventBus.getDefault()
							.post(OnHomeTabChanged(2))
						activity?.finish()
					}
					"SHARE" -> {
						// Opens the current user's own profile.
						UserProfileActivity.start(AppUtils.getUserId(), 0)
						activity?.finish()
					}
					"TOPIC" -> {
						// TOPIC shows a media picker sheet in place instead of navigating away.
						showMediaPickerSheet(requireActivity() as AppCompatActivity)
					}
					"CHATROOM_REWARD" -> {
						ARouter.getInstance().build("/router/main").navigation()
						EventBus.getDefault()
							.post(OnHomeTabChanged(0, 1))
					}
					"MEET" -> {
						ARouter.getInstance().build("/router/main").navigation()
						EventBus.getDefault()
							.post(OnHomeTabChanged(0, 2))
						activity?.finish()
					}
					
				}
			}
		}
	}
	
	override fun onFirstVisible() {
		// The subscription is handed to the presenter so that it holds the disposable.
		presenter.addDisposable(
			presenter.userService.listEverydayTasks()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
					this::onListUserTaskApiSuccess,
					this::onListUserTaskApiFail,
				),
		)
	}
	
	private fun onListUserTaskApiSuccess(response: Response<List<UserTask>>) {
		if (response.isOk) {
			// A null data field is passed through as null rather than as an empty list.
			adapter.setNewInstance(response.data?.toMutableList())
		} else {
			// A response that is not ok is wrapped with its error message and handled like a
			// thrown error.
			onListUserTaskApiFail(ApiException(response.errorMsg))
		}
	}
	
	private fun onListUserTaskApiFail(throwable: Throwable) {
		// A null or blank message, or one longer than 25 characters after trimming, gets the
		// generic toast. For example, a 30-character server message is replaced by the generic
		// text.
		if (throwable.message == null || throwable.message!!.trim()
				.isEmpty() || throwable.message!!.trim().length > 25
		) {
			presenter.view.showToast(R.string.running_error_plz_try_again_latter)
		} else {
			// Short, non-blank messages are shown as they are.
			presenter.view.showMessage(throwable.message!!)
		}
	}
	
}
