/*
 * Base fragment without injection that inflates a layout from getLayoutId and passes the arguments
 * to initData in onActivityCreated. The loading helper is an exposed Lazy built on the host
 * activity. onDetach hides it only if it was created. Toasts go through the host and are skipped
 * once detached or when the host is destroyed. onFirstVisible runs on the first resume while not
 * hidden.
 */
package com.dramerex.android.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.base.BaseView
import app.ui.filter.LoadingDialogHelper
import app.util2.showToast
import app.util2.showToastIfNotEmpty

abstract class AbsFragment : Fragment(), BaseView {

    /**
     * Public so subclasses can reset it, which re-arms onFirstVisible for the next resume.
     */
    var loaded: Boolean = false

    /**
     * Exposed as the Lazy itself, so callers can test isInitialized as onDetach does without
     * creating a dialog.
     */
    val loadingDialog: Lazy<LoadingDialogHelper> = lazy {
        createLoadingDialog(this)
    }

    companion object {
        @JvmStatic
        private fun createLoadingDialog(fragment: AbsFragment): LoadingDialogHelper {
            return LoadingDialogHelper().apply {
                // Needs an attached fragment; the first showLoading or dismiss2 before attach or
                // after detach would fail in requireActivity.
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
        loadingDialog.value.show()
    }

    /**
     * 关闭加载框
     */
    override fun dismiss2() {
        loadingDialog.value.hide()
    }

    override fun onDetach() {
        // Skips creating a dialog only to hide it when loading was never shown.
        if (loadingDialog.isInitialized()) {
            loadingDialog.value.hide()
        }
        super.onDetach()
    }

    override fun showMessage(message: String) {
        activity?.let { activity ->
            if (isDetached || activity.isDestroyed)
                // This return exits showMessage, not just the lambda, because let is inline.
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

    open fun onFirstVisible() {
        // Do nothing here...
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so views from onCreateView already exist. arguments is null
        // when none were set.
        initData(arguments)
    }

    override fun onResume() {
        super.onResume()
        // Runs once per instance; a fragment first resumed while hidden gets the call only on a
        // later resume while shown.
        if (!loaded && !isHidden) {
            onFirstVisible()
            loaded = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        // A positive id is inflated without attaching; otherwise Fragment's default view creation
        // is used.
        return if (layoutId > 0) {
            inflater.inflate(layoutId, container, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }
}
