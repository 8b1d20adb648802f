/*
 * Loads an existing skill into the game setting screen. A Skill from a successful response is
 * resolved to a Game and stored on the activity and its view model. For games that are not custom,
 * its codes are expanded into server, style and role dictionaries. The skill is then copied into
 * the skill DTO, and the activity syncs its view model. One error code shows a toast and routes to
 * login. Other errors go to onError or are thrown.
 */
package app.become.gsetting

import app.helper.GameCache
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.SkillServiceDTO
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.GameDict
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.feature.become.gsetting.GameSettingActivity
import com.dramerex.android.feature.become.gsetting.GameSettingPresenter
import io.reactivex.functions.Consumer

class SkillResponseConsumer<T>(
    dataCallback: ((Any?)->Unit)?,
    private val onComplete: (() -> Unit)?,
    onError: ((String, String) -> Unit)?,
    private val presenter: GameSettingPresenter
) : Consumer<Any> {
    // 传入的这两个回调不会被使用，字段始终为 null
    private val dataCallback: ((Any?)->Unit)? = null
    private val onError: ((String, String) -> Unit)? = null

    override fun accept(t: Any) {
        val response = t as Response<*>
        // On success, onComplete runs only after the view model has been filled and synced.
        if (response.isOk) {
            if (dataCallback == null) {
                var data = response.data
                if (data == null) {
                    // A null payload becomes a blank Skill made by reflection, which needs a
                    // public no-argument constructor. The cast below then cannot fail.
                    data = Skill::class.java.newInstance()
                }
                val skill = data as Skill
                val activity = presenter.view as GameSettingActivity
                // 从游戏列表缓存中查找对应游戏
                var game = GameCache.findGameById(activity, skill.productType)
                // In the fallback game, platformClassification is CUSTOM only when the skill name
                // is non-empty, and null otherwise.
                if (game == null) {
                    // 未找到则回退创建对象
                    game = Game()
                    game.id = skill.productType
                    game.name = skill.productName
                    game.platformClassification = if (skill.name.isNullOrEmpty()) null else "CUSTOM"
                    game.platform = skill.productTypePlatform
                }
                activity.game = game
                activity.skill = skill
                // The view model gets the same game and skill objects as the activity.
                activity.viewModel.game = activity.game
                activity.viewModel.skill = skill

                // Loading the game dictionaries starts before the lists below are filled from the
                // skill.
                activity.game?.let { activity.presenter.loadGameDicts(it.id) }

                // The !! cannot fail, because game was just assigned a non-null value.
                if (activity.game!!.isCustom()) {
                    // 自定义游戏：区服名以逗号拼接
                    activity.viewModel.skillDTO.regionName = skill.regionName.joinToString(",")
                } else {
                    val regionCode = skill.regionCode
                    if (regionCode.isNullOrEmpty().not()) {
                        // Codes and names are paired by index. For example, "1,2" with names [EU,
                        // NA] gives the dicts 1→EU and 2→NA. If there are fewer names than codes,
                        // this throws IndexOutOfBoundsException.
                        skill.regionCode.split(",").forEachIndexed { i, code ->
                            val regionDict = GameDict()
                            regionDict.code = code
                            regionDict.name = skill.regionName[i]
                            activity.viewModel.servers.add(regionDict)
                        }
                    }
                    val styleCode = skill.styleCode
                    if (styleCode.isNullOrEmpty().not()) {
                        // Styles and roles are cleared first, so a repeated response replaces the
                        // entries instead of appending to them.
                        activity.viewModel.styles.clear()
                        skill.styleCode.split(",").forEachIndexed { i, code ->
                            val styleDict = GameDict()
                            styleDict.code = code
                            styleDict.name = skill.styleName[i]
                            activity.viewModel.styles.add(styleDict)
                        }
                    }
                    val roleCode = skill.roleCode
                    if (roleCode.isNullOrEmpty().not()) {
                        activity.viewModel.roles.clear()
                        skill.roleCode.split(",").forEachIndexed { i, code ->
                            val roleDict = GameDict()
                            roleDict.code = code
                            roleDict.name = skill.roleName[i]
                            activity.viewModel.roles.add(roleDict)
                        }
                    }
                }

                // The code fields regionCode, role and style keep the raw comma-separated strings.
                // regionNames keeps the list of names.
                activity.viewModel.skillDTO.apply {
                    productId = skill.id
                    productType = skill.productType
                    auditStatus = skill.auditStatus

                    price = skill.price
                    priceUnit = skill.priceUnit
                    cover = skill.cover
                    name = skill.name
                    skillType = skill.skillType
                    skillShare = skill.skillShare
                    this.skill = skill.skill
                    introductionSpeech = skill.introductionSpeech
                    introductionText = skill.introductionText
                    introduction = skill.introduction
                    receiptTime = skill.receiptTime
                    levelCode = skill.levelCode
                    levelName = skill.levelName
                    regionNames = skill.regionName
                    regionCode = skill.regionCode
                    platform = skill.platform
                    role = skill.roleCode
                    style = skill.styleCode

                    // The service list is rebuilt, with one SkillServiceDTO for each service,
                    // holding its id, name, price and unit.
                    serviceList.clear()
                    skill.serviceList.forEach {
                        serviceList.add(
                            SkillServiceDTO(
                                it.id,
                                it.serviceName,
                                it.price,
                                it.priceUnit
                            )
                        )
                    }
                }

                (activity.syncViewModel())

                onComplete?.invoke()
            } else {
                dataCallback.invoke(response.data)
                onComplete?.invoke()
            }

        } else if (response.errorCode == "10050001") {
            // For this code, the toast shows the server's errorMsg and the app then routes to
            // /router/login.
            onComplete?.invoke()

            EpalApplication.instance?.let {
                showToastIfNotEmpty(
                    it,
                    response.errorMsg
                )
            }
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else {
            // If no error handler is set, errorMsg is thrown as an ApiException and onComplete is
            // not called.
            if (onError != null) {
                onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                onComplete?.invoke()
                return
            }

            throw ApiException(response.errorMsg)
        }
    }
}
