/*
 * Fills ImmediatelyPostActivity's content and choosedLabels from its launching intent. content
 * keeps its current value when the intent has no extras or no "content" key. choosedLabels takes
 * the serializable "choosedLabels" extra, or a new empty list when that extra is absent. A null
 * target fails at the !! operator.
 */
package com.dramerex.android.feature.immediately.post

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.response.ImmediatelyTag

public class `ImmediatelyPostActivity$$ARouter$$Autowired`: ISyringe {

    var serializationService: SerializationService? = null

    @Suppress("UNCHECKED_CAST")
    override fun inject(`target`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `target` as ImmediatelyPostActivity?
        substitute!!.content =
            if (substitute.intent.extras == null) substitute.content 
            else substitute.intent.extras!!.getString("content", substitute.content)
        
        substitute.choosedLabels =
            substitute.intent.getSerializableExtra("choosedLabels") as java.util.ArrayList<ImmediatelyTag>? ?: ArrayList()


    }
}
