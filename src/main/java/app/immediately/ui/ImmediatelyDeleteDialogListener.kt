/*
 * Action-sheet item handler that confirms and then deletes an immediately card. The clicked
 * position is ignored. Confirming the two-button dialog shows loading and posts a SimpleIdDTO with
 * the card id, working on the io scheduler and delivering on the main thread. The disposable is
 * registered with the presenter, and the reply goes to ImmediatelyDeleteResponseConsumer or
 * ImmediatelyErrorConsumer.
 */
package app.immediately.ui

import app.ext.showDoubleButtonDialog
import com.dramerex.android.R
import com.dramerex.android.entity.dto.SimpleIdDTO
import com.dramerex.android.entity.response.ImmediatelyCard
import com.dramerex.android.feature.immediately.ImmediatelyFragment
import com.dramerex.android.widget.ActionSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 弹出确认对话框，确认后删除即刻卡片
 */
class ImmediatelyDeleteDialogListener(
    private val fragment: ImmediatelyFragment,
    private val card: ImmediatelyCard
) : ActionSheetDialog.ItemClickListener {
    override fun onItemClick(position: Int) {
        fragment.requireActivity().apply {
            showDoubleButtonDialog(
                this,
                fragment.getString(R.string.tips),
                fragment.getString(R.string.immediately_delete_tips),
                null,
                null,
                fragment.getString(R.string.delete),
                {
                    fragment.presenter.also { presenter ->
                        val id = card.id
                        presenter.view.showLoading()
                        // Both consumers share one hide action, so loading is dismissed on
                        // success, on a handled error and on a thrown one.
                        val hideLoading = ImmediatelyPresenterHideLoadingAction(presenter)
                        // With null next and error-code callbacks, success takes the consumer's
                        // default removal path, and a non-token error is thrown, which RxJava
                        // routes to ImmediatelyErrorConsumer.
                        presenter.addDisposable(
                            presenter.service.post(
                                "https://community.service.example/immediately/delete",
                                SimpleIdDTO(id)
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    ImmediatelyDeleteResponseConsumer(
                                        null,
                                        hideLoading,
                                        null,
                                        presenter,
                                        id
                                    ), ImmediatelyErrorConsumer(hideLoading, presenter)
                                )
                        )
                    }
                },
                true
            )
        }
    }
}
