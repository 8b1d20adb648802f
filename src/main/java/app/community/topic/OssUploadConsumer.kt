/*
 * Receives the response that carries temporary storage credentials and starts the image upload.
 * For an OK response, it builds an OSS client from the key, secret, token and endpoint in the
 * BucketBean and uploads the file at filePath to a generated object path. The result goes to
 * OssUploadCallback. One specific error code shows its message and routes to login, and any other
 * failure throws ApiException.
 */
package app.community.topic

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import app.model.user.AppUtils
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.BucketBean
import com.dramerex.android.entity.response.OssAddress
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.community.edit.TopicPostPresenter
import io.reactivex.functions.Consumer

class OssUploadConsumer<T>(
    onSuccess: ((data: Any?) -> Unit)?,
    onComplete: (() -> Unit)?,
    onError: ((code: String, message: String) -> Unit)?,
    val presenter: TopicPostPresenter,
    val filePath: String
) : Consumer<T> {
    // the passed callbacks are not kept
    val onSuccess: ((data: Any?) -> Unit)? = null
    val onComplete: (() -> Unit)? = null
    val onError: ((code: String, message: String) -> Unit)? = null

    override fun accept(t: T & Any) {
        val r = t as Response<*>
        if (r.isOk) {
            if (onSuccess == null) {
                // A null payload falls back to a BucketBean made by its no-argument constructor.
                val data = (r.data ?: BucketBean::class.java.newInstance()) as BucketBean
                // The non-null assertion throws NullPointerException if OssAddress.egirl_community
                // is unset.
                val egirl_community = OssAddress.egirl_community!!
                val ossCredentialProvider = OSSStsTokenCredentialProvider(
                    data.accessKeyId,
                    data.accessKeySecret,
                    data.securityToken
                )
                val conf = ClientConfiguration()
                conf.connectionTimeout = 15 * 1000 // 连接超时
                conf.socketTimeout = 15 * 1000 // socket超时
                conf.maxConcurrentRequest = 9 // 最大并发请求数
                conf.maxErrorRetry = 2 // 失败后最大重试次数
                val oss = OSSClient(EpalApplication.instance!!, data.endPoint, ossCredentialProvider, conf)

                val filePath = this.filePath
                // The random value is in [1000, 10000): Math.random() gives [0,1), which becomes
                // [1,10) and is then multiplied by 1000. For example, 0.5 gives 5.5 × 1000 = 5500
                // after toInt. The file name joins the current millis with this number under the
                // user's folder.
                val random = (Math.random() * 9 + 1) * 1000
                val objectPath = "data/community/${AppUtils.getUserId()}/${System.currentTimeMillis()}${random.toInt()}.jpg"
                val bucketName = data.bucket
                // The upload is asynchronous. The callback gets objectPath as resourceId, the
                // OssAddress value as both remotePath and directory, and filePath as uploadId, so
                // failures are reported against the local file path.
                oss.asyncPutObject(
                    PutObjectRequest(bucketName, objectPath, filePath),
                    OssUploadCallback(filePath, objectPath, egirl_community, presenter, egirl_community, filePath)
                )
                onComplete?.invoke()
            } else {
                onSuccess.invoke(r.data)
                onComplete?.invoke()
            }
        } else if (r.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(r.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            if (onError == null) throw ApiException(r.errorMsg)
            onError!!(r.errorCode ?: "", r.errorMsg ?: "")
            onComplete?.invoke()
        }
    }

}
