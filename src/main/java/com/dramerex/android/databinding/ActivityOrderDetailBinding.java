/*
 * Binds the activity_order_detail layout to its LinearLayout root and to the buttons, image views,
 * layouts, texts, rating bars, tag container and toolbar inside it. Both inflate overloads pass
 * the new root to bind. bind fetches every child through find in constructor parameter order and
 * throws on the first absent id. It then hands all of the children to the constructor in one call.
 * The constructor only copies its arguments into final fields, so bind and the constructor must
 * list the views in the same order.
 */
package com.dramerex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.lujun.androidtagview.TagContainerLayout;

import com.dramerex.android.R;
import com.dramerex.android.widget.rating.AndRatingBar;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * All fields are public and final and are set once in the constructor, so a new view tree needs a
 * new binding rather than an update to this one.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind fills it by casting the view it receives, so the layout's root
     * element must be a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Fields are grouped by type. This is not the constructor's parameter order.
     */
    @NonNull
    public final Button btnChat;

    /**
     * Declared second among the buttons but passed as the tenth Button argument, after btnTips;
     * btnPay follows it in both places.
     */
    @NonNull
    public final Button btnReview;

    @NonNull
    public final Button btnPay;

    /**
     * From here to btnTips the field order matches the constructor and bind order, which run
     * btnAccept through btnTips straight after btnChat.
     */
    @NonNull
    public final Button btnAccept;

    @NonNull
    public final Button btnDecline;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnStart;

    @NonNull
    public final Button btnFinish;

    @NonNull
    public final Button btnRefund;

    @NonNull
    public final Button btnSellerRefund;

    /**
     * A separate Button from tvTips and layoutTips; each of the three is looked up under its own
     * id.
     */
    @NonNull
    public final Button btnTips;

    /**
     * One of five LinearLayout parameters, together with rootView, container, layoutReview and
     * layoutUserRating; any two of them can trade places in a call and still compile.
     */
    @NonNull
    public final LinearLayout layoutImages;

    /**
     * ivAvatar, ivEpalLevel, ivLegends and orderDetailMenu are plain ImageView, so an icon cannot
     * be passed where a rounded image is expected. Two rounded images, however, can be swapped
     * unnoticed.
     */
    @NonNull
    public final RoundedImageView iv1;

    /**
     * Declared between iv1 and iv2, but the constructor takes it last of the five ivUserRating
     * arguments, right before tvNickname.
     */
    @NonNull
    public final RoundedImageView ivUserRating5;

    /**
     * iv1 to iv5 are consecutive RoundedImageView arguments directly after layoutImages, and bind
     * looks them up in numeric order.
     */
    @NonNull
    public final RoundedImageView iv2;

    @NonNull
    public final RoundedImageView iv3;

    @NonNull
    public final RoundedImageView iv4;

    @NonNull
    public final RoundedImageView iv5;

    /**
     * ivUserRating1 to ivUserRating5 follow ivLegends in both the constructor and bind, so a
     * second run of five rounded images comes straight after the three plain ImageView arguments.
     */
    @NonNull
    public final RoundedImageView ivUserRating1;

    @NonNull
    public final RoundedImageView ivUserRating2;

    @NonNull
    public final RoundedImageView ivUserRating3;

    @NonNull
    public final RoundedImageView ivUserRating4;

    /**
     * Passed right after tvGamePrice, opening the run of layout arguments that ends with
     * layoutUserRating.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout layoutReview;

    @NonNull
    public final LinearLayout layoutUserRating;

    /**
     * layoutScorePlayer and layoutScore are the only two ConstraintLayout arguments and sit side
     * by side in the constructor, so swapping them compiles.
     */
    @NonNull
    public final ConstraintLayout layoutScorePlayer;

    @NonNull
    public final ConstraintLayout layoutScore;

    /**
     * layoutDiscount, layoutPromo and layoutTips are the three RelativeLayout arguments.
     * layoutTips is separated from the other two by layoutReview and the two ConstraintLayouts.
     */
    @NonNull
    public final RelativeLayout layoutDiscount;

    @NonNull
    public final RelativeLayout layoutPromo;

    @NonNull
    public final RelativeLayout layoutTips;

    /**
     * The thirty-nine texts are all TextView; the compiler cannot catch two of them passed in each
     * other's place.
     */
    @NonNull
    public final TextView tvNickname;

    /**
     * Declared second among the texts but passed third in the second run, after tvDiscountPrice
     * and tvDiscountOff.
     */
    @NonNull
    public final TextView tvVipDiscountOff;

    @NonNull
    public final TextView tvSVipDiscountOff;

    @NonNull
    public final TextView tvDiscountGetRounds;

    @NonNull
    public final TextView tvPromotPrice;

    @NonNull
    public final TextView tvTipsPrice;

    @NonNull
    public final TextView tvFinalRounds;

    @NonNull
    public final TextView tvFinalPrice;

    @NonNull
    public final TextView tvUnpaidPrice;

    @NonNull
    public final TextView tvOrderStatus;

    @NonNull
    public final TextView tvTips;

    /**
     * Declared among the later texts, between tvTips and tvOrderNo, but passed in the first run
     * right after tvNickname.
     */
    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvOrderNo;

    @NonNull
    public final TextView tvCreateTime;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvResponseScore;

    @NonNull
    public final TextView tvFriendlyScore;

    @NonNull
    public final TextView tvTechScore;

    @NonNull
    public final TextView tvExperienceScore;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvScoreUserRating;

    @NonNull
    public final TextView tvContentUserRating;

    /**
     * Declared between tvContentUserRating and tvScorePlayerHint, but passed in the first run
     * after tvGameName.
     */
    @NonNull
    public final TextView tvServiceName;

    @NonNull
    public final TextView tvScorePlayerHint;

    @NonNull
    public final TextView tvOrderNoLabel;

    @NonNull
    public final TextView tvCreateTimeLabel;

    @NonNull
    public final TextView tvPriceLabel;

    @NonNull
    public final TextView tvTotalLabel;

    @NonNull
    public final TextView tvDiscountLabel;

    @NonNull
    public final TextView tvPromoLabel;

    @NonNull
    public final TextView tvTipsLabel;

    @NonNull
    public final TextView tvReviewLabel;

    @NonNull
    public final TextView tvUserRatingLabel;

    /**
     * Declared near the end of the texts but passed in the first run after tvServiceName;
     * tvOrgPrice, tvNum and tvGamePrice follow it there as well.
     */
    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvOrgPrice;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvGamePrice;

    /**
     * Opens the second run of text arguments right after ratingBarUserRating, with tvDiscountOff
     * next. The remaining texts then follow in field order from tvVipDiscountOff, skipping those
     * already passed in the first run.
     */
    @NonNull
    public final TextView tvDiscountPrice;

    @NonNull
    public final TextView tvDiscountOff;

    /**
     * The two AndRatingBar arguments are adjacent and share one type, so only their order in bind
     * keeps each on its own field.
     */
    @NonNull
    public final AndRatingBar ratingBarUser;

    @NonNull
    public final AndRatingBar ratingBarUserRating;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivEpalLevel;

    @NonNull
    public final ImageView ivLegends;

    @NonNull
    public final ImageView orderDetailMenu;

    /**
     * The only TagContainerLayout argument, so a value passed in the wrong place here is rejected
     * by the compiler.
     */
    @NonNull
    public final TagContainerLayout orderCommentTag;

    /**
     * Likewise the only Toolbar argument; it is passed between orderDetailMenu and ratingBarUser.
     */
    @NonNull
    public final Toolbar orderDetailToolbar;

    /**
     * Parameter order is not field order. ivAvatar, ivEpalLevel and ivLegends sit between iv5 and
     * ivUserRating1, and orderDetailMenu comes after orderCommentTag. tvDiscountPrice onward
     * follow ratingBarUserRating rather than tvGamePrice. Because most neighbours share a type, a
     * call with the order wrong still compiles and binds views to the wrong fields.
     */
    public ActivityOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnChat,
                                      @NonNull Button btnAccept, @NonNull Button btnDecline,
                                      @NonNull Button btnCancel, @NonNull Button btnStart,
                                      @NonNull Button btnFinish, @NonNull Button btnRefund,
                                      @NonNull Button btnSellerRefund, @NonNull Button btnTips,
                                      @NonNull Button btnReview, @NonNull Button btnPay,
                                      @NonNull LinearLayout layoutImages,
                                      @NonNull RoundedImageView iv1,
                                      @NonNull RoundedImageView iv2,
                                      @NonNull RoundedImageView iv3,
                                      @NonNull RoundedImageView iv4,
                                      @NonNull RoundedImageView iv5,
                                      @NonNull ImageView ivAvatar, @NonNull ImageView ivEpalLevel,
                                      @NonNull ImageView ivLegends,
                                      @NonNull RoundedImageView ivUserRating1,
                                      @NonNull RoundedImageView ivUserRating2,
                                      @NonNull RoundedImageView ivUserRating3,
                                      @NonNull RoundedImageView ivUserRating4,
                                      @NonNull RoundedImageView ivUserRating5,
                                      @NonNull TextView tvNickname, @NonNull TextView tvGameName,
                                      @NonNull TextView tvServiceName, @NonNull TextView tvStartTime,
                                      @NonNull TextView tvOrgPrice, @NonNull TextView tvNum,
                                      @NonNull TextView tvGamePrice, @NonNull LinearLayout container,
                                      @NonNull RelativeLayout layoutDiscount,
                                      @NonNull RelativeLayout layoutPromo,
                                      @NonNull LinearLayout layoutReview,
                                      @NonNull ConstraintLayout layoutScorePlayer,
                                      @NonNull ConstraintLayout layoutScore,
                                      @NonNull RelativeLayout layoutTips,
                                      @NonNull LinearLayout layoutUserRating,
                                      @NonNull TagContainerLayout orderCommentTag,
                                      @NonNull ImageView orderDetailMenu, @NonNull Toolbar orderDetailToolbar,
                                      @NonNull AndRatingBar ratingBarUser,
                                      @NonNull AndRatingBar ratingBarUserRating,
                                      @NonNull TextView tvDiscountPrice, @NonNull TextView tvDiscountOff,
                                      @NonNull TextView tvVipDiscountOff, @NonNull TextView tvSVipDiscountOff,
                                      @NonNull TextView tvDiscountGetRounds, @NonNull TextView tvPromotPrice,
                                      @NonNull TextView tvTipsPrice, @NonNull TextView tvFinalRounds,
                                      @NonNull TextView tvFinalPrice, @NonNull TextView tvUnpaidPrice,
                                      @NonNull TextView tvOrderStatus, @NonNull TextView tvTips,
                                      @NonNull TextView tvOrderNo, @NonNull TextView tvCreateTime,
                                      @NonNull TextView tvScore, @NonNull TextView tvResponseScore,
                                      @NonNull TextView tvFriendlyScore, @NonNull TextView tvTechScore,
                                      @NonNull TextView tvExperienceScore, @NonNull TextView tvContent,
                                      @NonNull TextView tvScoreUserRating, @NonNull TextView tvContentUserRating,
                                      @NonNull TextView tvScorePlayerHint, @NonNull TextView tvOrderNoLabel,
                                      @NonNull TextView tvCreateTimeLabel, @NonNull TextView tvPriceLabel,
                                      @NonNull TextView tvTotalLabel, @NonNull TextView tvDiscountLabel,
                                      @NonNull TextView tvPromoLabel, @NonNull TextView tvTipsLabel,
                                      @NonNull TextView tvReviewLabel, @NonNull TextView tvUserRatingLabel) {
        // Every final field must be assigned exactly once here or the class does not compile.
        // Adding a view therefore means adding a field, a parameter and an assignment together,
        // plus the matching lookup and argument in bind.
        this.rootView = rootView;
        this.btnChat = btnChat;
        this.btnAccept = btnAccept;
        this.btnDecline = btnDecline;
        this.btnCancel = btnCancel;
        this.btnStart = btnStart;
        this.btnFinish = btnFinish;
        this.btnRefund = btnRefund;
        this.btnSellerRefund = btnSellerRefund;
        this.btnTips = btnTips;
        this.btnReview = btnReview;
        this.btnPay = btnPay;
        this.layoutImages = layoutImages;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.iv3 = iv3;
        this.iv4 = iv4;
        this.iv5 = iv5;
        this.ivAvatar = ivAvatar;
        this.ivEpalLevel = ivEpalLevel;
        this.ivLegends = ivLegends;
        this.ivUserRating1 = ivUserRating1;
        this.ivUserRating2 = ivUserRating2;
        this.ivUserRating3 = ivUserRating3;
        this.ivUserRating4 = ivUserRating4;
        this.ivUserRating5 = ivUserRating5;
        // tvNickname to tvGamePrice arrive before the layouts and tvDiscountPrice onward after the
        // rating bars, so the texts come in two separate runs.
        this.tvNickname = tvNickname;
        this.tvGameName = tvGameName;
        this.tvServiceName = tvServiceName;
        this.tvStartTime = tvStartTime;
        this.tvOrgPrice = tvOrgPrice;
        this.tvNum = tvNum;
        this.tvGamePrice = tvGamePrice;
        this.container = container;
        this.layoutDiscount = layoutDiscount;
        this.layoutPromo = layoutPromo;
        this.layoutReview = layoutReview;
        this.layoutScorePlayer = layoutScorePlayer;
        this.layoutScore = layoutScore;
        this.layoutTips = layoutTips;
        this.layoutUserRating = layoutUserRating;
        this.orderCommentTag = orderCommentTag;
        this.orderDetailMenu = orderDetailMenu;
        this.orderDetailToolbar = orderDetailToolbar;
        this.ratingBarUser = ratingBarUser;
        this.ratingBarUserRating = ratingBarUserRating;
        this.tvDiscountPrice = tvDiscountPrice;
        this.tvDiscountOff = tvDiscountOff;
        this.tvVipDiscountOff = tvVipDiscountOff;
        this.tvSVipDiscountOff = tvSVipDiscountOff;
        this.tvDiscountGetRounds = tvDiscountGetRounds;
        this.tvPromotPrice = tvPromotPrice;
        this.tvTipsPrice = tvTipsPrice;
        this.tvFinalRounds = tvFinalRounds;
        this.tvFinalPrice = tvFinalPrice;
        this.tvUnpaidPrice = tvUnpaidPrice;
        this.tvOrderStatus = tvOrderStatus;
        this.tvTips = tvTips;
        this.tvOrderNo = tvOrderNo;
        this.tvCreateTime = tvCreateTime;
        this.tvScore = tvScore;
        this.tvResponseScore = tvResponseScore;
        this.tvFriendlyScore = tvFriendlyScore;
        this.tvTechScore = tvTechScore;
        this.tvExperienceScore = tvExperienceScore;
        this.tvContent = tvContent;
        this.tvScoreUserRating = tvScoreUserRating;
        this.tvContentUserRating = tvContentUserRating;
        this.tvScorePlayerHint = tvScorePlayerHint;
        this.tvOrderNoLabel = tvOrderNoLabel;
        this.tvCreateTimeLabel = tvCreateTimeLabel;
        this.tvPriceLabel = tvPriceLabel;
        this.tvTotalLabel = tvTotalLabel;
        this.tvDiscountLabel = tvDiscountLabel;
        this.tvPromoLabel = tvPromoLabel;
        this.tvTipsLabel = tvTipsLabel;
        this.tvReviewLabel = tvReviewLabel;
        this.tvUserRatingLabel = tvUserRatingLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same LinearLayout on every call: the one bind cast from its argument.
        return rootView;
    }

    /**
     * Delegates with no parent and attachToParent false, so both paths share one lookup and check.
     */
    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot is fixed at false so the inflater always returns the layout's own root; a
        // given parent only supplies layout parameters for it.
        View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it. Because
        // attaching happens before bind, a view that is absent still leaves the root added to
        // parent when bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves all seventy-seven children before constructing anything, so a failure partway
     * leaves no binding and discards the views already found.
     */
    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
        // Lookups run in constructor order. If btnChat and tvUserRatingLabel were both absent, the
        // exception would name btnChat and no later lookup would run.
        Button btnChat = find(rootView, R.id.btnChat);
        Button btnAccept = find(rootView, R.id.btnAccept);
        Button btnDecline = find(rootView, R.id.btnDecline);
        Button btnCancel = find(rootView, R.id.btnCancel);
        Button btnStart = find(rootView, R.id.btnStart);
        Button btnFinish = find(rootView, R.id.btnFinish);
        Button btnRefund = find(rootView, R.id.btnRefund);
        Button btnSellerRefund = find(rootView, R.id.btnSellerRefund);
        Button btnTips = find(rootView, R.id.btnTips);
        Button btnReview = find(rootView, R.id.btnReview);
        Button btnPay = find(rootView, R.id.btnPay);
        // Looked up between the buttons and iv1, matching its argument slot.
        LinearLayout layoutImages = find(rootView, R.id.layoutImages);
        RoundedImageView iv1 = find(rootView, R.id.iv1);
        RoundedImageView iv2 = find(rootView, R.id.iv2);
        RoundedImageView iv3 = find(rootView, R.id.iv3);
        RoundedImageView iv4 = find(rootView, R.id.iv4);
        RoundedImageView iv5 = find(rootView, R.id.iv5);
        // Found between iv5 and ivUserRating1 to match their place in the constructor, not their
        // place among the fields.
        ImageView ivAvatar = find(rootView, R.id.ivAvatar);
        ImageView ivEpalLevel = find(rootView, R.id.ivEpalLevel);
        ImageView ivLegends = find(rootView, R.id.ivLegends);
        RoundedImageView ivUserRating1 = find(rootView, R.id.ivUserRating1);
        RoundedImageView ivUserRating2 = find(rootView, R.id.ivUserRating2);
        RoundedImageView ivUserRating3 = find(rootView, R.id.ivUserRating3);
        RoundedImageView ivUserRating4 = find(rootView, R.id.ivUserRating4);
        RoundedImageView ivUserRating5 = find(rootView, R.id.ivUserRating5);
        // First run of texts. The second run starts at tvDiscountPrice, once the layouts,
        // orderCommentTag, orderDetailMenu, orderDetailToolbar and the rating bars are found.
        TextView tvNickname = find(rootView, R.id.tvNickname);
        TextView tvGameName = find(rootView, R.id.tvGameName);
        TextView tvServiceName = find(rootView, R.id.tvServiceName);
        TextView tvStartTime = find(rootView, R.id.tvStartTime);
        TextView tvOrgPrice = find(rootView, R.id.tvOrgPrice);
        TextView tvNum = find(rootView, R.id.tvNum);
        TextView tvGamePrice = find(rootView, R.id.tvGamePrice);
        // The declared type of each local picks the checked cast for its view. A layout whose
        // element type differs from, say, the RelativeLayout expected for layoutDiscount fails
        // with ClassCastException here.
        LinearLayout container = find(rootView, R.id.container);
        RelativeLayout layoutDiscount = find(rootView, R.id.layoutDiscount);
        RelativeLayout layoutPromo = find(rootView, R.id.layoutPromo);
        LinearLayout layoutReview = find(rootView, R.id.layoutReview);
        ConstraintLayout layoutScorePlayer = find(rootView, R.id.layoutScorePlayer);
        ConstraintLayout layoutScore = find(rootView, R.id.layoutScore);
        RelativeLayout layoutTips = find(rootView, R.id.layoutTips);
        LinearLayout layoutUserRating = find(rootView, R.id.layoutUserRating);
        TagContainerLayout orderCommentTag = find(rootView, R.id.orderCommentTag);
        ImageView orderDetailMenu = find(rootView, R.id.orderDetailMenu);
        Toolbar orderDetailToolbar = find(rootView, R.id.orderDetailToolbar);
        AndRatingBar ratingBarUser = find(rootView, R.id.ratingBarUser);
        AndRatingBar ratingBarUserRating = find(rootView, R.id.ratingBarUserRating);
        TextView tvDiscountPrice = find(rootView, R.id.tvDiscountPrice);
        TextView tvDiscountOff = find(rootView, R.id.tvDiscountOff);
        TextView tvVipDiscountOff = find(rootView, R.id.tvVipDiscountOff);
        TextView tvSVipDiscountOff = find(rootView, R.id.tvSVipDiscountOff);
        TextView tvDiscountGetRounds = find(rootView, R.id.tvDiscountGetRounds);
        TextView tvPromotPrice = find(rootView, R.id.tvPromotPrice);
        TextView tvTipsPrice = find(rootView, R.id.tvTipsPrice);
        TextView tvFinalRounds = find(rootView, R.id.tvFinalRounds);
        TextView tvFinalPrice = find(rootView, R.id.tvFinalPrice);
        TextView tvUnpaidPrice = find(rootView, R.id.tvUnpaidPrice);
        TextView tvOrderStatus = find(rootView, R.id.tvOrderStatus);
        TextView tvTips = find(rootView, R.id.tvTips);
        TextView tvOrderNo = find(rootView, R.id.tvOrderNo);
        TextView tvCreateTime = find(rootView, R.id.tvCreateTime);
        TextView tvScore = find(rootView, R.id.tvScore);
        TextView tvResponseScore = find(rootView, R.id.tvResponseScore);
        TextView tvFriendlyScore = find(rootView, R.id.tvFriendlyScore);
        TextView tvTechScore = find(rootView, R.id.tvTechScore);
        TextView tvExperienceScore = find(rootView, R.id.tvExperienceScore);
        TextView tvContent = find(rootView, R.id.tvContent);
        TextView tvScoreUserRating = find(rootView, R.id.tvScoreUserRating);
        TextView tvContentUserRating = find(rootView, R.id.tvContentUserRating);
        TextView tvScorePlayerHint = find(rootView, R.id.tvScorePlayerHint);
        TextView tvOrderNoLabel = find(rootView, R.id.tvOrderNoLabel);
        TextView tvCreateTimeLabel = find(rootView, R.id.tvCreateTimeLabel);
        TextView tvPriceLabel = find(rootView, R.id.tvPriceLabel);
        TextView tvTotalLabel = find(rootView, R.id.tvTotalLabel);
        TextView tvDiscountLabel = find(rootView, R.id.tvDiscountLabel);
        TextView tvPromoLabel = find(rootView, R.id.tvPromoLabel);
        TextView tvTipsLabel = find(rootView, R.id.tvTipsLabel);
        TextView tvReviewLabel = find(rootView, R.id.tvReviewLabel);
        TextView tvUserRatingLabel = find(rootView, R.id.tvUserRatingLabel);
        // The root is cast only after every lookup has succeeded, so a root of the wrong type
        // surfaces as ClassCastException rather than as a missing-view error.
        return new ActivityOrderDetailBinding((LinearLayout) rootView, btnChat, btnAccept,
                btnDecline, btnCancel, btnStart, btnFinish, btnRefund, btnSellerRefund, btnTips,
                btnReview, btnPay, layoutImages, iv1, iv2, iv3, iv4, iv5, ivAvatar, ivEpalLevel,
                ivLegends, ivUserRating1, ivUserRating2, ivUserRating3, ivUserRating4,
                ivUserRating5, tvNickname, tvGameName, tvServiceName, tvStartTime, tvOrgPrice,
                tvNum, tvGamePrice, container, layoutDiscount, layoutPromo, layoutReview,
                layoutScorePlayer, layoutScore, layoutTips, layoutUserRating, orderCommentTag,
                orderDetailMenu, orderDetailToolbar, ratingBarUser, ratingBarUserRating,
                tvDiscountPrice, tvDiscountOff, tvVipDiscountOff, tvSVipDiscountOff,
                tvDiscountGetRounds, tvPromotPrice, tvTipsPrice, tvFinalRounds, tvFinalPrice,
                tvUnpaidPrice, tvOrderStatus, tvTips, tvOrderNo, tvCreateTime, tvScore,
                tvResponseScore, tvFriendlyScore, tvTechScore, tvExperienceScore, tvContent,
                tvScoreUserRating, tvContentUserRating, tvScorePlayerHint, tvOrderNoLabel,
                tvCreateTimeLabel, tvPriceLabel, tvTotalLabel, tvDiscountLabel, tvPromoLabel,
                tvTipsLabel, tvReviewLabel, tvUserRatingLabel);
    }

    /**
     * Shared by every lookup in bind. It throws NullPointerException with the resource name when
     * the id is not in the tree under rootView, and otherwise returns the view without checking
     * its type.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/entry form for the
            // message.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
