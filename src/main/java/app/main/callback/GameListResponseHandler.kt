/*
 * Handles the Response from a game-list request made through NewUserLikePresenter. By default it
 * rebuilds the two-tab game picker on NewUserLikeActivity: covers are replaced from the extendImg
 * JSON, games are split by typeClassify, and one ChooseGameFragment is added per group before the
 * ViewPager and tabs are set up. A supplied onSuccess replaces all of this and just receives the
 * data. Errors use the same branching as the other response handlers: one code leads to logout,
 * other codes go to onErrorCode, and without that callback they become ApiException.
 */
package app.main.callback

import app.ext.navigation
import app.ext.setupTabsDefault
import app.model.user.AppUtils as LoginManager
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.become.games.ChooseGameFragment
import com.dramerex.android.feature.main.GamesPagerAdapter
import com.dramerex.android.feature.main.NewUserLikeActivity
import com.dramerex.android.feature.main.NewUserLikePresenter
import com.google.gson.Gson
import io.reactivex.functions.Consumer

/**
 * 游戏列表响应处理器
 *
 * 用于处理游戏列表相关接口的成功和失败响应
 *
 * @param onSuccess 成功后的回调
 * @param onComplete 完成后的回调
 * @param onErrorCode 错误码处理回调
 * @param presenter NewUserLikePresenter 引用
 */
class GameListResponseHandler<T : Any>(
    private val onSuccess: ((T) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onErrorCode: ((String, String) -> Unit)? = null,
    private val presenter: NewUserLikePresenter
) : Consumer<T> {

    override fun accept(t: T) {
        val response = t as Response<*>

        if (response.isOk) {
            // 成功情况
            if (onSuccess == null) {
                val games: List<Game>
                // A null payload becomes an empty list, so the screen is still rebuilt, with two
                // empty tabs; the unchecked cast relies on the payload being a list of Game.
                games = (response.data ?: ArrayList<Game>()) as List<Game>
                val activity = presenter.view as NewUserLikeActivity
                // 分类数据
                val games1ArrayList = ArrayList<Game>()
                val games2ArrayList = ArrayList<Game>()
                games.forEach { e ->
                    e.cover = Gson().fromJson(e.extendImg, ExtendImg::class.java)?.img7 ?: e.cover
                    // Only the exact value ENTERTAINMENT goes to the second list; every other
                    // value, including null, goes to the first.
                    if (e.typeClassify == "ENTERTAINMENT") {
                        games2ArrayList.add(e) // 1游戏 2生活方式
                    } else games1ArrayList.add(e)
                }
                // The activity's game list gets every game from both groups, in server order,
                // without the second group's sorting.
                activity.games.clear()
                activity.games.addAll(games)
                // The first group's fragment is added before the second's, matching the order of
                // the tab titles passed below.
                activity.fragments.add(ChooseGameFragment.newInstance(games1ArrayList, false, false, 1, false, true))
                // 对 games2ArrayList 进行排序
                val sortedGames2 = games2ArrayList.sortedWith(GameOrderComparator())
                games2ArrayList.clear() // 清空原有的列表
                games2ArrayList.addAll(sortedGames2) // 将排序后的列表重新加入到原列表
                activity.fragments.add(ChooseGameFragment.newInstance(games2ArrayList, false, false, 0, false, true))
                // reset viewpager
                activity.binding.run {
                    // Setting the limit to the fragment count keeps every tab's page retained
                    // while switching.
                    viewPager.offscreenPageLimit = activity.fragments.size
                    viewPager.adapter = GamesPagerAdapter(activity, activity.supportFragmentManager)
                    tabLayout.setupWithViewPager(viewPager)
                    // The listener restyles tabs with the same 18 and 14 sizes that are passed to
                    // setupTabsDefault below.
                    tabLayout.addOnTabSelectedListener(TabStyleListener())
                    // Set the tabs
                    tabLayout.setupTabsDefault(
                        activity.layoutInflater,
                        arrayOf(activity.getString(R.string.game), activity.getString(R.string.lifestyles)),
                        14.0f,
                        18.0f
                    )
                }
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data as T)
                onComplete?.invoke()
            }
        } else {
            val errorCode = response.errorCode
            if (errorCode == "10050001") {
                // token 过期，退出登录并跳转到登录页
                onComplete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                LoginManager.logout(EpalApplication.instance)
                navigation("/router/login")
            } else {
                // 其他错误，调用错误码处理回调
                if (onErrorCode != null) {
                    onErrorCode.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    onComplete?.invoke()
                } else {
                    throw ApiException(response.errorMsg)
                }
            }
        }
    }
}
