/*
 * Builds a full-width popup that shows one string resource and has a close icon. setup must run
 * before toggle, which shows the popup below an anchor or dismisses it if it is already visible.
 */
package app.ui.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.dramerex.android.R;

public class TipsPopup {

    public PopupWindow popup;

    public TipsPopup setup(@NonNull Context context, @StringRes int textRes) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_tips, null);

        popup = new PopupWindow(context);
        popup.setFocusable(true);
        popup.setContentView(rootView);
        popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // With the background set below, a tap outside the popup also closes it.
        popup.setOutsideTouchable(true);
        // 设置PopupWindow透明背景后，弹窗响应返回键，返回时会关闭弹窗
        popup.setBackgroundDrawable(new ColorDrawable());

        TextView tvContent = rootView.findViewById(R.id.tvContent);
        tvContent.setText(textRes);

        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        return this;
    }

    public void toggle(View anchor, int xoff, int yoff) {
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            // Offsets are in pixels from the anchor's bottom-left corner; calling toggle again
            // while the popup is showing closes it instead.
            popup.showAsDropDown(anchor, xoff, yoff);
        }
    }
}
