/*
 * Fetches the language dictionary with a POST that has no body, sent to a path at the host root,
 * and returns the list inside the Response wrapper.
 */
package app.account

import com.dramerex.android.entity.response.Language
import com.dramerex.android.entity.response.Response
import io.reactivex.Observable
import retrofit2.http.POST

interface LanguageApi {

  /** 语言字典 /dict/language */
  @POST("/dict/language")
  fun listLanguages(): Observable<Response<List<Language>>>
}
