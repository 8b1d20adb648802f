/*
 * Handles a click on the nickname save button. When the activity holds a non-blank name, it either
 * sends the name to the server through editUserSettings (when opened from VIP subscribe) or posts
 * OnPersonalInfoChanged and closes the activity.
 */
package com.dramerex.android.feature.personal

import android.view.View
import app.util2.ClickErrorLogger
import com.dramerex.android.entity.dto.BaseInfoDTO
import com.dramerex.android.event.OnPersonalInfoChanged
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class NickNameSaveConsumer<T>(private val view: View,
                              private val activity: NickNameSetActivity): Consumer<T> {

    override fun accept(t: T) {

        // nickNameChanged is true only while the field has non-blank text, so a blank name makes
        // the click do nothing.
        if (activity.nickNameChanged) {
            val baseInfoDto = BaseInfoDTO().also {
                it.nickName = activity.nickName
            }

            if (activity.fromVipSubscribe) {
                activity.showLoading()
                // subscribeOn puts the request on io whatever its place in the chain, and results
                // come back on the main thread.
                activity.userService.editUserSettings(
                        baseInfoDto
                ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(Consumer {

                        }, ClickErrorLogger)
            } else {
                EventBus.getDefault().post(
                        OnPersonalInfoChanged(
                                baseInfoDto
                        )
                )
                activity.finish()
            }
        }

    }

}
