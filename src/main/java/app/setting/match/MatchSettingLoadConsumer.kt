/*
 * Applies a loaded match setting to the MatchSettingActivity. On an ok response it casts the data
 * to EpalMatchSetting, stores it on the activity and resets settType to defaultSettType. It then
 * fills the remark field, sets the submit button from it and adds the products whose isOpenMatch
 * is true to the tag adapter, before attaching the adapter and a tag click listener; onFinally
 * runs afterwards. Failures follow the same "10050001" login route or ApiException path as the
 * save consumer.
 */
package app.setting.match

import app.ext.disableButton
import app.ext.enableButton
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.EpalMatchSetting
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.setting.match.MatchSettingActivity
import com.dramerex.android.feature.setting.match.MatchSettingPresenter
import io.reactivex.functions.Consumer

class MatchSettingLoadConsumer<T>(
    onSuccess: ((data: T?) -> Unit)? = null, val onFinally: (() -> Unit)? = null, onError: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    val presenter: MatchSettingPresenter
) : Consumer<Any> {

    // the success and error callbacks passed in are not used
    val onSuccess: ((data: T?) -> Unit)? = null
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(data: Any) {
        data as Response<*>;
        when (data.isOk()) {
            true -> {
                // onSuccess is always null, so this branch does all the work on success.
                when (onSuccess) {
                    null -> {
                        // With null data, a new EpalMatchSetting is built through its no-argument
                        // constructor by reflection; newInstance throws if the class has none.
                        val obj = data.data ?: EpalMatchSetting::class.java.newInstance()
                        val settings = obj as EpalMatchSetting
                        presenter.view.apply {
                            // Throws ClassCastException unless the view is a MatchSettingActivity.
                            this as MatchSettingActivity
                            this.matchSetting = settings
                            val settOut = settings.settOut
                            this.settType = this.defaultSettType
                            binding.etContent.setText(settOut.content)
                            // Same rule as MatchRemarkWatcher: submit is enabled only when the
                            // loaded text is non-empty.
                            binding.apply { if(this.etContent.text.toString().isEmpty()) binding.btnSubmit.disableButton() else binding.btnSubmit.enableButton() }
                            val openPms = mutableListOf<EpalMatchSetting.Pms>()
                            // Only open products become tags; for example, three products with one
                            // open give one tag.
                            settings.listPms.forEach { if(it.isOpenMatch) openPms.add(it) }
                            // Entries are appended to whatever pmsList already holds.
                            adapter.pmsList.addAll(openPms)
                            binding.tagFlowLayout.adapter = adapter
                            // Each tag click is forwarded, with the loaded settings, to the
                            // activity's onGameTagClick.
                            binding.tagFlowLayout.setOnTagClickListener { view, position, parent ->
                                onGameTagClick(settings, view, position, parent)
                            }
                        }
                        onFinally?.invoke()
                    }
                    else -> {
                        onSuccess.invoke(data.data as T?)
                        onFinally?.invoke()
                    }
                }
                Unit
            }
            else -> when {
                data.errorCode == "10050001" -> {
                    onFinally?.invoke()
                    EpalApplication.instance?.apply { showToastIfNotEmpty(this, data.errorMsg) }
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
                }
                else -> if (null != onError) {
                    onError.invoke(data.errorCode ?: "", data.errorMsg ?: "")
                    onFinally?.invoke()
                } else {
                    // Thrown out of accept without onFinally having run.
                    throw ApiException(data.errorMsg)
                }
            }
        }
    }
}
