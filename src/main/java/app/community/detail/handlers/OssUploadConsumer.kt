/*
 * Consumes a server Response carrying OSS STS credentials and, when it is OK, uploads the local
 * file at filePath to the bucket it names, with OssUploadCallback handling the put result. Code
 * 10050001 shows the server message and navigates to the login route; any other failure throws
 * ApiException. Because the callback fields stay null, an OK response always takes the upload
 * branch.
 */
package app.community.detail.handlers

import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.BucketBean
import com.dramerex.android.entity.response.OssAddress
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.community.detail.TopicDetailPresenter

import io.reactivex.functions.Consumer

// The callback parameters are not kept; the callback fields below stay null
class OssUploadConsumer(next: ((Any?) -> Unit)?, complete: (() -> Unit)?, errorCodeInvoke: ((String, String) -> Unit)?, private val presenter: TopicDetailPresenter, private val filePath: String) : Consumer<Any> {
    private var successCallback: ((Any?) -> Unit)? = null
    private var completeCallback: (() -> Unit)? = null
    private var errorCodeCallback: ((String, String) -> Unit)? = null

    override fun accept(t: Any) {
        val it = t as Response<*>
        when {
            // 成功的情况
            it.isOk() -> when {
                successCallback == null -> {
                    // Null data becomes a BucketBean made by reflection, which needs a no-arg
                    // constructor; data of another type throws ClassCastException.
                    val data = (it.data ?: BucketBean::class.java.newInstance()) as BucketBean
                    // Throws NullPointerException if OssAddress.egirl_community is null.
                    val ossAddress = OssAddress.egirl_community!!
                    val accessKeyId = data.getAccessKeyId()
                    val accessKeySecret = data.getAccessKeySecret()
                    val securityToken = data.getSecurityToken()
                    val credentialProvider = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
                    val conf = ClientConfiguration()
                    // 15 000 ms connection and socket timeouts, at most 9 concurrent requests and
                    // 2 retries per failed request.
                    conf.connectionTimeout = 15 * 1000
                    conf.socketTimeout = 15 * 1000
                    conf.maxConcurrentRequest = 9
                    conf.maxErrorRetry = 2
                    val oss = OSSClient(EpalApplication.instance!!, data.getEndPoint(), credentialProvider, conf)
                    // The key is the path plus the millis and a number in 1000..9999 with no
                    // separator between them: Math.random() of 0.5 gives (4.5 + 1) * 1000 = 5500,
                    // so the key ends in <millis>5500.jpg.
                    val objectKey = "data/community/${AppUtils.getUserId()}/${System.currentTimeMillis()}" + ((Math.random() * 9 + 1) * 1000).toInt() + ".jpg"
                    val put = PutObjectRequest(data.getBucket(), objectKey, filePath)
                    // asyncPutObject returns at once, so completeCallback below runs before the
                    // upload finishes; ossAddress is passed both as the address and as the base
                    // directory.
                    oss.asyncPutObject(put, OssUploadCallback(filePath, objectKey, ossAddress, presenter, ossAddress))
                    completeCallback?.invoke()
                }
                else -> {
                    successCallback?.invoke(it.data)
                    completeCallback?.invoke()
                }
            }
            // token 失效
            it.errorCode == "10050001" -> {
                completeCallback?.invoke()

                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }
            // 失败的情况
            else -> when {
                // Reached for every response that is neither OK nor code 10050001, since
                // errorCodeCallback stays null.
                errorCodeCallback == null -> throw ApiException(it.errorMsg)
                else -> {
                    errorCodeCallback?.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }
    }
}
