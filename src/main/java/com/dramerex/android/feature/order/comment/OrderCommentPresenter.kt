/*
 * Holds state shared with OrderCommentActivity: the service handles, the view, the selected image
 * paths, and the two DTOs that the activity fills with orderNo, ratings and content before
 * submission.
 */
package com.dramerex.android.feature.order.comment

import app.account.ContentCheckApi
import app.account.OrderApi
import app.order.comment.OrderCommentView

import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.OrderCommentUserDTO
import com.dramerex.android.entity.model.OrderCommentDTO

class OrderCommentPresenter : AbsPresenter() {

    lateinit var userService: ContentCheckApi

    lateinit var orderService: OrderApi

    lateinit var view: OrderCommentView

    val selectedImages = arrayListOf<String>()

    val commentDto = OrderCommentDTO(orderNo = "", content = "")

    val userCommentDto = OrderCommentUserDTO(images = ArrayList(), content = "")
}
