/*
 * Acts as the image picker's presenter. It builds the picker's themed style and custom views,
 * shows a blocking loading dialog, loads images with Glide and shows toasts. Creating an instance
 * copies its selection settings into companion fields. As a result, the most recently built
 * PickerConfig decides what every reader of PickerConfig.maxCount, multiSelect and albums sees.
 * createStyle installs PickerViewFactory, which creates the bar, folder-item, preview and crop
 * views. The four can* hooks answer false without reading their arguments.
 */
package app.imagepicker.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util2.dpToPxInt
import app.ui.dialog.AppDialog
import app.ui.picker.PickerSettings
import app.ui.picker.bean.ImageItem
import app.ui.picker.bean.config.SelectConfig
import app.ui.picker.listener.LoadingScene
import app.ui.picker.listener.PreviewAction
import app.ui.picker.listener.SelectBar
import app.ui.picker.presenter.PickerPresenter
import app.ui.picker.style.BaseViewFactory
import app.ui.picker.style.PickerStyle
import app.util2.showToastIfNotEmpty
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dramerex.android.R
import com.dramerex.android.entity.response.Album
import com.dramerex.android.utils.imagepick.EpalCropView
import com.dramerex.android.utils.imagepick.EpalPreview
import com.dramerex.android.widget.imagepicker.adapter.PickerItemAdapter
import com.dramerex.android.widget.imagepicker.views.base.PickerControllerView
import com.dramerex.android.widget.imagepicker.views.base.PickerFolderItemView
import com.dramerex.android.widget.imagepicker.views.base.PreviewControllerView
import com.dramerex.android.widget.imagepicker.views.base.SingleCropControllerView
import com.dramerex.android.widget.imagepicker.views.wx.BottomBar
import com.dramerex.android.widget.imagepicker.views.wx.WXFolderItemView
import com.dramerex.android.widget.imagepicker.views.wx.WXTitleBar
import java.util.ArrayList

class PickerConfig(
    multiSelect: Boolean = false,
    maxCount: Int = 0,
    albumList: List<Album> = listOf()
): PickerPresenter {

    /**
     * These are process-wide values that only init can write. Each new PickerConfig overwrites the
     * ones set by the previous instance.
     */
    companion object {
        var maxCount: Int = 0
            private set
        var multiSelect = false
            private set
        var albums = listOf<Album>()
            private set
    }

    init {
        Companion.multiSelect = multiSelect
        Companion.maxCount = maxCount
        Companion.albums = albumList
    }

    override fun createStyle(context: Context?): PickerStyle {
        return PickerStyle()
            .apply {
                // A null context throws here. This also sets the shared PickerSettings.themeColor
                // every time a style is built.
                PickerSettings.themeColor = context!!.getColor(R.color.colorAccent)
                // The style always turns multiSelect on. The constructor's flag reaches only the
                // companion field.
                multiSelect = true
                backgroundColor = context.getColor(R.color.pageWhiteBackground)
                topBarColor = context.getColor(R.color.pageWhiteBackground)
                context.getColor(R.color.pageWhiteBackground)
                cropFrameColor = context.getColor(R.color.color_120E1B_all)
                bottomBarAlpha = 1
                bottomBarHeight = 120
                folderItemColor = context.getColor(R.color.pageWhiteBackground)
                viewFactory = PickerViewFactory()
            }
    }

    /**
     * A null activity throws. The dialog can't be cancelled, so it stays until the picker
     * dismisses the returned DialogInterface.
     */
    override fun showLoadingDialog(activity: Activity?, scene: LoadingScene?): DialogInterface {

        val appDialog = AppDialog(activity!!, R.layout.dialog_loading)
        appDialog.create()
        appDialog.setGravity(Gravity.CENTER)
        appDialog.setBackgroundColorRes(R.color.color_FFFFFF_and_302F3D)
        appDialog.cornerRadiusDp = 4
        // Each applySize applies the current width and height. The result is an 80dp
        // square, which is 160px at density 2.0.
        appDialog.width = dpToPxInt(appDialog.mContext, 80f)
        appDialog.applySize()
        appDialog.height = dpToPxInt(appDialog.mContext, 80f)
        appDialog.applySize()

        appDialog.setCancelable(false)
        appDialog.show()
        return appDialog
    }

    override fun loadImage(view: View?, item: ImageItem?, imageSize: Int, isGrid: Boolean) {
        // If the item, the view or a non-Activity context is missing, the load is skipped. It is
        // also skipped when the activity is destroyed, since Glide refuses to start a load for a
        // destroyed activity.
        if (item == null || view == null || view.context !is Activity) return
        val ctx = view.context as Activity
        if (ctx.isDestroyed) return

        // A content uri, when present, wins over the file path.
        val path = if (item.uri != null) item.uri.toString() else item.path
        Glide.with(ctx)
            .load(path)
            .apply(
                RequestOptions()
                    // 网格缩略图使用 RGB_565 解码
                    .set(Downsampler.DECODE_FORMAT, if (isGrid) {
                        DecodeFormat.PREFER_RGB_565
                    } else {
                        DecodeFormat.PREFER_ARGB_8888
                    })
                    .set(GifOptions.DECODE_FORMAT, if (isGrid) {
                        DecodeFormat.PREFER_RGB_565
                    } else {
                        DecodeFormat.PREFER_ARGB_8888
                    })
                    .override(if (isGrid) imageSize else Target.SIZE_ORIGINAL)
            )
            .listener(GifFallbackListener(item, path, view as ImageView))
            .into(view)
    }

    /**
     * Watches each load and may replace an unexpected animated result with a still frame.
     */
    private class GifFallbackListener(
        private val item: ImageItem,
        private val path: String,
        private val view: View
    ) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Glide produced a GIF for an item that is not flagged as a GIF. Its extension is also
            // not "gif" (the text after the last dot, so "a.gif" gives "gif") and it is local.
            // Only the first frame is shown.
            if (
                resource is GifDrawable && !item.isGif
                && path.toString().substring(path.toString().lastIndexOf(".")+1) != "gif"
                && !path.startsWith("http")) {
                (view as ImageView).setImageBitmap(resource.firstFrame)
                // Returning true tells Glide the result is handled, so Glide leaves the target
                // alone and the still frame set above stays in place.
                return true
            }
            // Returning false lets Glide put the resource into the view as usual.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false leaves the failure to Glide's normal handling.
            return false
        }
    }

    override fun showToast(context: Context?, msg: String?) {
        // A null context, or a message that is null or blank, shows nothing.
        if (context != null && !msg.isNullOrBlank())
            context.showToastIfNotEmpty(msg)
    }

    override fun showMaxCountToast(context: Context?, defaultMaxCount: Int) {
        // For example, defaultMaxCount 9 shows "Upload up to 9 images".
        showToast(context, "Upload up to $defaultMaxCount images")
    }

    override fun canSelect(
        context: Activity?,
        curItem: ImageItem?,
        originSelected: ArrayList<ImageItem>?,
        currentSelected: ArrayList<ImageItem>?,
        album: SelectConfig?,
        adapter: PickerItemAdapter?,
        isMultiSelect: Boolean,
        selectBar: SelectBar?
    ): Boolean {
        // This and the next three hooks return false for every input. None of them reads a
        // parameter.
        return false
    }

    override fun canPreview(context: Activity?, curItem: PreviewAction?): Boolean {
        return false
    }

    override fun canSubmit(context: Activity?, selected: ArrayList<ImageItem>?): Boolean {
        return false
    }

    override fun canFinish(
        context: Activity?,
        selected: ArrayList<ImageItem>?,
        callBackAction: SelectConfig?
    ): Boolean {
        return false
    }

    /**
     * Supplies the picker's custom views. Every method builds a new view on each call.
     */
    class PickerViewFactory : BaseViewFactory() {
        override fun getBottomBar(context: Context?): PickerControllerView {
            return BottomBar(context)
        }

        override fun createFolderItemView(context: Context?): PickerFolderItemView {
            // Paints the folder row with colorPrimary and gives its name and size labels the
            // default text colour. A null context throws on the first colour lookup.
            return WXFolderItemView(context).also {
                it.setBackgroundResource(R.color.colorPrimary)
                it.findViewById<TextView>(R.id.name).setTextColor(context!!.getColor(R.color.textDefault))
                it.findViewById<TextView>(R.id.size).setTextColor(context.getColor(R.color.textDefault))
            }
        }

        override fun createPreviewView(context: Context): PreviewControllerView {
            return EpalPreview(context)
        }

        override fun createCropView(context: Context?): SingleCropControllerView {
            // A null context throws here. The preview view takes a non-null context.
            return EpalCropView(context!!)
        }

        override fun createTitleBar(context: Context?): PickerControllerView {
            return WXTitleBar(context)
        }
    }
}
