/*
 * Lets a caller be notified with the EmeowEmoji.ExpressionTagBean that was selected.
 */
package app.message.detail.listener

import com.dramerex.android.entity.response.EmeowEmoji

interface OnExpressionSelectListener {
    fun onExpressionSelected(expressionTagBean: EmeowEmoji.ExpressionTagBean)
}
