/*
 * Confirm-click consumer for the label picker. If its bound view is the activity's confirm button,
 * it posts OnImmediatelyChooseLabelsEvent carrying choosedLabels and finishes the activity. Other
 * views do nothing.
 */
package app.feature.immediately.label

import android.view.View
import com.dramerex.android.event.OnImmediatelyChooseLabelsEvent
import com.dramerex.android.feature.immediately.label.ImmediatelyLabelActivity
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class LabelConfirmConsumer<T>(private val view: View, private val activity: ImmediatelyLabelActivity) :
    Consumer<Any> {
    override fun accept(o: Any) {
        if (view == ImmediatelyLabelActivity.bindingOf(activity).confirmButton) {
            val event = OnImmediatelyChooseLabelsEvent(activity.choosedLabels)
            EventBus.getDefault().post(event)
            activity.finish()
        }
    }
}
