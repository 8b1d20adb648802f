package backend

import app.account.ApiClient
import app.account.OrderApi
import app.ext.checkoutCashier
import app.model.user.AppUtils
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.CheckOutDTO
import com.dramerex.android.entity.dto.OrderDTO
import com.dramerex.android.entity.dto.SimpleOrderDTO
import com.dramerex.android.entity.response.User
import com.google.gson.Gson

/**
 * What the order tests set up on the stand-in before the screens run: another user with a skill,
 * a buff balance, a promo code; and which signed-in user the app acts as.
 */
object OrdersSeed {
    private val store get() = Backend.store()

    fun account(email: String, nickname: String): Account = synchronized(store) {
        store.createAccount().apply {
            this.email = email
            password = "secret123"
            registerType = "EMAIL"
            profile.addProperty("nickname", nickname)
        }
    }

    /** An approved skill of the user for the game, with services of these names and prices; its id. */
    fun skill(user: Account, gameId: Int, vararg namesAndPrices: Any): Int = synchronized(store) {
        OrdersArea.addSkill(store, user, gameId, *namesAndPrices).get("id").asInt
    }

    /** The skill approved, as the stand-in's missing reviewer would. */
    fun approve(productId: Int) = synchronized(store) { OrdersArea.approve(store, productId) }

    /** Buff added to the user's wallet, as a charge would. */
    fun credit(user: Account, amount: Long) = synchronized(store) {
        WalletArea.addBill(store, user.id, false, "CHARGE", "buff", amount, true)
    }

    fun balance(user: Account): Long = synchronized(store) { WalletArea.state(store).buff[user.id]?.balance ?: 0L }

    /** An unused coupon worth price cents, valid for a day: its id. */
    fun coupon(user: Account, price: Long): Int = synchronized(store) {
        WalletArea.addCoupon(store, user.id, "Welcome", "CASH", price, store.now(), 86_400_000L)
    }

    fun couponStatus(user: Account, id: Int): String = synchronized(store) {
        WalletArea.state(store).coupons[user.id]!!.first { it["id"].asInt == id }["cardStatus"].asString
    }

    fun ecoins(user: Account): Long = synchronized(store) { WalletArea.state(store).ecoin[user.id]?.balance ?: 0L }

    fun promoCode(code: String, amount: Long) = synchronized(store) { OrdersArea.addPromoCode(store, code, amount) }

    /** The stored order, as the stand-in keeps it. */
    fun order(orderNo: String) = synchronized(store) { OrdersArea.state(store).orders[orderNo]!!.deepCopy() }

    fun orderNos(): List<String> = synchronized(store) { OrdersArea.state(store).orders.keys.toList() }

    /** The skills the user holds. */
    fun skills(user: Account) = synchronized(store) { OrdersArea.products(store).values.filter { it["userId"].asInt == user.id } }

    /** The user as another sees them (the User the app passes between screens). */
    fun user(of: Account, viewer: Account): User = synchronized(store) { Gson().fromJson(store.userJson(of, viewer), User::class.java) }

    /** Makes the app act as this user: a new sign-in token and the stored user. */
    fun actAs(user: Account) = synchronized(store) {
        AppUtils.saveAuthToken(TestApp.app, store.newToken(user))
        AppUtils.saveUser(TestApp.app, Gson().fromJson(store.userJson(user, user), User::class.java))
    }

    /** An order of the skill's first service that the buyer made and paid through the app's OrderApi: its number. */
    fun paidOrder(buyer: Account, skillId: Int): String {
        actAs(buyer)
        val api = ApiClient.createService(OrderApi::class.java)
        val serviceId = synchronized(store) { OrdersArea.products(store)[skillId]!!["serviceId"].asInt }
        val order = api.addOrder(OrderDTO().also { it.productId = skillId; it.serviceId = serviceId }).blockingFirst().data!!
        api.checkoutCashier(CheckOutDTO("BALANCE", "IAP", order.tradeNo!!)).blockingFirst()
        return order.orderNo!!
    }

    /** The paid order taken through accept (seller), start and finish (buyer) with the app's OrderApi. */
    fun completedOrder(buyer: Account, seller: Account, skillId: Int): String {
        val orderNo = paidOrder(buyer, skillId)
        val api = ApiClient.createService(OrderApi::class.java)
        val dto = SimpleOrderDTO().also { it.orderNo = orderNo }
        actAs(seller)
        api.confirmReceipt(dto).blockingFirst()
        actAs(buyer)
        api.startService(dto).blockingFirst()
        api.completeService(dto).blockingFirst()
        return orderNo
    }
}
