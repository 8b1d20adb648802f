/*
 * Base fragment for dagger.android screens that inflates a layout from getLayoutId, then hands the
 * arguments to initData once views exist. Loading and toast calls go through the host activity.
 * Toasts are dropped while detached or when the host is destroyed. onResume runs onFirstVisible
 * once per instance, guarded by loaded.
 */
package com.dramerex.android.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.base.BaseView
import app.ui.filter.LoadingDialogHelper
import app.util2.showToast
import app.util2.showToastIfNotEmpty
import dagger.android.support.DaggerFragment

abstract class AbsDaggerFragment : DaggerFragment(), BaseView {

    /**
     * Public and mutable, so a subclass can reset it to false to get onFirstVisible again on the
     * next resume.
     */
    var loaded: Boolean = false

    protected val loadingDialog: LoadingDialogHelper by lazy {
        createLoadingDialog(this)
    }

    companion object {
        @JvmStatic
        private fun createLoadingDialog(fragment: AbsDaggerFragment): LoadingDialogHelper {
            return LoadingDialogHelper().apply {
                // The dialog is built on the host activity, so the first showLoading must happen
                // while the fragment is attached.
                buildLoading(fragment.requireActivity())
            }
        }

        @JvmStatic
        private fun showToastOnUi(activity: FragmentActivity, message: String) {
            activity.showToastIfNotEmpty(message)
        }

        @JvmStatic
        private fun showToastResOnUi(activity: FragmentActivity, @StringRes resId: Int) {
            activity.showToast(resId)
        }
    }

    /**
     * 显示加载框
     */
    override fun showLoading() {
        loadingDialog.show()
    }

    /**
     * 关闭加载框
     */
    override fun dismiss2() {
        loadingDialog.hide()
    }

    override fun showMessage(message: String) {
        // activity is null when not attached, and then nothing happens. The return inside the
        // inline let leaves showMessage itself.
        activity?.let { activity ->
            if (isDetached || activity.isDestroyed)
                return
            activity.runOnUiThread { showToastOnUi(activity, message) }
        }
    }

    override fun showToast(resId: Int) {
        activity?.let { activity ->
            if (isDetached || activity.isDestroyed)
                return
            activity.runOnUiThread { showToastResOnUi(activity, resId) }
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initData(bundle: Bundle?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after the view exists. arguments is null when none were set.
        initData(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        // Only a positive id is inflated. Zero or negative falls back to Fragment's default view
        // creation.
        return if (layoutId > 0)
            inflater.inflate(layoutId, container, false)
        else
            super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDetach() {
        // Hides only a dialog that is currently showing, and does so before super.onDetach.
        if (loadingDialog.getDialog().isShowing)
            loadingDialog.hide()
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // A fragment added hidden waits: showing it does not trigger onFirstVisible, and only a
        // later resume while shown does.
        if (!loaded && !isHidden) {
            onFirstVisible()
            loaded = true
        }
    }

    /**
     * Runs at most once while loaded stays true.
     */
    protected open fun onFirstVisible() {
    }
}
