package app.ext

import android.content.DialogInterface
import com.alibaba.android.arouter.launcher.ARouter

/** The recharge button of showRechargeDialog: opens the charge page with the given offset. */
class RechargeClickListener(private val offset: Long) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ARouter.getInstance().build("/router/charge").withLong("offset", offset).navigation()
    }
}
