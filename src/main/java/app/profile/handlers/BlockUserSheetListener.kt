/*
 * Shows a confirmation dialog for blocking or unblocking the profiled user and, if the user
 * confirms, sends the new block state to the service. The user's current isBlock value picks the
 * dialog text and the positive button: "DISABLED" means not blocked, so the dialog offers to
 * block, and any other value offers to unblock. The confirm listener shows loading, then
 * subscribes on the IO scheduler and delivers results on the main thread. It passes one
 * hide-loading action to both the success and the error consumer.
 */
package app.profile.handlers

import android.app.AlertDialog
import android.content.DialogInterface
import com.dramerex.android.R
import com.dramerex.android.entity.dto.UserBlockDTO
import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.widget.ActionSheetDialog
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class BlockUserSheetListener(private val activity: UserProfileActivity, private val user: User) : ActionSheetDialog.ItemClickListener{
    override fun onItemClick(position: Int) {
        AlertDialog.Builder(activity, R.style.Epal_Dialog)
            .setTitle(R.string.tips)
            .setMessage(if(user.isBlock == "DISABLED") R.string.im_setting_block_user_content else R.string.im_setting_unblock_user_content)
            .setNegativeButton(
                R.string.cancel,
                NonClickListener
            )
            .setPositiveButton(
                if(user.isBlock == "DISABLED") R.string.block else R.string.unblock,
                BlockUserClickListener(
                    activity,
                    user
                )
            )
            .show()
    }

    /**
     * The cancel button does nothing itself, so clicking it only closes the dialog.
     */
    object NonClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    class BlockUserClickListener(private val activity: UserProfileActivity, private val user: User) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val presenter = activity.presenter
            val userId = user.userId
            // Toggles the state: a user whose isBlock is "DISABLED" is sent "ENABLED", and any
            // other value is sent "DISABLED".
            val enabled = if(user.isBlock == "DISABLED") "ENABLED" else "DISABLED"
            val dto = UserBlockDTO(userId, enabled)
            // Loading is shown before subscribing, and the shared action built next is what hides
            // it again.
            presenter.view.showLoading()
            val complete = BlockUserHideLoadingAction(presenter)
            val disposable = presenter.service.addBlockedUser(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    BlockStatusSubscriber<Any>(null, complete, null, presenter, enabled),
                    PresenterErrorConsumer<Throwable>(complete, presenter),
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
            // Handing the subscription to the presenter lets it be disposed along with the
            // presenter's other subscriptions.
            presenter.addDisposable(disposable)
        }
    }
}
