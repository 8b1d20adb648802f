/*
 * Declares Retrofit POST calls for wallet balance, purchase validation, subscription info, charge
 * products and orders, and transaction lists. Four calls default their @Url argument so Kotlin
 * callers can omit it, and the others need one from the caller.
 */
package app.account

import com.dramerex.android.entity.dto.ChargeOrderDTO
import com.dramerex.android.entity.dto.ChargeProductDTO
import com.dramerex.android.entity.dto.QueryBuffListDTO
import com.dramerex.android.entity.dto.ValidateTransactionDTO
import com.dramerex.android.entity.response.ChargeOrder
import com.dramerex.android.entity.response.ChargeProduct
import com.dramerex.android.entity.response.NewTransation
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.UserSubInfo
import com.dramerex.android.entity.response.Wallet
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface WalletApi {

    @POST
    fun getWallet(@Url url: String = "https://pay.service.example/web/pay/account/wallet"): Observable<Response<Wallet>>

    /**
     * validateTransaction and submitTransaction send the same ValidateTransactionDTO and both
     * decode a String; since the URL comes first with a default, Kotlin callers must name the body
     * argument.
     */
    @POST
    fun validateTransaction(@Url url: String = "https://pay.service.example/web/pay/appStore/uploadGoogleReceipt", @Body chargeOrderDTO: ValidateTransactionDTO): Observable<Response<String>>

    @POST
    fun submitTransaction(@Url url: String = "https://pay.service.example/web/pay/webhooks/google", @Body queryBuffListDTO: ValidateTransactionDTO): Observable<Response<String>>

    @POST
    fun getUserSubInfo(@Url url: String = "https://pay.service.example/web/pay/appStore/getUserSubscription"): Observable<Response<UserSubInfo>>

    /**
     * queryBuffList and queryNewTransactions have identical signatures, QueryBuffListDTO in and
     * NewTransation out, so only the URL separates them.
     */
    @POST
    fun queryBuffList(@Url url: String, @Body queryBuffListDTO: QueryBuffListDTO): Observable<Response<NewTransation>>

    /**
     * Decodes the same Wallet type as getWallet, but has no default URL.
     */
    @POST
    fun getWalletBalance(@Url url: String): Observable<Response<Wallet>>

    @POST
    fun queryNewTransactions(@Url url: String, @Body queryBuffListDTO: QueryBuffListDTO): Observable<Response<NewTransation>>

    @POST
    fun createChargeOrder(@Url url: String, @Body chargeOrderDTO: ChargeOrderDTO): Observable<Response<ChargeOrder>>

    @POST
    fun getChargeProducts(@Url url: String, @Body chargeProductDTO: ChargeProductDTO): Observable<Response<List<ChargeProduct>>>
}
