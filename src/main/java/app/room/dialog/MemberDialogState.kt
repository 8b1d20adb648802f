/*
 * Mutable holder read by MemberDialogConsumer. member is lateinit and must be assigned before that
 * consumer runs.
 */
package app.room.dialog

import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogAuthorWatchSelfBinding
import com.dramerex.android.entity.model.Member

/**
 * 成员模型status 存储器
 */
class MemberDialogState {

    lateinit var member: Member

    var binding: BindingDialog<DialogAuthorWatchSelfBinding>? = null

}
