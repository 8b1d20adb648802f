/*
 * Declares the remote-extension payloads of IM messages. The outer type field picks the kind, and
 * each nested class is a flat holder for one kind's fields. Gson fills them and keeps the field
 * initializers when a key is absent. The nested classes share no state and call no code; only
 * IMRemoteGameCard derives data, and IMRemoteMeetGame holds a list of those cards.
 */
package com.dramerex.android.entity.imbean

/**
 * The remote extension of an IM message, read with Gson: its type ("200" and "300" are order
 * tips), and the payloads that the message kinds carry.
 */
class IMRemote {
    var type: String? = null

    class IMRemoteOrder {
        var orderNo: String = ""
        var orderStatus: Int = 0
        var evaluateStatus: Int = 0
        var serviceTime: Long = 0
        var rewardBuffPrice: Long = 0
        /** Status line for the buyer; also a format pattern taking the start time. */
        var buyerDesc: String = ""
        var sellerDesc: String = ""
        var applyStatus: Int = 0
        var buyerId: Int = 0
        var buyerName: String? = null
        var buyerHeadImage: String? = null
        var buyerMemberType: String? = null
        var content: String? = null
        var extendImg: String? = null
        var cover: String? = null
        var name: String? = null
        var productName: String? = null
        var productTypeId: Int = 0
        var serviceName: String? = null
        var gameCount: Int = 0
        var presentNum: Int = 0
        var price: Long = 0
        var priceReal: Long = 0
        /**
         * Nullable, unlike the other Int fields, so an absent key stays null instead of becoming
         * 0.
         */
        var uid700: Int? = null
    }

    class IMRemoteGame {
        var productId: Int = 0
        var serviceId: Int = 0
        var pt: Int = 0
        var name: String? = null
        var productName: String? = null
        var content: String? = null
        var typeClassify: String? = null
        var levelDesc: String? = null
        var roleDesc: String? = null
        /**
         * A val, so only Gson sets it, by reflection; it stays null when the key is absent.
         */
        val styleDesc: List<String>? = null
        var score: Float = 0f
        var serveNum: Int = 0
        var price: Long = 0
        var priceUnitDesc: String? = null
        var discountType: String? = null
        var discountPrice: Long = 0
        var discountAmount: Double = 0.0
        var discountNum: String = ""

        /**
         * Each discount check compares discountType to one fixed code, so at most one is true; a
         * null or unknown type makes all three false, e.g. "BUYER_GIFT" makes only buyGetOrder()
         * true.
         */
        fun hasDiscount(): Boolean = discountType == "DISCOUNT"

        fun buyGetOrder(): Boolean = discountType == "BUYER_GIFT"

        fun freeOrder(): Boolean = discountType == "FREE_ORDER"
    }

    class IMRemoteGameCard {
        var userId: Int = 0
        var gameTypeName: String? = null
        var verbalTrick: String? = null
        var productExtendImg: String? = null
        var tagName: List<String>? = null
        var serverName: String? = null
        var levelName: String? = null
        var roleName: String? = null
        var gameStyleName: String? = null

        /** The card's tags, then its server, level, role and style names that are not blank. */
        fun setItemData(): ArrayList<String> {
            val mData = arrayListOf<String>()
            // Tags come first in their given order; a null list adds nothing, and tags are not
            // checked for blanks or duplicates.
            tagName?.let { mData.addAll(it) }
            // Fixed order server, level, role, style, skipping null or blank names: tags ["fun"],
            // serverName "Asia", levelName " ", roleName null and gameStyleName "Casual" give
            // ["fun", "Asia", "Casual"].
            listOf(serverName, levelName, roleName, gameStyleName).forEach {
                if (!it.isNullOrBlank()) mData.add(it)
            }
            // A new list on each call, so a caller may change it without touching the card.
            return mData
        }
    }

    class IMRemoteGift {
        var giftIcon: String? = null
        var giftName: String? = null
        var giftNum: Int = 0
        var sellerNickName: String? = null
    }

    class IMRemoteGuardian {
        var title: String? = null
        var content: String? = null
        var desc: String? = null
        var iconUrl: String? = null
        var userId: Int = 0
    }

    class IMRemoteMeetGame {
        var productName: String? = null
        var productType: Int = 0
        /** Each participant's card for the game. */
        val userList: List<IMRemoteGameCard>? = null
    }

    class IMRemoteFeed {
        var title: String? = null
        var userId: Int = 0
        var toolPicture: String? = null
    }

    class IMRemoteCeo {
        var type: String? = null
        var msg: String? = null
    }

    class IMRemoteCeoTips {
        var bizType: String? = null
        var msg: String? = null
    }

    class IMRemoteCallVoice {
        var msgType: String? = null
        var type: String? = null
        var sendId: Int = 0
        var duration: Long = 0
    }
}
