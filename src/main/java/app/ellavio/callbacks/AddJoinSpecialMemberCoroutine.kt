/*
 * Suspending callable object that adds one member to the presenter's memberQueue; callers invoke
 * it like a function inside a coroutine, and it resumes once the put has returned.
 */
package app.ellavio.callbacks

import com.dramerex.android.entity.model.Member
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddJoinSpecialMemberCoroutine(
    private val presenter: EllaVioDetailPresenter,
    private val member: Member
){

    suspend operator fun invoke(){
        withContext(Dispatchers.IO) {
            // put 可能阻塞，放到 IO 线程执行
            presenter.memberQueue.put(member)
        }

    }
}
