/*
 * Forwards each tag click to the listener that handler.getOnTagRemoved2() returns at that moment,
 * and reports the click as handled by returning true whatever that listener returns.
 */
package app.ui.filter;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class TagItemLongClickListener implements TagFlowLayout.OnTagClickListener {
    public final FilterPopup handler;

    public TagItemLongClickListener(FilterPopup handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final boolean onTagClick(View view, int position, FlowLayout parent) {
        handler.getOnTagRemoved2().onTagClick(view, position, parent);
        return true;
    }
}
