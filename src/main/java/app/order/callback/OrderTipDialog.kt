/*
 * Lets the user choose a tip from three preset tiles or type an amount, and shows it against the
 * wallet balance. populate() keeps the balance, shows the dialog and wires the tiles, the input
 * field and the submit button. selectTip() and the field's text watcher both write tipLevel and
 * then call updateBalanceState(), which checks tipLevel against the balance to set the balance
 * color and the submit label and state. Submit passes the current tipLevel to the listener.
 */
package app.order.callback

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import androidx.core.view.isVisible
import app.ext.disableButton
import app.ext.enableButton
import app.helper.KeyboardHelper
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogOrderTipBinding
import com.dramerex.android.entity.response.Wallet
import com.jakewharton.rxbinding3.view.clicks
import java.math.BigDecimal

class OrderTipDialog(context: Context) : BindingDialog<DialogOrderTipBinding>(context, DialogOrderTipBinding::inflate) {

    /**
     * The tip in whole units. A value of 0 means nothing is chosen, and it leaves submit disabled
     * while the balance covers it.
     */
    var tipLevel: Int = 0
    /**
     * The wallet balance in cents.
     */
    var balance: Long = 0L
    interface OnTipSelectedListener {
        fun onTipSelected(tipLevel: Int)
    }

    fun populate(wallet: Wallet, listener: OnTipSelectedListener) {
        balance = wallet.balance
        with(create()) {
            setGravity(Gravity.CENTER)
            setWidthRatio(0.8)
            setBackgroundColor(R.color.color_FFFFFF_and_302F3D)
            setCornerRadius(8)
            setDismissOnClick(R.id.ivClose)
            arrayOf(binding.btnSubmit, binding.layoutBuff1, binding.layoutBuff2, binding.layoutBuff3).forEach { view ->
                view?.clicks()?.subscribe({
                    when (view) {
                        // Submit sends tipLevel even when its label reads recharge, so the
                        // listener has to tell the two cases apart.
                        binding.btnSubmit -> listener.onTipSelected(tipLevel)
                        binding.layoutBuff1 -> selectTip(1)
                        binding.layoutBuff2 -> selectTip(2)
                        binding.layoutBuff3 -> selectTip(3)
                    }
                }, ClickErrorLogger)
            }
            // Balance is stored in cents
            binding.tvBalance.text = BigDecimal(balance).divide(BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN).toString()
            binding.etBuff.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val tip = s.toString()
                    // The watcher acts only while the field has focus. selectTip() clears focus
                    // before it empties the field, so that clearing does not undo the preset
                    // tipLevel.
                    if (binding.etBuff.hasFocus()) {
                        try {
                            tipLevel = when {
                                tip.isEmpty() -> 0
                                // A leading zero empties the field, so "05" sets tipLevel to 0.
                                // The setText call runs this watcher again with empty text, which
                                // also gives 0.
                                tip.isNotEmpty() && tip.startsWith("0") -> {
                                    binding.etBuff.setText("")
                                    0
                                }
                                // Text too large for an Int, such as "99999999999", makes toInt
                                // throw, and the catch below sets the tip to 0 and clears the
                                // field.
                                tip.isNotEmpty() -> tip.toInt()
                                else -> 0
                            }
                        } catch (e: Exception) {
                            tipLevel = 0
                            binding.etBuff.setText("")
                        }
                        updateBalanceState()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
            // Focusing the field deselects every tile through selectTip(0), which sets tipLevel to
            // 0 until a number is typed.
            binding.etBuff.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    selectTip(0)
                } else {
                    KeyboardHelper.hideKeyboard(v)
                }
            }
            show()
        }
        // This runs after show(), so the dialog opens with the first tile already selected.
        selectTip(1)
    }

    /**
     * Clears all three highlights, then marks only the chosen tile. Type 0 or any other value
     * leaves no tile marked and sets tipLevel to 0.
     */
    fun selectTip(type: Int) {
        with(binding) {
            ivBuff1.setBackgroundResource(R.color.transparent)
            ivBuff2.setBackgroundResource(R.color.transparent)
            ivBuff3.setBackgroundResource(R.color.transparent)
            ivBuffChecked1.isVisible = false
            ivBuffChecked2.isVisible = false
            ivBuffChecked3.isVisible = false
            when (type) {
                1 -> {
                    binding.etBuff.clearFocus()
                    etBuff.setText(null)
                    tipLevel = 1
                    ivBuff1.setBackgroundResource(R.drawable.shape_7041e6_r_8)
                    ivBuffChecked1.isVisible = true
                }
                2 -> {
                    binding.etBuff.clearFocus()
                    etBuff.setText(null)
                    tipLevel = 2
                    ivBuff2.setBackgroundResource(R.drawable.shape_7041e6_r_8)
                    ivBuffChecked2.isVisible = true
                }
                3 -> {
                    binding.etBuff.clearFocus()
                    etBuff.setText(null)
                    // The third tile stands for a tip of 5, not 3.
                    tipLevel = 5
                    ivBuff3.setBackgroundResource(R.drawable.shape_7041e6_r_8)
                    ivBuffChecked3.isVisible = true
                }
                else -> tipLevel = 0
            }
        }
        updateBalanceState()
    }

    fun updateBalanceState() {
        with(binding) {
            tvBalance.text = BigDecimal(balance).divide(BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN).toString()
            // balance / 100 is Long division, so cents are dropped: with a balance of 499 it gives
            // 4, and a tip of 5 shows the recharge state.
            if (tipLevel > (balance / 100)) {
                tvBalance.setTextColor(context.getColor(R.color.wrong_color))
                btnSubmit.text = context.getString(R.string.recharge)
                // Submit stays enabled in the recharge state so the listener can still be reached.
                btnSubmit.enableButton()
            } else {
                tvBalance.setTextColor(context.getColor(R.color.textDefault))
                btnSubmit.text = context.getString(R.string.tip)
                if (tipLevel > 0) {
                    binding.btnSubmit.enableButton()
                } else {
                    binding.btnSubmit.disableButton()
                }
            }
        }
    }
}
