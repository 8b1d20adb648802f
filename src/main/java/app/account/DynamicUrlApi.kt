/*
 * Sends a JSON POST to a URL chosen on each call, adding the caller's headers to the fixed content
 * type, and returns the raw response body.
 */
package app.account

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface DynamicUrlApi {

  @Headers("Content-Type: application/json; charset=utf-8")
  @POST
  fun postJson(
      @Body requestBody: RequestBody, @Url url: String, @HeaderMap map: Map<String, String>
  ): Observable<ResponseBody>
}
