/*
 * Bottom bar for a topic's detail screen that switches between a social row with reply, like and
 * support buttons (mode 1) and a comment input (mode 2). The input either answers one comment,
 * stored in drafts under that comment's id, or posts a top-level comment, stored under 0. Only the
 * top-level form offers image attachments, which a grid adapter holds. switchComment and hideInput
 * save the current text under the old key before they change comment, and showReplyInput loads the
 * draft for the new key and then refreshes the send button. Clicks, key events, text changes and
 * the like animation go to handler objects built around the widget.
 */
package com.dramerex.android.feature.community.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.community.detail.handlers.CommentLikeClickListener;
import app.community.detail.handlers.CommentSupportClickListener;
import app.community.detail.handlers.CommentImageClickListener;
import app.community.detail.handlers.CommentItemChildClickListener;
import app.community.detail.handlers.CommentKeyPreImeListener;
import app.community.detail.handlers.CommentModeClickListener;
import app.community.detail.handlers.CommentSendClickListener;
import app.community.detail.handlers.DetailLottieAnimationListener;
import app.community.detail.handlers.DetailTextWatcher;
import app.helper.GameUtils;
import app.helper.KeyboardHelper;
import app.ui.picker.bean.ImageItem;
import app.util.DensityUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.dramerex.android.R;
import com.dramerex.android.entity.response.TopicComment;
import com.dramerex.android.widget.GridSpaceItemDecoration;
import com.dramerex.android.widget.KeyPreImeEditText;

import java.util.HashMap;
import java.util.List;

public class TopicDetailCommentActionWidget extends LinearLayout {
    public interface DetailActionListener {
        void onSubmit(String content, int mode, Integer targetId);

        void onLikeClick();

        void onImageClick();

        void onSupportClick();

        void onContentChanged(String text);
    }

    public interface DetailModeChangeListener {
        void onModeChanged(int newMode);
    }

    public TextView replyButton;
    public TextView likeButton;
    public TextView supportButton;
    public ConstraintLayout socialBar;
    public LinearLayout refContainer;
    public KeyPreImeEditText contentInput;
    public TextView sendButton;
    public ImageView imageButton;
    public LinearLayout inputContainer;
    public LottieAnimationView likeAnimation;
    public RecyclerView imageRecycler;
    public CommentImgAdapter imageAdapter;

    /**
     * Comment being answered, or null for a top-level comment; hideInput resets it to null, so
     * calling showReplyInput on its own afterwards opens a top-level comment.
     */
    public TopicComment comment;
    /**
     * 1 while the social row shows, 2 while the input is open; switchComment reads it to tell an
     * emptied open input from a closed one.
     */
    public int mode = 1;
    public DetailActionListener actionListener;
    public DetailModeChangeListener modeChangeListener;
    public ColorDrawable transparentDrawable;
    
    /**
     * Unsent text keyed by comment id, with 0 standing for the top-level comment.
     */
    public HashMap<Integer, String> drafts = new HashMap<>();

    public TopicDetailCommentActionWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void clearInput() {
        // Empties the box and drops every saved draft and every attached image, for all targets at
        // once.
        contentInput.setText("");
        drafts.clear();
        // Clearing the adapter's list directly does not redraw the grid, so the adapter is
        // notified explicitly.
        imageAdapter.getData().clear();
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 方法描述：切换评论目标（保存旧草稿，加载新草稿）
     */
    public void switchComment(TopicComment newComment) {
        // Save old draft
        String text = contentInput.getText().toString();
        // The old text must be saved under the old key before comment is replaced below. Empty
        // text in the open input removes any earlier draft under that key; a closed input is
        // empty and keeps its drafts.
        if (!TextUtils.isEmpty(text)) {
            // For example text "ok" while answering comment 12 is stored as 12→"ok", and the same
            // text with no comment as 0→"ok".
            if (comment != null) {
                drafts.put(comment.getId(), text);
            } else {
                drafts.put(0, text);
            }
        } else if (mode == 2) {
            drafts.remove(comment != null ? comment.getId() : 0);
        }
        
        // Update comment target
        this.comment = newComment;
        
        // Restore draft and refresh UI
        showReplyInput();
    }

    public void showReplyInput() {
        mode = 2;
        // A missing draft comes back null from the map, and setText shows that as an empty box.
        socialBar.setVisibility(GONE);
        inputContainer.setVisibility(VISIBLE);
        if (comment != null) {
            // Replies can't carry images here, so both the image button and the image row are
            // hidden.
            imageButton.setVisibility(GONE);
            refContainer.setVisibility(GONE);
            String draft = drafts.get(comment.getId());
            contentInput.setText(draft);
            if (!TextUtils.isEmpty(draft)) {
                contentInput.setSelection(draft.length());
            }
            contentInput.setHint(String.format("Reply @%s", comment.getCommentatorName()));
        } else {
            // A top-level comment shows the image row only while images are attached, and it gets
            // the image button.
            updateImageContainer();
            imageButton.setVisibility(VISIBLE);
            // Key 0 matches the key that switchComment and hideInput use to store top-level text.
            String draft = drafts.get(0);
            contentInput.setText(draft);
            if (!TextUtils.isEmpty(draft)) {
                contentInput.setSelection(draft.length());
            }
            contentInput.setHint(R.string.msg_edit_hint);
        }
        contentInput.setFocusable(true);
        contentInput.setFocusableInTouchMode(true);
        updateSendButton(); // Ensure UI is correct after input/image update
        KeyboardHelper.showKeyboard(contentInput);
    }

    public void hideInput() {
        // Save draft
        String text = contentInput.getText().toString();
        // Unlike switchComment, empty text removes the draft here whatever the mode, e.g. deleting
        // all the text of a reply to comment 12 and closing drops key 12.
        if (!TextUtils.isEmpty(text)) {
            if (comment != null) {
                drafts.put(comment.getId(), text);
            } else {
                drafts.put(0, text);
            }
        } else {
            drafts.remove(comment != null ? comment.getId() : 0);
        }
        
        // Reset only after saving, because the save step above needs the old key.
        this.comment = null;
        mode = 1;
        socialBar.setVisibility(VISIBLE);
        inputContainer.setVisibility(GONE);
        contentInput.setFocusable(false);
        // After the clear, updateSendButton sees no text and a null comment, so the button stays
        // enabled only if images are still attached.
        contentInput.setText("");
        updateSendButton();
        // Requires an Activity context; any other context makes this cast throw
        // ClassCastException.
        KeyboardHelper.hideKeyboard((Activity) getContext());
    }

    public final void updateImageContainer() {
        // refContainer is the image row here; it is shown only while at least one image is
        // attached.
        if (imageAdapter.getData().size() > 0) {
            refContainer.setVisibility(VISIBLE);
        } else {
            refContainer.setVisibility(GONE);
        }
    }

    public void updateLikeState(boolean liked, int count) {
        likeButton.setText(GameUtils.Companion.formatCompactCount(count));
        if (liked) {
            likeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_topic_liked, 0, 0);
        } else {
            likeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_topic_like, 0, 0);
        }
    }

    public String getContent() {
        // Trimmed, so text made only of spaces comes back empty; updateSendButton applies the same
        // test.
        return contentInput.getText().toString().trim();
    }

    public List<ImageItem> getContentImg() {
        return imageAdapter.getData();
    }

    public int getMode() {
        return mode;
    }

    /**
     * 刷新 Send 按钮的状态：
     * 1. 如果有文字 -> 可用
     * 2. 如果没文字但有图片 -> 直接评论(comment==null)可用，回复(comment!=null)不可用
     * 3. 如果都没有 -> 不可用
     */
    public static void refreshSendButton(TopicDetailCommentActionWidget widget) {
        widget.updateSendButton();
    }

    public final void updateSendButton() {
        // Whitespace-only text counts as no text, e.g. "   " trims to empty.
        boolean hasText = !TextUtils.isEmpty(contentInput.getText().toString().trim());
        boolean hasImages = !imageAdapter.getData().isEmpty();
        // 回复某条评论时不允许只有图片没有文字
        if (!hasText && (!hasImages || comment != null)) {
            // Resource id 0 removes the background, so the disabled look is plain text in the
            // divider color.
            sendButton.setBackgroundResource(0);
            sendButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorDivider));
            sendButton.setEnabled(false);
        } else {
            sendButton.setBackgroundResource(R.drawable.btn_enable);
            sendButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            sendButton.setEnabled(true);
        }
    }

    public void updateSupportCount(int count) {
        supportButton.setText(GameUtils.Companion.formatCompactCount(count));
    }

    public void setOnActionListener(DetailActionListener listener) {
        actionListener = listener;
    }

    public void setOnActionModeChangeListener(DetailModeChangeListener listener) {
        modeChangeListener = listener;
    }

    public TopicDetailCommentActionWidget(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        // Inflated with attachToRoot true, so the lookups below resolve inside this widget.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_topic_detail_comment_action_widget, this, true);
        setOrientation(VERTICAL);
        replyButton = findViewById(R.id.ll_reply);
        likeButton = findViewById(R.id.btn_liked);
        supportButton = findViewById(R.id.btn_support);
        socialBar = findViewById(R.id.social_action_bar);
        refContainer = findViewById(R.id.ll_comment_ref);
        contentInput = findViewById(R.id.reply_content);
        sendButton = findViewById(R.id.btn_send);
        imageButton = findViewById(R.id.btnImg);
        inputContainer = findViewById(R.id.ll_comment_input);
        likeAnimation = findViewById(R.id.lottieTopicLike);
        // The adapter is created in code, and child clicks inside its items go to a handler that
        // is given this widget.
        imageAdapter = new CommentImgAdapter();
        imageAdapter.setOnItemChildClickListener(new CommentItemChildClickListener(this));
        imageRecycler = findViewById(R.id.recyclerView);
        // Attached images are laid out six to a row.
        imageRecycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
        imageRecycler.addItemDecoration(new GridSpaceItemDecoration(6, 8, 8, false));
        imageRecycler.setAdapter(imageAdapter);

        contentInput.setOnKeyBoardHideListener(new CommentKeyPreImeListener(this));
        contentInput.setFocusable(true);
        contentInput.addTextChangedListener(new DetailTextWatcher(this));

        // Even a null listener makes the row clickable, so taps on its empty area stop there
        // instead of reaching views behind it.
        socialBar.setOnClickListener(null);
        transparentDrawable = new ColorDrawable(getContext().getColor(R.color.transparent));
        transparentDrawable.setBounds(0, 0, DensityUtils.dp(24.0F), DensityUtils.dp(24.0F));

        imageButton.setOnClickListener(new CommentImageClickListener(this));
        sendButton.setOnClickListener(new CommentSendClickListener(this));
        replyButton.setOnClickListener(new CommentModeClickListener(this));
        likeButton.setVisibility(VISIBLE);
        likeButton.setOnClickListener(new CommentLikeClickListener(this));
        // The like animation's progress events go to a handler built with this widget.
        likeAnimation.addAnimatorListener(new DetailLottieAnimationListener(this));
        supportButton.setVisibility(VISIBLE);
        supportButton.setOnClickListener(new CommentSupportClickListener(this));
    }
}
