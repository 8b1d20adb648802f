/*
 * Builds a focusable popup listing the gift counts 1, 5, 10, 50 and 100. Tapping one reports that
 * count as a string to the listener field and then closes the popup. setup must run before popup
 * is used, and it returns this so calls can chain. The isMerge flag switches only the text colour
 * and the background image.
 */
package app.ui.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.DensityUtils;

import com.dramerex.android.R;

public class GiftNumPopup {
    /**
     * Null until setup runs; each setup call replaces it with a new window.
     */
    public PopupWindow popup;

    /**
     * Read at click time rather than at setup, so it may be set before or after setup; when it is
     * null, a tap just closes the popup.
     */
    public NumberSelectListener listener;

    public GiftNumPopup setup(@NonNull Context context, boolean isMerge) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_room_gift_num, null);

        LinearLayout lGiftNum = (LinearLayout) rootView.findViewById(R.id.l_gift_num);
        TextView tv1 = (TextView) rootView.findViewById(R.id.tv_1);
        TextView tv5 = (TextView) rootView.findViewById(R.id.tv_5);
        TextView tv10 = (TextView) rootView.findViewById(R.id.tv_10);
        TextView tv50 = (TextView) rootView.findViewById(R.id.tv_50);
        TextView tv100 = (TextView) rootView.findViewById(R.id.tv_100);

        popup = new PopupWindow(context);
        popup.setFocusable(true);
        popup.setContentView(rootView);
        // The size is fixed at 72 by 155 dp, converted to pixels, rather than measured from the
        // layout.
        popup.setWidth(DensityUtils.dp2px(72.0f));
        popup.setHeight(DensityUtils.dp2px(155.0f));
        // Together with the focusable flag and the background set below, a tap outside the window
        // dismisses it.
        popup.setOutsideTouchable(true);
        // 设置PopupWindow透明背景后，弹窗响应返回键，返回时会关闭弹窗
        popup.setBackgroundDrawable(new ColorDrawable());

        if (isMerge) {
            tv1.setTextColor(context.getColor(R.color.white));
            tv5.setTextColor(context.getColor(R.color.white));
            tv10.setTextColor(context.getColor(R.color.white));
            tv50.setTextColor(context.getColor(R.color.white));
            tv100.setTextColor(context.getColor(R.color.white));
            lGiftNum.setBackgroundResource(R.mipmap.ic_room_gift_bg_all);
        } else {
            tv1.setTextColor(context.getColor(R.color.textDefault));
            tv5.setTextColor(context.getColor(R.color.textDefault));
            tv10.setTextColor(context.getColor(R.color.textDefault));
            tv50.setTextColor(context.getColor(R.color.textDefault));
            tv100.setTextColor(context.getColor(R.color.textDefault));
            lGiftNum.setBackgroundResource(R.mipmap.ic_room_gift_bg);
        }

        tv1.setOnClickListener(v -> {
            if (listener != null) {
                // The listener gets the count as a String, here "1", before the window closes.
                listener.onNumberSelected("1");
            }
            // Dismisses only while the window is shown; each count below follows the same rule.
            if (popup.isShowing()) {
                popup.dismiss();
            }
        });

        tv5.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNumberSelected("5");
            }
            if (popup.isShowing()) {
                popup.dismiss();
            }
        });

        tv10.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNumberSelected("10");
            }
            if (popup.isShowing()) {
                popup.dismiss();
            }
        });

        tv50.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNumberSelected("50");
            }
            if (popup.isShowing()) {
                popup.dismiss();
            }
        });

        tv100.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNumberSelected("100");
            }
            if (popup.isShowing()) {
                popup.dismiss();
            }
        });

        return this;
    }

    /**
     * Receives the chosen count as a decimal string: one of "1", "5", "10", "50" or "100".
     */
    public interface NumberSelectListener {

        void onNumberSelected(String cnt);
    }
}
