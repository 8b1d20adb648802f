/*
 * Drives the full-screen preview's controls: a toolbar showing the page as n/total, a bottom bar
 * with select and original check boxes and a next button, a horizontal strip of selected items
 * with an ItemTouchHelper attached, and like and delete controls for albums. bindViews finds the
 * views and wires the clicks, choosing which like and delete controls to show from
 * PickerConfig.Companion.getMaxCount(), which is used here as a mode. onPreviewLoaded must run
 * before onPageChanged, because it sets selectedItems, pickerState and previewAdapter, which
 * onPageChanged dereferences. Each page change records currentPosition, which picks the album for
 * the like handlers and is sent with the delete event.
 */
package com.dramerex.android.widget.imagepicker.views.wx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imagepicker.ui.PickerConfig;
import app.model.user.AppUtils;
import app.ui.picker.PickerSettings;
import app.ui.picker.bean.ImageItem;
import app.ui.picker.bean.config.PickerState;
import app.ui.picker.bean.config.ControllerConfig;
import app.ui.picker.bean.config.SelectConfig;
import app.ui.picker.listener.SelectCheckedListener;
import app.ui.picker.listener.OriginalCheckedListener;
import app.util.CommonUtils;

import com.dramerex.android.R;
import com.dramerex.android.entity.response.Album;
import com.dramerex.android.event.OnAlbumDeleteStatus;
import com.dramerex.android.event.OnAlbumLikeStatus;
import com.dramerex.android.widget.imagepicker.adapter.MultiPreviewAdapter;
import com.dramerex.android.widget.imagepicker.helper.recyclerviewitemhelper.SimpleItemTouchHelperCallback;
import com.dramerex.android.widget.imagepicker.views.base.PreviewControllerView;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WXPreviewControllerView extends PreviewControllerView {
    public RecyclerView previewRecyclerView;
    public RelativeLayout bottomBarLayout;
    public TextView nextText;
    public CheckBox selectCheckBox;
    public CheckBox originalCheckBox;
    public MultiPreviewAdapter previewAdapter;
    public ArrayList<ImageItem> selectedItems;
    public ControllerConfig controllerConfig;
    public Toolbar titleToolbar;
    public PickerState pickerState;
    /**
     * Gates originalCheckBox: onPageChanged shows it only while this is true and the item is not a
     * video. onPreviewLoaded resets it to false, so it must be set after that call to take effect.
     */
    public boolean showOriginal = false;
    /**
     * Read by onPreviewLoaded to show or hide the bottom bar and the strip. Also read by
     * onSingleTap, which animates them along with the toolbar only while this is true.
     */
    public boolean showBottomBar = true;
    /**
     * Applied only in onPreviewLoaded; onPageChanged sets nextText's visibility again from
     * pickerState, whatever this holds.
     */
    public boolean showNext = true;
    /**
     * Zero-based page index set by onPageChanged. The like handlers use it to pick the album from
     * PickerConfig's list, and the like and delete events carry it.
     */
    public int currentPosition = 0;
    public int total;
    public ImageItem currentItem;
    public LinearLayout likeLayout;
    public ImageView likeIcon;
    public TextView likeNumText;
    public ImageView likeIcon2;
    public TextView likeNumText2;
    public LinearLayout likeLayout2;
    public ImageView deleteIcon;


    public WXPreviewControllerView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_wx_preview_bottombar;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViews(View view) {
        previewRecyclerView = view.findViewById(R.id.mPreviewRecyclerView);
        bottomBarLayout = view.findViewById(R.id.bottom_bar);
        nextText = view.findViewById(R.id.mTvNext);
        selectCheckBox = view.findViewById(R.id.mSelectCheckBox);
        originalCheckBox = view.findViewById(R.id.mOriginalCheckBox);
        titleToolbar = view.findViewById(R.id.mTitleContainer);
        titleToolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        // A clickable view consumes the touches it receives, so taps on empty parts of the bar
        // stop there instead of reaching the views beneath.
        bottomBarLayout.setClickable(true);
        AppUtils.setCheckDrawable(originalCheckBox, R.mipmap.icon_check_normal);
        AppUtils.setCheckDrawable(selectCheckBox, R.mipmap.icon_check_normal);
        originalCheckBox.setText(getContext().getString(R.string.picker_str_bottom_original));
        selectCheckBox.setText(getContext().getString(R.string.picker_str_bottom_choose));

        likeLayout = view.findViewById(R.id.albumLikeLayout);
        likeIcon = view.findViewById(R.id.albumLikeIcon);
        likeNumText = view.findViewById(R.id.albumLikeNum);
        likeLayout2 = view.findViewById(R.id.albumLikeLayout2);
        likeIcon2 = view.findViewById(R.id.albumLikeIcon2);
        likeNumText2 = view.findViewById(R.id.albumLikeNum2);
        deleteIcon = view.findViewById(R.id.albumDelete);
        // 模式 2 显示第一组点赞，模式 1、3 显示第二组点赞和删除按钮
        if (PickerConfig.Companion.getMaxCount() == 2) {
            likeLayout.setVisibility(View.VISIBLE);
        }
        if (PickerConfig.Companion.getMaxCount() == 3
                || PickerConfig.Companion.getMaxCount() == 1) {
            likeLayout2.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.VISIBLE);
        }
        // Confirming hands a delete event carrying the current preview position and PickerConfig's
        // status to EventBus.getDefault().post. Cancel has a null listener, so it only dismisses.
        deleteIcon.setOnClickListener(v -> new AlertDialog.Builder(getContext(), R.style.Epal_Dialog)
                .setTitle(getContext().getString(R.string.dialog_warning))
                .setMessage(getContext().getString(R.string.album_delete_hint))
                .setNegativeButton(getContext().getString(R.string.delete), (dialog, which) -> {
                    OnAlbumDeleteStatus onAlbumDeleteStatus = new OnAlbumDeleteStatus();
                    onAlbumDeleteStatus.setPosition(currentPosition);
                    onAlbumDeleteStatus.setStatus(PickerConfig.Companion.getMaxCount());
                    EventBus.getDefault().post(onAlbumDeleteStatus);
                })
                .setPositiveButton(getContext().getString(R.string.cancel), null).show());

        // The first group reacts to taps anywhere on its layout, while the second reacts only on
        // its icon.
        likeLayout.setOnClickListener(this::onLikeClick);
        likeIcon2.setOnClickListener(this::onLikeClickBesideDelete);
    }

    @Override
    public View getItemView(Fragment fragment, ImageItem item, ControllerConfig controllerConfig) {
        return super.getItemView(fragment, item, controllerConfig);
    }

    @Override
    public void onPreviewLoaded(ControllerConfig controllerConfig, PickerState pickerState, SelectConfig selectConfig, ArrayList<ImageItem> selectedItems) {
        this.pickerState = pickerState;
        this.controllerConfig = controllerConfig;
        this.selectedItems = selectedItems;
        showOriginal = false;

        // The listeners are attached here, so when the setChecked calls in onPageChanged change a
        // box's state, they also fire these listeners.
        selectCheckBox.setOnCheckedChangeListener(new SelectCheckedListener(this));
        originalCheckBox.setOnCheckedChangeListener(new OriginalCheckedListener(this));
        previewRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        previewAdapter = new MultiPreviewAdapter(this.selectedItems, this.controllerConfig);
        previewRecyclerView.setAdapter(previewAdapter);
        // The callback is built with previewAdapter, and ItemTouchHelper routes touch gestures on
        // the strip through that callback.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(previewAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(previewRecyclerView);
        if (showBottomBar) {
            this.bottomBarLayout.setVisibility(View.VISIBLE);
            this.previewRecyclerView.setVisibility(View.VISIBLE);
        } else {
            this.bottomBarLayout.setVisibility(View.GONE);
            this.previewRecyclerView.setVisibility(View.GONE);
        }
        if (!showNext) {
            nextText.setVisibility(View.GONE);
        } else {
            nextText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects onPreviewLoaded to have run. position is zero-based, so the title adds one: position
     * 0 of 5 pages reads 1/5.
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onPageChanged(int position, ImageItem currentItem, int total) {
        currentPosition = position;
        this.total = total;
        this.currentItem = currentItem;
        titleToolbar.setTitle(String.format("%d/%d", position + 1, total));
        // contains relies on ImageItem's equals, so the box is checked when the shown item matches
        // any entry of the selection.
        selectCheckBox.setChecked(selectedItems.contains(currentItem));
        scrollToItem(currentItem);
        // A single pick with a count of 1 or less needs no next step, so the button is hidden.
        // Otherwise it is enabled and tinted only while at least one item is selected.
        if (pickerState.count <= 1 && pickerState.single) {
            nextText.setVisibility(View.GONE);
        } else {
            nextText.setVisibility(View.VISIBLE);
            if (null != selectedItems && 0 != selectedItems.size()) {
                nextText.setEnabled(true);
                nextText.setTextColor(getContext().getColor(R.color.color_AF93EF));
            } else {
                nextText.setEnabled(false);
                nextText.setTextColor(getContext().getColor(R.color.colorDividerAll));
            }
        }
        // Video items never show the original option. For other items the box appears only when
        // showOriginal is true, and it mirrors PickerSettings.isOriginal.
        if (currentItem.isVideo() || !showOriginal) {
            originalCheckBox.setVisibility(View.GONE);
        } else {
            originalCheckBox.setVisibility(View.VISIBLE);
            originalCheckBox.setChecked(PickerSettings.isOriginal);
        }
        // Like state is refreshed only in modes 1 and 2, and the album is found by page position.
        // The guard means an empty list, or a position past its end, leaves the icons and counts
        // unchanged.
        if (PickerConfig.Companion.getMaxCount() == 1
                || PickerConfig.Companion.getMaxCount() == 2) {
            List<Album> albums = PickerConfig.Companion.getAlbums();
            if (albums != null && !albums.isEmpty() && position < albums.size()) {
                Album album = albums.get(position);
                likeIcon.setImageResource(album.isLike() ? R.mipmap.album_like : R.mipmap.album_dislike);
                likeIcon2.setImageResource(album.isLike() ? R.mipmap.album_like : R.mipmap.album_dislike);
                int likeNum = album.getLikedCount();
                likeNumText.setText(String.valueOf(likeNum));
                likeNumText2.setText(String.valueOf(likeNum));
                // Counts above 1000 become a decimal with a k suffix through plain double
                // division, so 1500 shows 1.5k and 1234 shows 1.234k, while exactly 1000 stays
                // 1000.
                if (likeNum > 1000) {
                    double k = (double) likeNum / 1000;
                    likeNumText.setText(k + "k");
                    likeNumText2.setText(k + "k");
                }
            }
        }
    }

    @Override
    public View getCompleteView() {
        return nextText;
    }

    @Override
    public void onSingleTap() {
        // The toolbar's current visibility picks the direction: if it is visible, everything hides
        // with the out animations; otherwise everything shows with the in animations. The bar and
        // strip follow only when showBottomBar is true.
        if (titleToolbar.getVisibility() == View.VISIBLE) {
            titleToolbar.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.picker_top_out));
            titleToolbar.setVisibility(View.GONE);
            if (showBottomBar) {
                bottomBarLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.picker_fade_out));
                bottomBarLayout.setVisibility(View.GONE);
                previewRecyclerView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.picker_fade_out));
                previewRecyclerView.setVisibility(View.GONE);
            }
        } else {
            titleToolbar.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.picker_top_in));
            titleToolbar.setVisibility(View.VISIBLE);
            if (showBottomBar) {
                bottomBarLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.picker_fade_in));
                bottomBarLayout.setVisibility(View.VISIBLE);
                previewRecyclerView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.picker_fade_in));
                previewRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void scrollToItem(ImageItem currentItem) {
        // previewItem is set before the full rebind, so every row is redrawn against the new
        // current item.
        previewAdapter.previewItem = currentItem;
        previewAdapter.notifyDataSetChanged();
        // Scrolls only when the item is selected, because indexOf would give -1 for an unselected
        // one.
        if (selectedItems.contains(currentItem)) {
            previewRecyclerView.smoothScrollToPosition(selectedItems.indexOf(currentItem));
        }
    }

    /**
     * Toggles the first group's like for the album at currentPosition: the status becomes LIKED or
     * CANCELED, the icon flips and the count moves by one. It then posts an OnAlbumLikeStatus
     * carrying the position and the mode to EventBus.
     */
    public void onLikeClick(View v) {
        Album album = PickerConfig.Companion.getAlbums().get(currentPosition);
        boolean isLike = album.isLike();
        album.setLikedStatus(isLike ? "CANCELED" : "LIKED");
        likeIcon.setImageResource(isLike ? R.mipmap.album_dislike : R.mipmap.album_like);

        int likeCount = album.getLikedCount();
        // The prefix operators change likeCount before it is stored, so the album and the text
        // both get the new value: a liked album at 5 becomes 4, and an unliked one at 5 becomes 6.
        album.setLikedCount(isLike ? --likeCount : ++likeCount);
        likeNumText.setText(String.valueOf(likeCount));
        if (likeCount > 1000) {
            // Unlike in onPageChanged, counts above 1000 are formatted here by
            // CommonUtils.divideToString before the k suffix is added.
            likeNumText.setText(CommonUtils.divideToString(1000L, new BigDecimal(likeCount), 1, 1) + "k");
        }
        OnAlbumLikeStatus onAlbumLikeStatus = new OnAlbumLikeStatus();
        onAlbumLikeStatus.setPosition(currentPosition);
        onAlbumLikeStatus.setStatus(PickerConfig.Companion.getMaxCount());
        EventBus.getDefault().post(onAlbumLikeStatus);
    }

    /**
     * Does the same toggle for the second group, beside the delete icon. It formats counts above
     * 1000 by double division as onPageChanged does, so 1001 shows 1.001k, and the posted event
     * has only the position set.
     */
    public void onLikeClickBesideDelete(View v) {
        Album album = PickerConfig.Companion.getAlbums().get(currentPosition);
        boolean isLike = album.isLike();
        album.setLikedStatus(isLike ? "CANCELED" : "LIKED");
        likeIcon2.setImageResource(isLike ? R.mipmap.album_dislike : R.mipmap.album_like);

        int likeCount = album.getLikedCount();
        album.setLikedCount(isLike ? --likeCount : ++likeCount);
        likeNumText2.setText(String.valueOf(likeCount));
        if (likeCount > 1000) {
            double k = (double) likeCount / 1000;
            likeNumText2.setText(k + "k");
        }
        OnAlbumLikeStatus onAlbumLikeStatus = new OnAlbumLikeStatus();
        onAlbumLikeStatus.setPosition(currentPosition);
        EventBus.getDefault().post(onAlbumLikeStatus);
    }
}
