/*
 * Builds the flow layout tag view for each Follower, showing only the follower's head image as a
 * circular avatar.
 */
package app.community.topic.tag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.ext.loadCircleImage
import com.zhy.view.flowlayout.TagAdapter
import com.dramerex.android.R
import com.dramerex.android.entity.response.Follower
import com.zhy.view.flowlayout.FlowLayout

class FollowerTagAdapter(context: Context, data: List<Follower>) :TagAdapter<Follower>(data){

    /**
     * Holds the list given to the constructor, the same reference that is passed to TagAdapter.
     */
    var followers = data

    override fun getView(parent: FlowLayout?, position: Int, item: Follower): View {
        // Passing the parent with attachToRoot false gives the view the parent's layout params
        // without adding it to the parent.
        var view = LayoutInflater.from(parent?.context).inflate(R.layout.item_topic_sign, parent, false)
        val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
        ivAvatar.loadCircleImage(item.headImage, R.mipmap.default_avatar_dark)
        return view
    }

}
