/*
 * Pushes a page of customer rows into CustomerManagementFragment's adapter. A refresh replaces the
 * list and an append adds to it. In select-friend mode for the "regular" type, a refresh also
 * relabels the host activity's third tab. The caller passes the page's load state through loadEnd
 * and refresh.
 */
package app.feature.customer.list;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.merchant.integral.base.MerchantIntegralBaseView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dramerex.android.R;
import com.dramerex.android.feature.explore.knight.select.SelectFriendActivity;
import com.dramerex.android.feature.merchant.customer.CustomerManagementFragment;
import com.google.android.material.tabs.TabLayout;


import java.util.List;
import java.util.Objects;

public final class CustomerListUpdateKt {
    public static void updateCustomerList(MerchantIntegralBaseView merchantIntegralBaseView, List list, boolean loadEnd, boolean refresh) {
        // The cast fails with ClassCastException for any other MerchantIntegralBaseView, so
        // callers must pass this fragment.
        CustomerManagementFragment customerManagementFragment = (CustomerManagementFragment) merchantIntegralBaseView;
        View view = customerManagementFragment.emptyView;
        // The empty view is attached on every call, so a refresh with an empty list shows it.
        if (view != null) {
            customerManagementFragment.getAdapter().setEmptyView(view);
        }
        BaseQuickAdapter adapter = customerManagementFragment.getAdapter();
        if (refresh) {
            adapter.setList(list);
            // Only the select-friend screen for regular customers relabels a tab, and only inside
            // SelectFriendActivity.
            if (Objects.equals(customerManagementFragment.customerType, "regular") && customerManagementFragment.isSelectFriend) {
                FragmentActivity activity = customerManagementFragment.getActivity();
                if (activity != null && (activity instanceof SelectFriendActivity)) {
                    SelectFriendActivity selectFriendActivity = (SelectFriendActivity) activity;
                    // Index 2 is the third tab; getTabAt returns null if the layout has fewer
                    // tabs, which is why the next line checks it.
                    TabLayout.Tab tabAt = selectFriendActivity.getBinding().selectFriendTabLayout.getTabAt(2);
                    if (tabAt != null) {
                        tabAt.setText(selectFriendActivity.getString(R.string.regulars));
                    }
                }
            }
        } else {
            // A page that is not a refresh is appended, and the pending load-more request is
            // marked complete.
            adapter.addData(list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // loadEnd is applied after either branch, so one call can both fill the list and stop
        // further load-more requests.
        if (loadEnd) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }
}
