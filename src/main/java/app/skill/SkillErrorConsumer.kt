/*
 * Shows a logged RxJava error as a message on the game-skill presenter's view, then runs the
 * optional completion callback.
 */
package app.skill

import app.util.CommonUtils
import com.dramerex.android.feature.epal.skill.EpalGameSkillPresenter
import io.reactivex.functions.Consumer

class SkillErrorConsumer<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: EpalGameSkillPresenter
) : Consumer<Any?> {
    override fun accept(it: Any?) {
        // A null or non-Throwable value fails this cast and throws before logging.
        it as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(message)
        onComplete?.invoke()
    }
}
