/*
 * Edits a topic, either new or passed in by the router, and sends it to the server as rich editor
 * JSON. onCreate copies the argument into topicInfo, and loadContent fills the editor from its
 * stored content. Any picture picked or loaded without a served url is uploaded at once, and the
 * answers come back through onPostSuccess, onPostResult and showUploadError, matched to the
 * picture by its local path. post builds blocks and entities from the text, pictures and video,
 * then updates or saves depending on whether the topic has an id. Events bring in the chosen type
 * and a checked video, and an activity result brings the tagged friends.
 */
package com.dramerex.android.feature.community.edit

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.community.topic.GuidelinesSpan
import app.community.topic.OssUploadConsumer
import app.community.topic.OssUploadErrorConsumer
import app.community.topic.TopicEditErrorConsumer
import app.community.topic.TopicEditSuccessConsumer
import app.community.topic.TopicPostClickListener
import app.community.topic.TopicPostErrorConsumer
import app.community.topic.TopicPostHideLoadingAction
import app.community.topic.TopicPostSuccessConsumer
import app.community.topic.TopicPostView
import app.community.topic.UploadStartConsumer
import app.ext.activityViewBinding
import app.imagepicker.ui.ImagePicker
import app.ui.picker.listener.ImageSelectListener
import app.ui.picker.bean.ImageItem
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityTopicPostBinding
import com.dramerex.android.entity.dto.BucketDTO
import com.dramerex.android.entity.dto.TopicSaveDTO
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.entity.response.Topic
import com.dramerex.android.entity.response.TopicImage
import com.dramerex.android.entity.response.TopicVideo
import com.dramerex.android.event.OnSelectKeywordEvent
import com.dramerex.android.event.OnTopicVideoEvent
import com.dramerex.android.widget.richeditor.RichEditUtils
import com.dramerex.android.widget.richeditor.RichEditorContent
import com.dramerex.android.widget.richeditor.RichEditorHelper
import com.dramerex.android.widget.richeditor.model.Block
import com.dramerex.android.widget.richeditor.model.Entity
import com.dramerex.android.widget.richeditor.model.Image
import com.dramerex.android.widget.richeditor.model.Video
import com.dramerex.android.widget.richeditor.type.BlockType
import com.dramerex.android.widget.richeditor.type.EntityType
import com.google.gson.Gson
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

/**
 * Writes a topic: a title, text, up to nine pictures (each uploaded and checked as it is added)
 * or one YouTube video, its type and the friends tagged. Publishing sends it as rich content; a
 * topic that already has an id is saved over instead.
 */
@Route(path = "/router/topicPost")
class TopicPostActivity : AbsDaggerCompatActivity(), TopicPostView {

    /**
     * Must be set before onCreate. It is a lifecycle observer, keeps every subscription made here,
     * and supplies the upload and topic services.
     */
    lateinit var presenter: TopicPostPresenter

    /**
     * The topic to edit, from the router; null for a new topic.
     */
    @JvmField
    @Autowired(name = "topic")
    var topic: Topic? = null

    /**
     * The topic being edited: the argument, or Topic.newTopic when none was passed. The type
     * chooser changes its topicType in place.
     */
    lateinit var topicInfo: Topic

    val binding by activityViewBinding(ActivityTopicPostBinding::inflate)

    /**
     * The friends tagged, as the tag chooser returns them.
     */
    var checkedList: ArrayList<Parcelable> = ArrayList()

    /**
     * The video of a video topic, until it is removed.
     */
    var pendingUpload: TopicVideo? = null

    /**
     * The pictures in screen order. The adapter is given this same list, so it is changed in place
     * and the adapter is notified afterwards.
     */
    private val images = ArrayList<TopicImage>()
    /**
     * Width and height by key: the local path when a picture is picked, then copied under the
     * served url once uploaded, so that post can look the size up by imgUrl.
     */
    private val imageSizes = HashMap<String, IntArray>()
    private val imageAdapter by lazy { TopicImageAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        lifecycle.addObserver(presenter)
        topicInfo = topic ?: Topic.newTopic
        // A topic with no content type is treated as a picture topic.
        if (topicInfo.contentType.isNullOrEmpty()) topicInfo.contentType = Topic.CT_PICTURE

        binding.ivBack.setOnClickListener { finish() }
        binding.tvPost.setOnClickListener { post() }

        binding.imageList.layoutManager = GridLayoutManager(this, 3)
        imageAdapter.setNewInstance(images)
        binding.imageList.adapter = imageAdapter
        // Delete drops the picture and shows the add button again if there is room. Re-upload
        // starts over from the local path, so a picture that has only a served url is not
        // re-uploaded.
        imageAdapter.setOnItemChildClickListener { _, view, position ->
            val image = images[position]
            if (view.id == R.id.albumDel) {
                images.removeAt(position)
                imageAdapter.notifyDataSetChanged()
                updateMediaViews()
            } else if (view.id == R.id.albumReUpload) {
                image.filePath?.let { upload(image) }
            }
        }

        // The add media, type and tag views share one handler, with clicks throttled to one per
        // 500 ms.
        listOf(binding.addMediaView, binding.topicTypeView, binding.topicTagView).forEach { view ->
            presenter.addDisposable(
                view.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(TopicPostClickListener<Unit>(view, binding, this))
            )
        }
        // The remove video view gets its own handler, with no throttle.
        presenter.addDisposable(
            binding.removeVideoView.clicks().subscribe(UploadStartConsumer<Unit>(binding.removeVideoView, binding, this))
        )
        // The player view follows the activity lifecycle, so it pauses and is released along with
        // the activity.
        lifecycle.addObserver(binding.youTubePlayerView)

        val guidelines = getString(R.string.community_guidelines)
        val text = SpannableString(getString(R.string.topic_post_guidelines_hint, guidelines))
        // Only the guidelines part of the hint becomes a link. If a translation leaves it out,
        // indexOf gives -1 and the text stays plain.
        val start = text.indexOf(guidelines)
        if (start >= 0) {
            text.setSpan(GuidelinesSpan(this), start, start + guidelines.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvGuidelines.text = text
        // LinkMovementMethod is needed for the clickable span to receive taps.
        binding.tvGuidelines.movementMethod = LinkMovementMethod.getInstance()

        binding.etTitle.setText(topicInfo.title)
        loadContent()
        updateTopicType()
        updateTags()
    }

    /**
     * Fills the editor from the topic's rich content: the text blocks, the pictures (new ones are
     * uploaded now) and the video.
     */
    private fun loadContent() {
        // When parseJson gives null the rest is skipped, so the editor keeps only the title, with
        // no body, pictures or video.
        val content = RichEditUtils.parseJson(topicInfo.contentText) ?: return
        // Only unstyled blocks with text become the body, joined by new lines. For example, blocks
        // "Hi", an atomic block and "there" give "Hi\nthere".
        val text = content.blocks.orEmpty()
            .filter { it.type == BlockType.UNSTYLED.value() && !it.text.isNullOrEmpty() }
            .joinToString("\n") { it.text }
        binding.etContent.setText(text)
        for (entity in content.entityMap.values) {
            if (entity.type == EntityType.IMAGE.value()) {
                val image = entity.data as Image
                val topicImage = TopicImage()
                // An image with no linkUrl has only a local path, so it is uploaded again now. One
                // with a linkUrl is already served and is kept as it is.
                if (image.linkUrl.isNullOrEmpty()) {
                    topicImage.filePath = image.url
                    images.add(topicImage)
                    upload(topicImage)
                } else {
                    topicImage.imgUrl = image.linkUrl
                    images.add(topicImage)
                }
                // The size is stored under the served url when there is one, and under the local
                // path otherwise, matching the keys that post and onPostSuccess use.
                imageSizes[image.linkUrl ?: image.url] = intArrayOf(image.width.toInt(), image.height.toInt())
            } else if (entity.type == EntityType.VIDEO.value()) {
                val video = entity.data as Video
                // If the content holds several video entities, the one seen last is kept.
                pendingUpload = TopicVideo().apply {
                    shareId = video.shareId
                    shareLindUrl = video.shareLindUrl
                    shareCoverImage = video.shareCoverImage
                    shareTitle = video.shareTitle
                    shareHeadImage = video.shareHeadImage
                }
            }
        }
        imageAdapter.notifyDataSetChanged()
        updateMediaViews()
    }

    private fun updateMediaViews() {
        val video = pendingUpload
        binding.videoLayout.isVisible = video != null
        binding.imageList.isVisible = images.isNotEmpty()
        // The add button shows only when there is no video and fewer than nine pictures.
        binding.addMediaView.isVisible = video == null && images.size < MAX_IMAGES
        val shareId = video?.shareId
        if (shareId != null) {
            // The video is cued, not played, once the player is ready.
            binding.youTubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) = youTubePlayer.cueVideo(shareId, 0f)
            })
        }
    }

    private fun updateTopicType() {
        // A blank type shows the prompt; otherwise the type's text is shown with a leading #.
        binding.topicTypeView.text = if (topicInfo.topicType.isBlank()) {
            getString(R.string.topic_post_choose_type)
        } else {
            "#" + Topic.getTopicTypeText(topicInfo.topicType)
        }
    }

    private fun updateTags() {
        binding.topicTagView.text = if (checkedList.isEmpty()) {
            getString(R.string.topic_post_tag_friends)
        } else {
            // Each tagged friend shows as @ followed by the nickname, joined by spaces. The cast
            // assumes the chooser returns Follower items.
            checkedList.joinToString(" ") { "@" + ((it as Follower).nickName ?: "") }
        }
    }

    /**
     * Opens the picture picker for as many pictures as still fit.
     */
    fun pickPicture() {
        // The picker limit is the room that is left: 9 minus 4 pictures already added gives 5.
        ImagePicker.openImagePicker(this, MAX_IMAGES - images.size, object : ImageSelectListener {
            override fun onImagesSelected(list: ArrayList<ImageItem>?) {
                // A null list from the picker ends the callback with nothing changed.
                for (item in list ?: return) {
                    val topicImage = TopicImage()
                    topicImage.filePath = item.path
                    imageSizes[item.path] = intArrayOf(item.width, item.height)
                    images.add(topicImage)
                    upload(topicImage)
                }
                imageAdapter.notifyDataSetChanged()
                updateMediaViews()
            }
        }, true, false)
    }

    /**
     * Asks for upload credentials, then uploads the picture; the answer comes back through
     * onPostSuccess, onPostResult or showUploadError, keyed by the picture's path.
     */
    private fun upload(image: TopicImage) {
        // A picture without a local path cannot be uploaded and is left as it is.
        val path = image.filePath ?: return
        // The flags are set and shown before the request, so post refuses to publish while the
        // upload runs.
        image.isUploading = true
        image.uploadFailed = false
        imageAdapter.notifyDataSetChanged()
        // The consumers receive the path as the upload id, which findImage later uses to find this
        // picture.
        presenter.addDisposable(
            presenter.ossService.getBucketInfo(BucketDTO(BucketDTO.COMMUNITY), "https://oss.service.example/oss-web/get-sts-token")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    OssUploadConsumer<Any>(null, null, null, presenter, path),
                    OssUploadErrorConsumer<Any>(null, presenter, path)
                )
        )
    }

    /**
     * Matches by local path; if the same file was picked twice, the first match is the one
     * updated.
     */
    private fun findImage(uploadId: String): TopicImage? = images.firstOrNull { it.filePath == uploadId }

    /**
     * The picture uploaded from uploadId passed its check and is served at path.
     */
    fun onPostSuccess(uploadId: String, path: String) {
        val image = findImage(uploadId) ?: return
        image.imgUrl = path
        image.isUploading = false
        image.uploadFailed = false
        // Copies the size under the served url, which is the key post looks up by imgUrl.
        imageSizes[uploadId]?.let { imageSizes[path] = it }
        imageAdapter.notifyDataSetChanged()
    }

    fun onPostResult(uploadId: String, success: Boolean, message: String) {
        // Success changes nothing here; only a failure marks the picture, as available, with the
        // message.
        if (success) return
        showUploadError(uploadId, true, message)
    }

    /**
     * Marks the picture as failed, storing the message and the available flag.
     */
    fun showUploadError(uploadId: String, available: Boolean, message: String) {
        val image = findImage(uploadId) ?: return
        image.isUploading = false
        image.uploadFailed = true
        image.isAvailable = available
        image.errorMsg = message
        imageAdapter.notifyDataSetChanged()
    }

    /**
     * Publishes the topic, or saves it over the one being edited. A topic with neither text,
     * picture nor video is refused, and so is one whose pictures are not all uploaded.
     */
    private fun post() {
        val text = binding.etContent.text.toString().trim()
        // The text is trimmed first, so text made only of spaces counts as empty.
        if (text.isEmpty() && images.isEmpty() && pendingUpload == null) {
            showToast(R.string.topic_post_empty)
            return
        }
        // Any picture that is still uploading, has failed, or has no served url blocks publishing.
        if (images.any { it.isUploading || it.uploadFailed || it.imgUrl.isNullOrEmpty() }) {
            showToast(R.string.topic_post_uploading)
            return
        }
        val entityMap = HashMap<String, Entity<*>>()
        val blocks = ArrayList<Block>()
        if (text.isNotEmpty()) {
            blocks.add(RichEditorHelper.createEmptyBlock().apply { this.text = text })
        }
        // Each picture gets the next entity key, counted from the map size, and an atomic block
        // that points to it. With three pictures, they go in as keys 0, 1 and 2, with their blocks
        // in the same order.
        images.forEach { image ->
            val key = entityMap.size.toString()
            // The size is looked up by served url; if it is missing, it is read from the local
            // file.
            val size = imageSizes[image.imgUrl] ?: imageSize(image)
            entityMap[key] = RichEditorHelper.createImageEntity(image.imgUrl, image.imgUrl, size[0], size[1])
            blocks.add(RichEditorHelper.createAtomicBlock(key))
        }
        // The video takes the next key after the pictures, and only the first block of its content
        // is added.
        pendingUpload?.let { video ->
            val content = RichEditorHelper.createVideoContent(
                entityMap.size.toString(), video.shareId, video.shareLindUrl,
                video.shareCoverImage, video.shareTitle, video.shareHeadImage
            )
            entityMap.putAll(content.entityMap)
            blocks.add(content.blocks[0])
        }
        val content = RichEditorContent(entityMap, blocks)
        // A topic with no type is saved as Topic.PLAYER, and the tagged friends are sent as their
        // user ids.
        val dto = TopicSaveDTO(
            id = topicInfo.id,
            title = binding.etTitle.text.toString().trim(),
            contentText = Gson().toJson(content),
            contentType = if (pendingUpload != null) Topic.CT_VIDEO else Topic.CT_PICTURE,
            topicType = topicInfo.topicType.ifBlank { Topic.PLAYER },
            atUserIds = checkedList.map { (it as Follower).userId }
        )
        // Without a service nothing is sent and no loading is shown.
        val service = presenter.service ?: return
        showLoading()
        // The same hide-loading action is given to the success and error consumers of either
        // request.
        val complete = TopicPostHideLoadingAction(presenter)
        // An id above 0 means the topic already exists, so it is updated; otherwise a new topic is
        // saved.
        if (topicInfo.id > 0) {
            presenter.addDisposable(
                service.updateTopic("https://community.service.example/topic/update", dto)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        TopicEditSuccessConsumer<Any>(null, complete, null, presenter),
                        TopicEditErrorConsumer<Throwable>(complete, presenter)
                    )
            )
        } else {
            presenter.addDisposable(
                service.saveTopic("https://community.service.example/topic/save", dto)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        TopicPostSuccessConsumer<Any>(null, complete, null, presenter),
                        TopicPostErrorConsumer<Throwable>(complete, presenter)
                    )
            )
        }
    }

    /**
     * The size of a picture from its file, read without decoding it; 0 by 0 when unknown.
     */
    private fun imageSize(image: TopicImage): IntArray {
        // inJustDecodeBounds fills only outWidth and outHeight. A file that cannot be read leaves
        // them negative, and maxOf turns that into 0.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        image.filePath?.let { BitmapFactory.decodeFile(it, options) }
        return intArrayOf(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }

    @Subscribe
    fun onSelectKeywordEvent(event: OnSelectKeywordEvent) {
        // The type is stored as the keyword's name.
        topicInfo.topicType = event.keyword.name
        updateTopicType()
    }

    @Subscribe
    fun onTopicVideoEvent(event: OnTopicVideoEvent) {
        // A new video replaces any earlier one; pictures already in the list stay.
        pendingUpload = event.topicVideo
        updateMediaViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 99 with an OK result carries the tagged friends; a result without the list
        // clears them.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            checkedList = data?.getParcelableArrayListExtra("checkedList") ?: ArrayList()
            updateTags()
        }
    }

    companion object {
        /**
         * The largest number of pictures one topic can hold; it also caps the picker.
         */
        private const val MAX_IMAGES = 9
    }
}
