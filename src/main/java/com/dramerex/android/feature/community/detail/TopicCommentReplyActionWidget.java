/*
 * Bottom bar for a comment thread that switches between a row of reply and like buttons (mode 1)
 * and a reply input (mode 2), and keeps unsent text for each target comment. Text is stored in
 * drafts under replyComment's id when one is set, otherwise under comment's id. setReplyComment
 * and hideReplyMode each save the current text before they change the target or clear the input,
 * and showReplyMode then loads the text stored for the new target. Taps, key events and text
 * changes go to handler objects that the constructor builds around the widget itself.
 */
package com.dramerex.android.feature.community.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.community.detail.handlers.ReplyCancelClickListener;
import app.community.detail.handlers.ReplyCloseClickListener;
import app.community.detail.handlers.ReplyKeyPreImeListener;
import app.community.detail.handlers.ReplyModeClickListener;
import app.community.detail.handlers.ReplySendClickListener;
import app.community.detail.handlers.ReplyTextWatcher;
import app.helper.KeyboardHelper;

import com.dramerex.android.R;
import com.dramerex.android.entity.response.TopicComment;
import com.dramerex.android.widget.KeyPreImeEditText;

import java.util.HashMap;

public class TopicCommentReplyActionWidget extends LinearLayout {
    public interface ReplyActionListener {
        void onSend(String content, int mode, String ref);
        void onInputClosed();
    }

    public TextView replyButton;
    public TextView likeButton;
    public TextView secondLikeButton;
    public LinearLayout socialBar;
    public LinearLayout actionBar;
    public ImageView refAuthorIcon;
    public TextView refAuthorName;
    public TextView refContent;
    public LinearLayout refContainer;
    public KeyPreImeEditText replyInput;
    public TextView sendButton;
    public LinearLayout inputContainer;

    /**
     * The thread's main comment, set by setComment; it supplies the hint and is the draft key
     * whenever no replyComment is set.
     */
    public TopicComment comment;
    /**
     * The comment currently being answered; it takes priority over comment for the draft key and
     * the quoted header, and hideReplyMode resets it to null.
     */
    public TopicComment replyComment;
    /**
     * 1 while the action bar shows, 2 while the input is open; only showReplyMode and
     * hideReplyMode change it, and saveDraft reads it.
     */
    public int mode = 1;
    public ReplyActionListener actionListener;
    public ReplyModeChangeListener modeChangeListener;
    
    /**
     * Unsent text by comment id; it only ever holds non-empty strings, because saveDraft never
     * stores empty text.
     */
    public HashMap<Integer, String> drafts = new HashMap<>();

    public interface ReplyModeChangeListener {
        void onModeChanged(int newMode);
    }

    public TopicCommentReplyActionWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 方法描述：保存当前草稿
     *
     */
    public final void saveDraft() {
        // Reads the live input; for example text "hi" with replyComment id 7 stores 7→"hi", while
        // the same text with only comment id 3 set stores 3→"hi".
        String text = replyInput.getText().toString();
        // Empty text in the open input removes any earlier draft under the same id; a closed
        // input is empty and keeps its drafts.
        if (!TextUtils.isEmpty(text)) {
            if (replyComment != null) {
                drafts.put(replyComment.getId(), text);
            } else if (comment != null) {
                // With no reply target this reads comment.id. With no comment either, there is no
                // id to keep the draft under.
                drafts.put(comment.getId(), text);
            }
        } else if (mode == 2) {
            // Removal follows the same key order as storing, so clearing the box while replying to
            // a comment drops only that comment's draft.
            if (replyComment != null) {
                drafts.remove(replyComment.getId());
            } else if (comment != null) {
                drafts.remove(comment.getId());
            }
        }
    }

    public void showReplyMode() {
        mode = 2;
        actionBar.setVisibility(GONE);
        inputContainer.setVisibility(VISIBLE);
        // A target without a draft gets null from the map, and setText shows that as an empty box.
        if (replyComment != null) {
            refContainer.setVisibility(VISIBLE);
            // Quoted header, e.g. name "abc" gives "@abc:"; the quoted text is trimmed of
            // surrounding whitespace.
            refAuthorName.setText(String.format("@%s:", replyComment.getCommentatorName()));
            refContent.setText(replyComment.getContent().trim());
            String draft = drafts.get(replyComment.getId());
            replyInput.setText(draft);
            if (!TextUtils.isEmpty(draft)) {
                // Puts the caret at the end, e.g. a 5-character draft gets selection 5; the
                // isEmpty check keeps a null draft away from length().
                replyInput.setSelection(draft.length());
            }
            replyInput.setHint(String.format("Reply @%s", replyComment.getCommentatorName()));
        } else {
            refContainer.setVisibility(GONE);
            if (comment != null) {
                String draft = drafts.get(comment.getId());
                replyInput.setText(draft);
                if (!TextUtils.isEmpty(draft)) {
                    replyInput.setSelection(draft.length());
                }
                replyInput.setHint(String.format("Reply @%s", comment.getCommentatorName()));
            } else {
                // With neither target set, no draft is loaded, so the box keeps whatever text it
                // already holds and shows the generic hint.
                replyInput.setHint(R.string.msg_edit_hint);
            }
        }
        // Focus has to be enabled again here because hideReplyMode turns it off.
        replyInput.setFocusable(true);
        replyInput.setFocusableInTouchMode(true);
        KeyboardHelper.showKeyboard(replyInput);
    }

    public void hideReplyMode() {
        // Must run first: saveDraft reads replyComment, mode and the current text, and the next
        // lines reset all three.
        saveDraft();
        replyComment = null;
        mode = 1;
        actionBar.setVisibility(VISIBLE);
        inputContainer.setVisibility(GONE);
        replyInput.setFocusable(false);
        // The text is cleared only after it has been saved, so the next showReplyMode can put it
        // back.
        replyInput.setText("");
        // Requires the widget's context to be an Activity; any other context makes this cast throw
        // ClassCastException.
        KeyboardHelper.hideKeyboard((Activity) getContext());
    }

    public void updateLikeState(boolean liked, int count) {
        // Both like views always get the same count and the same filled or empty icon.
        likeButton.setText(String.valueOf(count));
        secondLikeButton.setText(String.valueOf(count));
        if (liked) {
            likeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_topic_liked_big, 0, 0);
            secondLikeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_topic_liked_big, 0, 0);
        } else {
            likeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_topic_like_big, 0, 0);
            secondLikeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_topic_like_big, 0, 0);
        }
    }

    public int getMode() {
        return mode;
    }

    public void setComment(TopicComment comment) {
        this.comment = comment;
        // Reads the commentator name at once, so a null comment throws here; the hint goes on
        // replyButton, not on the input.
        replyButton.setHint(String.format("Reply @%s", comment.getCommentatorName()));
    }

    public void setOnActionListener(ReplyActionListener listener) {
        actionListener = listener;
    }

    public void setOnActionModeChangeListener(ReplyModeChangeListener listener) {
        modeChangeListener = listener;
    }

    public void setReplyComment(TopicComment replyComment) {
        // Order matters: saving first keeps the old target's text under the old id, then
        // showReplyMode loads the new target's draft into the same input.
        saveDraft();
        this.replyComment = replyComment;
        showReplyMode();
    }

    public TopicCommentReplyActionWidget(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        // Inflates with attachToRoot true, so the findViewById calls below find the layout's
        // children inside this widget.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_topic_comment_reply_action_widget, this, true);
        setOrientation(VERTICAL);
        replyButton = findViewById(R.id.ll_reply);
        likeButton = findViewById(R.id.btn_liked);
        secondLikeButton = findViewById(R.id.btn_liked2);
        socialBar = findViewById(R.id.ll_social_bar);
        actionBar = findViewById(R.id.social_action_bar);
        refAuthorIcon = findViewById(R.id.ref_author_icon);
        refAuthorName = findViewById(R.id.ref_author_name);
        refContent = findViewById(R.id.ref_content);
        refContainer = findViewById(R.id.ll_comment_ref);
        replyInput = findViewById(R.id.reply_content);
        sendButton = findViewById(R.id.btn_send);
        inputContainer = findViewById(R.id.ll_comment_input);
        replyInput.setOnKeyBoardHideListener(new ReplyKeyPreImeListener(this));
        replyInput.setFocusable(true);
        replyInput.addTextChangedListener(new ReplyTextWatcher(this));

        // Even a null listener makes the bar clickable, so taps on its empty area stop there
        // instead of reaching views behind it.
        actionBar.setOnClickListener(null);
        sendButton.setOnClickListener(new ReplySendClickListener(this));
        replyButton.setOnClickListener(new ReplyModeClickListener(this));
        likeButton.setVisibility(VISIBLE);
        likeButton.setOnClickListener(new ReplyCancelClickListener(this));
        secondLikeButton.setVisibility(VISIBLE);
        secondLikeButton.setOnClickListener(new ReplyCloseClickListener(this));
    }
}
