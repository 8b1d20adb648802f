/*
 * Tapping an action-sheet item opens the image picker. Each picked image becomes a rich-editor
 * image entity, the entities are serialized to JSON as the content of a picture topic, and that
 * topic is passed to the topic post route.
 */
package app.util2

import androidx.appcompat.app.AppCompatActivity
import app.imagepicker.ui.ImagePicker
import app.ui.picker.listener.ImageSelectListener
import app.ui.picker.bean.ImageItem
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.response.Topic
import com.dramerex.android.widget.ActionSheetDialog
import com.dramerex.android.widget.richeditor.RichEditorContent
import com.dramerex.android.widget.richeditor.RichEditorHelper
import com.dramerex.android.widget.richeditor.model.Entity
import com.google.gson.Gson

class PickImageSheetListener(val activity: AppCompatActivity) : ActionSheetDialog.ItemClickListener {
    /**
     * The which index is never checked, so every item starts the same picker.
     */
    override fun onItemClick(which: Int) {
        ImagePicker.openImagePicker(activity, 9, PickedImagesCallback, true, false)
    }

    object PickedImagesCallback : ImageSelectListener {
        override fun onImagesSelected(list: ArrayList<ImageItem>) {
            // Keys are the list positions as strings, so three picked images give the keys "0",
            // "1" and "2".
            val entityMap = hashMapOf<String, Entity<*>>()
            list.forEachIndexed { index, item ->
                val entity: Entity<*> = RichEditorHelper.createImageEntity(item.path, null, item.width, item.height)
                entityMap[index.toString()] = entity
            }
            val richEditorContent = RichEditorContent(entityMap, ArrayList())
            val newTopic = Topic.newTopic
            newTopic.contentType = "PICTURE"
            // The content text is the Gson JSON of the whole rich-editor content, including the
            // entity map built above.
            newTopic.contentText = Gson().toJson(richEditorContent).toString()
            ARouter.getInstance()
                .build("/router/topicPost")
                .withParcelable("topic", newTopic)
                .navigation()
        }
    }
}
