package com.dramerex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.lujun.androidtagview.TagContainerLayout;

import com.dramerex.android.widget.rating.AndRatingBar;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Order detail screen bound under a LinearLayout root with 77 child views: eleven buttons, ten
 * rounded images, four icons, thirty-nine texts, two rating bars, a tag container, a toolbar and
 * nine layouts.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Within each group, fields are declared in string order of their names, so button10 and
     * button11 sit before button2. This is not the constructor's parameter order.
     */
    @NonNull
    public final Button button1;

    @NonNull
    public final Button button10;

    @NonNull
    public final Button button11;

    @NonNull
    public final Button button2;

    @NonNull
    public final Button button3;

    @NonNull
    public final Button button4;

    @NonNull
    public final Button button5;

    @NonNull
    public final Button button6;

    @NonNull
    public final Button button7;

    @NonNull
    public final Button button8;

    @NonNull
    public final Button button9;

    @NonNull
    public final LinearLayout imageLayout1;

    /**
     * icon1 to icon4 are plain ImageView, so an icon cannot be passed where a rounded image is
     * expected. Two rounded images, however, can be swapped unnoticed.
     */
    @NonNull
    public final RoundedImageView roundImage1;

    @NonNull
    public final RoundedImageView roundImage10;

    @NonNull
    public final RoundedImageView roundImage2;

    @NonNull
    public final RoundedImageView roundImage3;

    @NonNull
    public final RoundedImageView roundImage4;

    @NonNull
    public final RoundedImageView roundImage5;

    @NonNull
    public final RoundedImageView roundImage6;

    @NonNull
    public final RoundedImageView roundImage7;

    @NonNull
    public final RoundedImageView roundImage8;

    @NonNull
    public final RoundedImageView roundImage9;

    @NonNull
    public final LinearLayout layout1;

    @NonNull
    public final LinearLayout layout2;

    @NonNull
    public final LinearLayout layout3;

    @NonNull
    public final ConstraintLayout constraintLayout1;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final RelativeLayout relativeLayout1;

    @NonNull
    public final RelativeLayout relativeLayout2;

    @NonNull
    public final RelativeLayout relativeLayout3;

    /**
     * text1 to text39 are all TextView and differ only by number; the compiler cannot catch two of
     * them passed in each other's place.
     */
    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text10;

    @NonNull
    public final TextView text11;

    @NonNull
    public final TextView text12;

    @NonNull
    public final TextView text13;

    @NonNull
    public final TextView text14;

    @NonNull
    public final TextView text15;

    @NonNull
    public final TextView text16;

    @NonNull
    public final TextView text17;

    @NonNull
    public final TextView text18;

    @NonNull
    public final TextView text19;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text20;

    @NonNull
    public final TextView text21;

    @NonNull
    public final TextView text22;

    @NonNull
    public final TextView text23;

    @NonNull
    public final TextView text24;

    @NonNull
    public final TextView text25;

    @NonNull
    public final TextView text26;

    @NonNull
    public final TextView text27;

    @NonNull
    public final TextView text28;

    @NonNull
    public final TextView text29;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text30;

    @NonNull
    public final TextView text31;

    @NonNull
    public final TextView text32;

    @NonNull
    public final TextView text33;

    @NonNull
    public final TextView text34;

    @NonNull
    public final TextView text35;

    @NonNull
    public final TextView text36;

    @NonNull
    public final TextView text37;

    @NonNull
    public final TextView text38;

    @NonNull
    public final TextView text39;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text5;

    @NonNull
    public final TextView text6;

    @NonNull
    public final TextView text7;

    @NonNull
    public final TextView text8;

    @NonNull
    public final TextView text9;

    /**
     * AndRatingBar comes from the app's own rating widget package, not the platform RatingBar.
     */
    @NonNull
    public final AndRatingBar ratingBar1;

    @NonNull
    public final AndRatingBar ratingBar2;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final ImageView icon4;

    /**
     * TagContainerLayout comes from the androidtagview library. Like every field here, it is
     * stored as given, with no null check.
     */
    @NonNull
    public final TagContainerLayout tagContainer;

    /**
     * This is the AndroidX appcompat Toolbar, not android.widget.Toolbar.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameter order is not field order. button10 and button11 follow button9, icon1 to icon3 sit
     * between roundImage5 and roundImage6, and icon4 comes after tagContainer. text8 to text39
     * follow ratingBar2 rather than text7. Because most neighbours share a type, a call with the
     * order wrong still compiles and binds views to the wrong fields.
     */
    public ActivityOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull Button button1,
                                      @NonNull Button button2, @NonNull Button button3,
                                      @NonNull Button button4, @NonNull Button button5,
                                      @NonNull Button button6, @NonNull Button button7,
                                      @NonNull Button button8, @NonNull Button button9,
                                      @NonNull Button button10, @NonNull Button button11,
                                      @NonNull LinearLayout imageLayout1,
                                      @NonNull RoundedImageView roundImage1,
                                      @NonNull RoundedImageView roundImage2,
                                      @NonNull RoundedImageView roundImage3,
                                      @NonNull RoundedImageView roundImage4,
                                      @NonNull RoundedImageView roundImage5,
                                      @NonNull ImageView icon1, @NonNull ImageView icon2,
                                      @NonNull ImageView icon3,
                                      @NonNull RoundedImageView roundImage6,
                                      @NonNull RoundedImageView roundImage7,
                                      @NonNull RoundedImageView roundImage8,
                                      @NonNull RoundedImageView roundImage9,
                                      @NonNull RoundedImageView roundImage10,
                                      @NonNull TextView text1, @NonNull TextView text2,
                                      @NonNull TextView text3, @NonNull TextView text4,
                                      @NonNull TextView text5, @NonNull TextView text6,
                                      @NonNull TextView text7, @NonNull LinearLayout layout1,
                                      @NonNull RelativeLayout relativeLayout1,
                                      @NonNull RelativeLayout relativeLayout2,
                                      @NonNull LinearLayout layout2,
                                      @NonNull ConstraintLayout constraintLayout1,
                                      @NonNull ConstraintLayout constraintLayout2,
                                      @NonNull RelativeLayout relativeLayout3,
                                      @NonNull LinearLayout layout3,
                                      @NonNull TagContainerLayout tagContainer,
                                      @NonNull ImageView icon4, @NonNull Toolbar toolbar,
                                      @NonNull AndRatingBar ratingBar1,
                                      @NonNull AndRatingBar ratingBar2,
                                      @NonNull TextView text8, @NonNull TextView text9,
                                      @NonNull TextView text10, @NonNull TextView text11,
                                      @NonNull TextView text12, @NonNull TextView text13,
                                      @NonNull TextView text14, @NonNull TextView text15,
                                      @NonNull TextView text16, @NonNull TextView text17,
                                      @NonNull TextView text18, @NonNull TextView text19,
                                      @NonNull TextView text20, @NonNull TextView text21,
                                      @NonNull TextView text22, @NonNull TextView text23,
                                      @NonNull TextView text24, @NonNull TextView text25,
                                      @NonNull TextView text26, @NonNull TextView text27,
                                      @NonNull TextView text28, @NonNull TextView text29,
                                      @NonNull TextView text30, @NonNull TextView text31,
                                      @NonNull TextView text32, @NonNull TextView text33,
                                      @NonNull TextView text34, @NonNull TextView text35,
                                      @NonNull TextView text36, @NonNull TextView text37,
                                      @NonNull TextView text38, @NonNull TextView text39) {
        // Assignments follow the parameter order, and every final field is set exactly once here.
        // Adding a field therefore needs both a parameter and an assignment, or the class will not
        // compile.
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.button10 = button10;
        this.button11 = button11;
        this.imageLayout1 = imageLayout1;
        this.roundImage1 = roundImage1;
        this.roundImage2 = roundImage2;
        this.roundImage3 = roundImage3;
        this.roundImage4 = roundImage4;
        this.roundImage5 = roundImage5;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.roundImage6 = roundImage6;
        this.roundImage7 = roundImage7;
        this.roundImage8 = roundImage8;
        this.roundImage9 = roundImage9;
        this.roundImage10 = roundImage10;
        // text1 to text7 arrive before the layouts and text8 onward after the rating bars, so the
        // texts come in two separate runs.
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.layout1 = layout1;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.layout2 = layout2;
        this.constraintLayout1 = constraintLayout1;
        this.constraintLayout2 = constraintLayout2;
        this.relativeLayout3 = relativeLayout3;
        this.layout3 = layout3;
        this.tagContainer = tagContainer;
        this.icon4 = icon4;
        this.toolbar = toolbar;
        this.ratingBar1 = ratingBar1;
        this.ratingBar2 = ratingBar2;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
        this.text15 = text15;
        this.text16 = text16;
        this.text17 = text17;
        this.text18 = text18;
        this.text19 = text19;
        this.text20 = text20;
        this.text21 = text21;
        this.text22 = text22;
        this.text23 = text23;
        this.text24 = text24;
        this.text25 = text25;
        this.text26 = text26;
        this.text27 = text27;
        this.text28 = text28;
        this.text29 = text29;
        this.text30 = text30;
        this.text31 = text31;
        this.text32 = text32;
        this.text33 = text33;
        this.text34 = text34;
        this.text35 = text35;
        this.text36 = text36;
        this.text37 = text37;
        this.text38 = text38;
        this.text39 = text39;
    }

    /**
     * Returns the root given to the constructor; nothing here checks that the other views sit
     * under it.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(com.dramerex.android.R.layout.activity_order_detail, null, false);
        return new ActivityOrderDetailBinding((LinearLayout) root,
                root.findViewById(com.dramerex.android.R.id.button1),
                root.findViewById(com.dramerex.android.R.id.button2),
                root.findViewById(com.dramerex.android.R.id.button3),
                root.findViewById(com.dramerex.android.R.id.button4),
                root.findViewById(com.dramerex.android.R.id.button5),
                root.findViewById(com.dramerex.android.R.id.button6),
                root.findViewById(com.dramerex.android.R.id.button7),
                root.findViewById(com.dramerex.android.R.id.button8),
                root.findViewById(com.dramerex.android.R.id.button9),
                root.findViewById(com.dramerex.android.R.id.button10),
                root.findViewById(com.dramerex.android.R.id.button11),
                root.findViewById(com.dramerex.android.R.id.imageLayout1),
                root.findViewById(com.dramerex.android.R.id.roundImage1),
                root.findViewById(com.dramerex.android.R.id.roundImage2),
                root.findViewById(com.dramerex.android.R.id.roundImage3),
                root.findViewById(com.dramerex.android.R.id.roundImage4),
                root.findViewById(com.dramerex.android.R.id.roundImage5),
                root.findViewById(com.dramerex.android.R.id.icon1),
                root.findViewById(com.dramerex.android.R.id.icon2),
                root.findViewById(com.dramerex.android.R.id.icon3),
                root.findViewById(com.dramerex.android.R.id.roundImage6),
                root.findViewById(com.dramerex.android.R.id.roundImage7),
                root.findViewById(com.dramerex.android.R.id.roundImage8),
                root.findViewById(com.dramerex.android.R.id.roundImage9),
                root.findViewById(com.dramerex.android.R.id.roundImage10),
                root.findViewById(com.dramerex.android.R.id.text1),
                root.findViewById(com.dramerex.android.R.id.text2),
                root.findViewById(com.dramerex.android.R.id.text3),
                root.findViewById(com.dramerex.android.R.id.text4),
                root.findViewById(com.dramerex.android.R.id.text5),
                root.findViewById(com.dramerex.android.R.id.text6),
                root.findViewById(com.dramerex.android.R.id.text7),
                root.findViewById(com.dramerex.android.R.id.layout1),
                root.findViewById(com.dramerex.android.R.id.relativeLayout1),
                root.findViewById(com.dramerex.android.R.id.relativeLayout2),
                root.findViewById(com.dramerex.android.R.id.layout2),
                root.findViewById(com.dramerex.android.R.id.constraintLayout1),
                root.findViewById(com.dramerex.android.R.id.constraintLayout2),
                root.findViewById(com.dramerex.android.R.id.relativeLayout3),
                root.findViewById(com.dramerex.android.R.id.layout3),
                root.findViewById(com.dramerex.android.R.id.tagContainer),
                root.findViewById(com.dramerex.android.R.id.icon4),
                root.findViewById(com.dramerex.android.R.id.toolbar),
                root.findViewById(com.dramerex.android.R.id.ratingBar1),
                root.findViewById(com.dramerex.android.R.id.ratingBar2),
                root.findViewById(com.dramerex.android.R.id.text8),
                root.findViewById(com.dramerex.android.R.id.text9),
                root.findViewById(com.dramerex.android.R.id.text10),
                root.findViewById(com.dramerex.android.R.id.text11),
                root.findViewById(com.dramerex.android.R.id.text12),
                root.findViewById(com.dramerex.android.R.id.text13),
                root.findViewById(com.dramerex.android.R.id.text14),
                root.findViewById(com.dramerex.android.R.id.text15),
                root.findViewById(com.dramerex.android.R.id.text16),
                root.findViewById(com.dramerex.android.R.id.text17),
                root.findViewById(com.dramerex.android.R.id.text18),
                root.findViewById(com.dramerex.android.R.id.text19),
                root.findViewById(com.dramerex.android.R.id.text20),
                root.findViewById(com.dramerex.android.R.id.text21),
                root.findViewById(com.dramerex.android.R.id.text22),
                root.findViewById(com.dramerex.android.R.id.text23),
                root.findViewById(com.dramerex.android.R.id.text24),
                root.findViewById(com.dramerex.android.R.id.text25),
                root.findViewById(com.dramerex.android.R.id.text26),
                root.findViewById(com.dramerex.android.R.id.text27),
                root.findViewById(com.dramerex.android.R.id.text28),
                root.findViewById(com.dramerex.android.R.id.text29),
                root.findViewById(com.dramerex.android.R.id.text30),
                root.findViewById(com.dramerex.android.R.id.text31),
                root.findViewById(com.dramerex.android.R.id.text32),
                root.findViewById(com.dramerex.android.R.id.text33),
                root.findViewById(com.dramerex.android.R.id.text34),
                root.findViewById(com.dramerex.android.R.id.text35),
                root.findViewById(com.dramerex.android.R.id.text36),
                root.findViewById(com.dramerex.android.R.id.text37),
                root.findViewById(com.dramerex.android.R.id.text38),
                root.findViewById(com.dramerex.android.R.id.text39));
    }
}
