package com.dramerex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Browser screen views under a RelativeLayout root: an image, a toolbar, a progress bar and a web
 * view, stored as given.
 */
public final class ActivityBrowserBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView;

    /**
     * NonNull is not checked at runtime, so a null argument is accepted here and fails only on
     * first use.
     */
    public ActivityBrowserBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
                                  @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar,
                                  @NonNull WebView webView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(com.dramerex.android.R.layout.activity_browser, null, false);
        return new ActivityBrowserBinding((RelativeLayout) root, root.findViewById(com.dramerex.android.R.id.imageView),
                root.findViewById(com.dramerex.android.R.id.toolbar), root.findViewById(com.dramerex.android.R.id.progressBar),
                root.findViewById(com.dramerex.android.R.id.webView));
    }
}
