package app.helper

import com.dramerex.android.entity.response.Game
import com.google.gson.reflect.TypeToken

/**
 * 在线游戏列表的Token类型定义
 */
class AllGamesTypeToken : TypeToken<List<Game>>()
