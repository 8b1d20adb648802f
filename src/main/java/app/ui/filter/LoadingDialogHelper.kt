/*
 * Wraps a small loading dialog that cannot be cancelled. It is a centered 80dp square with corners
 * of radius 4dp.
 */
package app.ui.filter

import android.content.Context
import android.view.Gravity
import app.ui.dialog.AppDialog
import app.util2.dpToPxInt
import com.dramerex.android.R

class LoadingDialogHelper {

      private lateinit var dialog:AppDialog
      /**
       * This must be called before show, hide or getDialog, because dialog is lateinit and reading
       * it earlier throws.
       */
      fun buildLoading(context: Context): LoadingDialogHelper {
            dialog = AppDialog(context, R.layout.dialog_loading)
            dialog.create()
            dialog.setGravity(Gravity.CENTER)
            dialog.setBackgroundColorRes(R.color.color_FFFFFF_and_302F3D)
            dialog.cornerRadiusDp = 4
            dialog.width = dpToPxInt(dialog.mContext, 80.0f)
            dialog.applySize()
            dialog.height = dpToPxInt(dialog.mContext, 80.0f)
            dialog.applySize()
            dialog.setCancelable(false)
            return  this
      }

       fun hide(){
             dialog.dismiss()
       }


       fun getDialog() = dialog


       fun show(){
             dialog.show()
       }
}
