/*
 * Helpers for game screens, gathered in a companion object: count and discount formatting, OSS
 * thumbnail URLs, YouTube id extraction, text cleanup, nonce strings and promotion sharing. Game
 * data goes through GameCache. findGame delegates to it, and saveGames stores the online list and
 * clears GameCache's copy. toUIGame builds a sort key and a one-letter index category from the
 * first character of a game's name, using PinyinHelper's boundary and pinyin tables for characters
 * outside Latin-1.
 */
package app.helper

import android.content.Context
import android.text.TextUtils
import app.model.user.AppUtils
import app.util2.shareText
import com.dramerex.android.R
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.OssAddress
import com.dramerex.android.entity.response.Promotions
import com.dramerex.android.entity.vo.UIGame
import com.dramerex.android.event.OnShareBtnClickEvent
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * 游戏工具类
 *
 * 提供游戏相关的工具方法，包括：
 * - 数据格式化
 * - 文本处理
 * - 游戏查找
 * - 分享功能
 * - 资源URL构建
 */
class GameUtils {
    companion object {
        /**
         * Shared pattern with no fraction digits, so formatDiscount rounds to a whole percent.
         */
        private val INTEGER_FORMAT = DecimalFormat("###0")

        /** 格式化数量字符串 (如: 1000 -> 1.0K) */
        fun formatCompactCount(num: Int): String {
            // Values below 1000, negatives included, are returned unchanged, e.g. 999 -> "999".
            if (num < 1000) {
                return num.toString()
            }
            val decimalFormat = DecimalFormat("####.0")
            decimalFormat.groupingSize = 0
            // FLOOR truncates and the pattern always keeps one decimal: 1999 -> 1.999 -> "1.9K",
            // 1000 -> "1.0K", 12345 -> "12.3K". Grouping is off, so 1000000 -> "1000.0K". The
            // decimal separator follows the default locale.
            decimalFormat.roundingMode = RoundingMode.FLOOR
            decimalFormat.maximumFractionDigits = 1
            return decimalFormat.format(num / 1000.0) + "K"
        }

        /** 格式化折扣为百分比 (如: 0.8 -> "20") */
        fun formatDiscount(value: Double): String {
            // Turns a price multiplier into the percent taken off: 0.8 -> 20 -> "20". Half-even
            // rounding applies, so 0.875 -> 12.5 -> "12".
            return INTEGER_FORMAT.format(100 - value * 100.0)
        }

        /** 构建缩略图URL */
        fun buildThumbnailUrl(url: String?, width: Int): String {
            return width.let {
                // Example: url "a.jpg" with width 200 gives the OssAddress.egirl_community prefix
                // plus "a.jpg?x-oss-process=image/resize,w_200". A width of 0 or less drops the
                // resize query.
                if (width > 0) "%s%s?x-oss-process=image/resize,w_%d".format(OssAddress.egirl_community, url, width)
                else (OssAddress.egirl_community + url)
            }
        }

        fun findGame(context: Context, gameId: Int): Game? {
            return GameCache.findGameById(context, gameId)
        }

        fun extractYoutubeId(url: String?): String {
            if (url.isNullOrEmpty()) {
                return ""
            }
            if (url.startsWith("https://youtu.be/")) {
                val videoId = url.substringAfterLast("/")
                if (videoId.isNullOrEmpty()) {
                    return url
                }
                return videoId
            }

            // Watch links take the text after the last "=", e.g. "...watch?v=abc" -> "abc". Any
            // other prefix returns "".
            if (url.startsWith("https://www.youtube.com/watch?v=")) {
                val videoId = url.substringAfterLast("=")
                if (videoId.isNullOrEmpty()) {
                    return url
                }
                return videoId
            }
            return ""
        }

        /** 判断引导页是否已显示过 */
        fun isGuideShown(context: Context): Boolean {
            return PreferencesStore.getBoolean(
                context,
                "epal_sp",
                "epal_guide",
                false
            )
        }

        /** 去除字符串的换行符 */
        fun stripLineBreaks(input: String?): String {
            var result = ""
            // Null or blank input gives "". Otherwise the ends are trimmed, then every tab, CR and
            // LF is removed and inner spaces stay: " a b\n c " -> "a b c".
            if (!input.isNullOrBlank()) {
                val inputStr = input.trim().toString()
                val p = Pattern.compile("\t|\r|\n")
                val m = p.matcher(inputStr)
                return m.replaceAll("")
            }
            return result
        }

        /** 转换为UI数据模型 (支持拼音处理) */
        fun toUIGame(game: Game): UIGame {
            val uiGame = UIGame(game)
            var pinyin = ""
            // A null or empty name skips the conversion, so pinyin stays empty and the game lands
            // in "#".
            game.name?.takeUnless { TextUtils.isEmpty(it) }?.let {
                // Only the first character of the name is converted, so category and sortName come
                // from that single char.
                val aZ = it.substring(0, 1)
                if (!TextUtils.isEmpty(aZ)) {
                    val pinyinHelper = PinyinHelper.instance()
                    val pinyinTokens = ArrayList<PinyinToken>()
                    // If PinyinHelper is disabled, no tokens are made and the result is again "#".
                    if (pinyinHelper.isEnabled && !TextUtils.isEmpty(aZ)) {
                        val stringLength = aZ.length
                        val str = StringBuilder()
                        // 字符类型：1 = 单字节字符，2 = 拼音，3 = 其他
                        var currentType = 1
                        for (i in 0 until stringLength) {
                            val ch = aZ[i]
                            // Code 32 is a space: it ends any buffered run and is itself dropped.
                            if (ch.code == 32) {
                                if (str.isNotEmpty()) {
                                    // 遇到空格时输出缓冲内容
                                    pinyinHelper.flushBuffer(
                                        str,
                                        pinyinTokens,
                                        currentType
                                    )
                                }
                                continue
                            }

                            // Characters below 0x100 join a type-1 run. Coming from another type
                            // flushes the earlier run first, so a run never mixes types.
                            if (ch.code < 0x100) {
                                if (currentType != 1) {
                                    if (str.isNotEmpty()) {
                                        pinyinHelper.flushBuffer(
                                            str,
                                            pinyinTokens,
                                            currentType
                                        )
                                    }
                                    currentType = 1
                                }

                                str.append(ch)
                                continue
                            }

                            val result = PinyinToken()
                            val pinyin = ch.toString()
                            result.text = pinyin
                            if (ch.code < 0x100) {
                                result.type = 1
                                result.pinyin = pinyin
                            } else {
                                var offset = -1
                                // Characters below the comparator's lower bound or above its upper
                                // bound become type 3 and keep themselves as pinyin. An exact
                                // match of either bound sets the table offset directly.
                                var cmp =
                                    PinyinHelper.pinyinComparator.compare(
                                        pinyin,
                                        "\u963f"
                                    )
                                if (cmp < 0) {
                                    result.type = 3
                                    result.pinyin = pinyin
                                } else if (cmp == 0) {
                                    // 汉字
                                    result.type = 2
                                    offset = 0
                                } else {
                                    cmp = PinyinHelper.pinyinComparator.compare(
                                        pinyin,
                                        "\u9fff"
                                    )
                                    if (cmp > 0) {
                                        result.type = 3
                                        result.pinyin = pinyin
                                    } else {
                                        result.type = 2
                                        if (cmp == 0) {
                                            offset = PinyinHelper.boundaryChars.size - 1
                                        }
                                    }
                                }

                                // 汉字处理 -- 采用二分法来查找文字的分界
                                if (result.type == 2) {
                                    // Binary search over boundaryChars. It stops on an exact
                                    // match; otherwise offset holds the last probe and cmp that
                                    // comparison.
                                    if (offset < 0) {
                                        var begin = 0
                                        var end = PinyinHelper.boundaryChars.size - 1
                                        while (begin <= end) {
                                            offset = (begin + end) / 2
                                            val boundary =
                                                PinyinHelper.boundaryChars[offset].toString()
                                            cmp = PinyinHelper.pinyinComparator.compare(
                                                pinyin,
                                                boundary
                                            )
                                            if (cmp == 0) {
                                                // 命中边界字符，直接跳出
                                                break
                                            } else if (cmp > 0) {
                                                begin = offset + 1
                                            } else {
                                                end = offset - 1
                                            }
                                        }
                                    }

                                    // A negative last comparison means the char sorts before the
                                    // probed boundary, so stepping back gives the nearest boundary
                                    // at or below it. Example with four boundaries and a char
                                    // between the second and third: probe 1 gives cmp>0, probe 2
                                    // gives cmp<0, and offset 2 becomes 1.
                                    if (cmp < 0) {
                                        --offset
                                    }
                                    val pinyinBuff = StringBuilder()
                                    var i = 0
                                    // Reads the row's codes as characters until a zero code or the
                                    // end of the row. An empty result demotes the char to type 3.
                                    while (i < PinyinHelper.pinyinTable[offset].size && PinyinHelper.pinyinTable[offset][i].toInt() != 0) {
                                        pinyinBuff.append(PinyinHelper.pinyinTable[offset][i].toInt().toChar())
                                        ++i
                                    }
                                    result.pinyin = pinyinBuff.toString()
                                    if (TextUtils.isEmpty(result.pinyin)) {
                                        result.type = 3
                                        result.pinyin = result.text
                                    }
                                }
                            }

                            // A type-2 char becomes its own token after the buffered run is
                            // flushed. Other chars go into the buffer, which is flushed first when
                            // the type changes.
                            if (result.type == 2) {
                                if (str.isNotEmpty()) {
                                    pinyinHelper.flushBuffer(
                                        str,
                                        pinyinTokens,
                                        currentType
                                    )
                                }
                                currentType = 2
                                pinyinTokens.add(result)
                            } else {
                                if (currentType != result.type && str.isNotEmpty()) {
                                    pinyinHelper.flushBuffer(
                                        str,
                                        pinyinTokens,
                                        currentType
                                    )
                                }

                                currentType = result.type
                                str.append(ch)
                            }
                        }

                        if (str.isNotEmpty()) {
                            pinyinHelper.flushBuffer(str, pinyinTokens, currentType)
                        }
                    }


                    val res = StringBuilder()
                    // Type-2 tokens add their pinyin and other tokens add their text.
                    if (pinyinTokens.size > 0) {
                        for (tk in pinyinTokens) {
                            if (2 == tk.type) {
                                res.append(tk.pinyin)
                            } else {
                                res.append(tk.text)
                            }
                        }
                    }
                    pinyin = res.toString()
                }
            }
            var fletter = if (TextUtils.isEmpty(pinyin)) "#" else pinyin
            // Uppercases with the default locale and takes the first char: pinyin "ma" -> 'M' ->
            // category "M", sortName "ma".
            val letter = fletter.uppercase(Locale.getDefault())[0]
            var category: String
            if ('A' <= letter && letter <= 'Z') {
                category = letter.toString()
                uiGame.sortName = fletter
            } else {
                // The "{" prefix comes after 'Z' and 'z' in character order, so these names sort
                // after lettered ones in plain string comparison. An empty name gives sortName
                // "{#".
                category = "#"
                uiGame.sortName = "{$fletter"
            }
            uiGame.category = category

            return uiGame
        }

        /** 生成当前时间戳加三个随机小写字母的字符串 */
        fun generateNonce(): String {
            // Calls in the same millisecond differ only in the three letters, which have 26^3 =
            // 17576 combinations.
            val timestamp = System.currentTimeMillis()
            val randomChars = (1..3)
                .map { ('a'..'z').random() }
                .joinToString("")

            return "$timestamp$randomChars"
        }

        /** 保存游戏列表 (JSON序列化) */
        fun saveGames(context: Context, games: List<Game>) {
            // 游戏列表序列化后存入本地存储
            val json = Gson().toJson(games)
            // Stored under "all_online_games", which GameCache loads; its copy in memory is dropped
            // so that the next read takes this list.
            GameCache.onlineGames.clear()
            // Saving an empty list makes GameCache find nothing stored and fall back to game.json.
            PreferencesStore.putString(context, "epal_sp", "all_online_games", json)
        }

        /** 分享优惠活动 */
        fun sharePromotion(context: Context, promotion: Promotions) {
            // The link is the base, "share/" and the user id, then gameId (from bizId) and code as
            // query parameters.
            val sharePromotionUrl = "%sshare/%d?gameId=%d&code=%s".format(
                "https://www.share.example/", // 主链接
                AppUtils.getUserId(), // 用户ID
                promotion.bizId, // 游戏ID
                promotion.code // 优惠码
            )

            // Any discount type other than these two shows formatDiscount(discountAmount), e.g.
            // 0.8 -> "20".
            val shareText = if (promotion.discountType == "FREE_ORDER") {
                context.getString(
                    R.string.promotion_free_order_share_text,
                    promotion.productName,
                    sharePromotionUrl
                )
            } else if (promotion.discountType == "BUYER_GIFT") {
                // Each "-" in discountNum is replaced by the get_bold_with_little string before it
                // goes into buy_and_get_free_little.
                val subDiscountNum = promotion.discountNum?.replace("-", context.getString(R.string.get_bold_with_little))
                context.getString(R.string.promotion_buy_get_share_text,
                    promotion.productName,
                    context.getString(R.string.buy_and_get_free_little, subDiscountNum),
                    sharePromotionUrl)
            } else {
                context.getString(R.string.promotion_other_share_text,
                    promotion.productName,
                    context.getString(R.string.msg_game_off, formatDiscount(promotion.discountAmount)),
                    sharePromotionUrl)
            }
            // 发布分享事件
            EventBus.getDefault().post(OnShareBtnClickEvent())
            // 分享文本
            context.shareText(shareText)
        }
    }
}
