/*
 * Turns a tap on a tag in a TagFlowLayout into a call to the fragment's static onServerTagClick.
 * The fragment and view binding are captured at construction and are passed along with the tapped
 * view, its position and the layout.
 */
package app.become.gsetting;

import android.view.View;

import com.dramerex.android.databinding.FragmentGameSettingStep1Binding;
import com.dramerex.android.feature.become.gsetting.GameSettingStep1Fragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class GameSettingTagLongClickListener implements TagFlowLayout.OnTagClickListener {
    public final GameSettingStep1Fragment fragment;
    public final FragmentGameSettingStep1Binding binding;

    public GameSettingTagLongClickListener(GameSettingStep1Fragment fragment, FragmentGameSettingStep1Binding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final boolean onTagClick(View view, int position, FlowLayout flowLayout) {
        GameSettingStep1Fragment.onServerTagClick(fragment, binding, view, position, flowLayout);
        // Returns true unconditionally, so every tap is reported to the layout as handled.
        return true;
    }
}
