/*
 * Inflates a header layout with a LinearLayout root and keeps typed references to its fifteen
 * child views: three images and a container for the last contributor, their name and tip texts,
 * and a countdown made of a label plus day, hour, minute and second values, each paired with its
 * own unit text. The static inflate method builds the view tree unattached, then looks up each
 * required child in a fixed order. The constructor only stores what it is handed, and getRoot
 * returns the inflated root. If any child is absent, inflate throws before a binding exists, so a
 * caller never gets a binding with null fields from this path.
 */
package com.dramerex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dramerex.android.R;

public final class HeaderContributionBoardListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView lastContributorHead;

    @NonNull
    public final ImageView lastContributorVipFlag;

    @NonNull
    public final ImageView lastContributorVipHead;

    @NonNull
    public final LinearLayout lastContributorLayout;

    @NonNull
    public final TextView nextResetIn;

    @NonNull
    public final TextView nextResetInDay;

    @NonNull
    public final TextView nextResetInDayUnit;

    @NonNull
    public final TextView nextResetInHour;

    @NonNull
    public final TextView nextResetInHourUnit;

    @NonNull
    public final TextView nextResetInMinute;

    @NonNull
    public final TextView nextResetInMinuteUnit;

    @NonNull
    public final TextView nextResetInSecond;

    @NonNull
    public final TextView nextResetInSecondUnit;

    @NonNull
    public final TextView lastContributorName;

    @NonNull
    public final TextView lastContributorTip;

    /**
     * Takes the root and the fifteen child views in the same order inflate finds them; swapping
     * two arguments of the same type, such as a value and its unit text, would still compile and
     * bind the wrong view.
     */
    public HeaderContributionBoardListBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView lastContributorHead, @NonNull ImageView lastContributorVipFlag,
            @NonNull ImageView lastContributorVipHead, @NonNull LinearLayout lastContributorLayout,
            @NonNull TextView nextResetIn, @NonNull TextView nextResetInDay,
            @NonNull TextView nextResetInDayUnit, @NonNull TextView nextResetInHour,
            @NonNull TextView nextResetInHourUnit, @NonNull TextView nextResetInMinute,
            @NonNull TextView nextResetInMinuteUnit, @NonNull TextView nextResetInSecond,
            @NonNull TextView nextResetInSecondUnit, @NonNull TextView lastContributorName,
            @NonNull TextView lastContributorTip) {
        this.rootView = rootView;
        this.lastContributorHead = lastContributorHead;
        this.lastContributorVipFlag = lastContributorVipFlag;
        this.lastContributorVipHead = lastContributorVipHead;
        this.lastContributorLayout = lastContributorLayout;
        this.nextResetIn = nextResetIn;
        this.nextResetInDay = nextResetInDay;
        this.nextResetInDayUnit = nextResetInDayUnit;
        this.nextResetInHour = nextResetInHour;
        this.nextResetInHourUnit = nextResetInHourUnit;
        this.nextResetInMinute = nextResetInMinute;
        this.nextResetInMinuteUnit = nextResetInMinuteUnit;
        this.nextResetInSecond = nextResetInSecond;
        this.nextResetInSecondUnit = nextResetInSecondUnit;
        this.lastContributorName = lastContributorName;
        this.lastContributorTip = lastContributorTip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderContributionBoardListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means no parent generates LayoutParams, so layout attributes on
        // the XML root are not applied and the caller must add the returned root to a container
        // itself.
        View rootView = inflater.inflate(R.layout.header_contribution_board_list, null, false);
        // Breaks out on the first missing view and reports its resource name.
        int id;
        missingId: {
            // Lookups stop at the first miss; if both this image and a later view were absent,
            // only this image's ID would be reported.
            id = R.id.iv_last_contributor_head;
            ImageView lastContributorHead = rootView.findViewById(id);
            if (lastContributorHead == null) {
                break missingId;
            }

            id = R.id.iv_last_contributor_vip_flag;
            ImageView lastContributorVipFlag = rootView.findViewById(id);
            if (lastContributorVipFlag == null) {
                break missingId;
            }

            id = R.id.iv_last_contributor_vip_head;
            ImageView lastContributorVipHead = rootView.findViewById(id);
            if (lastContributorVipHead == null) {
                break missingId;
            }

            id = R.id.l_last_contributor;
            LinearLayout lastContributorLayout = rootView.findViewById(id);
            if (lastContributorLayout == null) {
                break missingId;
            }

            // The countdown views start here: a standalone text first, then four value and unit
            // pairs from days down to seconds, each pair checked value first and unit second.
            id = R.id.next_reset_in;
            TextView nextResetIn = rootView.findViewById(id);
            if (nextResetIn == null) {
                break missingId;
            }

            id = R.id.next_reset_in_day;
            TextView nextResetInDay = rootView.findViewById(id);
            if (nextResetInDay == null) {
                break missingId;
            }

            id = R.id.next_reset_in_day_unit;
            TextView nextResetInDayUnit = rootView.findViewById(id);
            if (nextResetInDayUnit == null) {
                break missingId;
            }

            id = R.id.next_reset_in_h;
            TextView nextResetInHour = rootView.findViewById(id);
            if (nextResetInHour == null) {
                break missingId;
            }

            id = R.id.next_reset_in_h_unit;
            TextView nextResetInHourUnit = rootView.findViewById(id);
            if (nextResetInHourUnit == null) {
                break missingId;
            }

            id = R.id.next_reset_in_m;
            TextView nextResetInMinute = rootView.findViewById(id);
            if (nextResetInMinute == null) {
                break missingId;
            }

            id = R.id.next_reset_in_m_unit;
            TextView nextResetInMinuteUnit = rootView.findViewById(id);
            if (nextResetInMinuteUnit == null) {
                break missingId;
            }

            id = R.id.next_reset_in_s;
            TextView nextResetInSecond = rootView.findViewById(id);
            if (nextResetInSecond == null) {
                break missingId;
            }

            id = R.id.next_reset_in_s_unit;
            TextView nextResetInSecondUnit = rootView.findViewById(id);
            if (nextResetInSecondUnit == null) {
                break missingId;
            }

            id = R.id.tv_last_contributor_name;
            TextView lastContributorName = rootView.findViewById(id);
            if (lastContributorName == null) {
                break missingId;
            }

            id = R.id.tv_last_contributor_tip;
            TextView lastContributorTip = rootView.findViewById(id);
            if (lastContributorTip == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups return non-null; the cast assumes the
            // layout's root element is a LinearLayout and throws ClassCastException otherwise.
            return new HeaderContributionBoardListBinding((LinearLayout) rootView,
                    lastContributorHead, lastContributorVipFlag, lastContributorVipHead,
                    lastContributorLayout, nextResetIn, nextResetInDay, nextResetInDayUnit,
                    nextResetInHour, nextResetInHourUnit, nextResetInMinute, nextResetInMinuteUnit,
                    nextResetInSecond, nextResetInSecondUnit, lastContributorName,
                    lastContributorTip);
        }
        // getResourceName turns the numeric ID into its package-qualified name, so the message
        // shows which view is missing rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException to report the missing view, and no partial binding reaches
        // the caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
