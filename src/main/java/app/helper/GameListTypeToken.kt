package app.helper

import com.dramerex.android.entity.response.Game
import com.google.gson.reflect.TypeToken

/**
 * 游戏列表Token类型定义
 */
class GameListTypeToken : TypeToken<List<Game>>()
