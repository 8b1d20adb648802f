// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: told the index of each
// guide page as it is shown.
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {

    void onPageChanged(int page);
}
