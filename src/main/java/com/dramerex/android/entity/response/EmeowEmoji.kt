package com.dramerex.android.entity.response

/** The cat emoji sets: the tags, and the user's own tag outputs. */
class EmeowEmoji {
    var expressionTag: MutableList<ExpressionTagBean>? = null
    var userExpressionTagOutputs: List<UserExpressionTagOutput>? = null

    /** Whether the user has unlocked the emoji set of a type. */
    class UserExpressionTagOutput {
        var type: String? = null
        var acquire: Boolean? = null
    }

    class ExpressionTagBean {
        var imageUrl: String? = null
    }
}
