package app.ui.settings

import android.view.View
import app.util.CommonUtils
import com.dramerex.android.databinding.ActivityReportFaqBinding
import com.dramerex.android.feature.setting.ReportFAQActivity
import io.reactivex.functions.Consumer

class ReportFaqClickConsumer<T> constructor(
		private val view: View,
		private val binding: ActivityReportFaqBinding,
		private val activity: ReportFAQActivity
) : Consumer<T> {

	override fun accept(o: T) {
		when{
			// Only btnReport reacts: it opens the report route and finishes this screen so back doesn't
			// return here.
			view == binding.btnReport -> {
				CommonUtils.navigateRoute("/router/report", "path", "/router/report")
				activity.finish()
			}
		}

	}


}
