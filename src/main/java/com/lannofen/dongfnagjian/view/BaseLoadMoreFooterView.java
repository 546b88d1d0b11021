/*
 * Abstract load-more footer: a subclass only supplies a layout, which must contain tv_content,
 * tv_error_content and progress_view. Every constructor calls initViews, which inflates that
 * layout into this FrameLayout and loads the default loading and no-more strings. The show methods
 * switch between three states: loading (progress bar plus content text), no more data (content
 * text only) and error (error text, optionally with a retry listener). The text setters only
 * affect later show calls, not what is already on screen.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;

public abstract class BaseLoadMoreFooterView extends FrameLayout {

    private static final String TAG = "LoadMoreFooterViewHolder";

    public View header;

    public ProgressBar mProgressView;
    public TextView mTvContent;
    private TextView mTvError;

    private String loadingText;
    private String noMoreText;

    public BaseLoadMoreFooterView(Context context) {
        super(context);
        initViews(context, null);
    }

    public BaseLoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public BaseLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public BaseLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    protected void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // This runs inside the constructor, so getLoadMoreLayoutResource must not depend on
        // subclass fields, which are not yet initialized. Because a root is given, inflate
        // attaches the layout and returns the root, so header is this FrameLayout itself.
        header = inflater.inflate(getLoadMoreLayoutResource(), this);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sets this footer's own params to full width and content height.
        header.setLayoutParams(lp);

        mTvContent = (TextView) header.findViewById(R.id.tv_content);
        mTvError = (TextView) header.findViewById(R.id.tv_error_content);
        mProgressView = (ProgressBar) header.findViewById(R.id.progress_view);

        loadingText = context.getString(R.string.app_loading_more);
        noMoreText = context.getString(R.string.app_no_more_data);
    }

    public abstract int getLoadMoreLayoutResource();

    /**
     * The progress bar ends up visible exactly when pb is true. tvHint true puts the text in the
     * error view and hides the content view, while false does the reverse.
     */
    protected void updateLoadMoreView(String text, boolean pb, boolean tvHint) {
        mProgressView.setVisibility(pb ? View.GONE : View.VISIBLE);
        VdsAgent.onSetViewVisibility(mProgressView,pb ? View.GONE : View.VISIBLE );
        mProgressView.setVisibility(pb ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(mProgressView,pb ? View.VISIBLE : View.GONE );
        if (tvHint) {
            mTvError.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvError,View.VISIBLE );
            mTvError.setText(text);
            mTvContent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvContent,View.GONE );
        } else {
            mTvError.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvError,View.GONE );
            mTvContent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvContent,View.VISIBLE );
            mTvContent.setText(text);
        }
    }

    /**
     * Same as the three-argument version, except the error branch also sets retryListener on the
     * error text. The listener is never cleared, so it stays attached after the footer moves to
     * another state.
     */
    protected void updateLoadMoreView(String text, boolean pb, boolean tvHint, OnClickListener retryListener) {
        mProgressView.setVisibility(pb ? View.GONE : View.VISIBLE);
        VdsAgent.onSetViewVisibility(mProgressView,pb ? View.GONE : View.VISIBLE );
        mProgressView.setVisibility(pb ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(mProgressView,pb ? View.VISIBLE : View.GONE );
        if (tvHint) {
            mTvError.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvError,View.VISIBLE );
            mTvError.setText(text);
            mTvContent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvContent,View.GONE );
            mTvError.setOnClickListener(retryListener);
        } else {
            mTvError.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvError,View.GONE );
            mTvContent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvContent,View.VISIBLE );
            mTvContent.setText(text);
        }
    }

    public void showLoading() {
        // The only state that shows the progress bar.
        updateLoadMoreView(loadingText, true, false);
    }

    public void showNoMoreData() {
        updateLoadMoreView(noMoreText, false, false);
    }

    public void showLoadError(String errorMsg) {
        // Leaves any retry listener set by an earlier call on the error view.
        updateLoadMoreView(errorMsg, false, true);
    }

    public void showLoadError(String errorMsg, OnClickListener retryListener) {
        updateLoadMoreView(errorMsg, false, true, retryListener);
    }

    public String getLoadingText() {
        return loadingText;
    }

    public void setLoadingText(int resId) {
        // Resolves the resource at once, so a later locale change does not update the stored text.
        this.loadingText = getContext().getString(resId);
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public String getNoMoreText() {
        return noMoreText;
    }

    public void setNoMoreText(int resId) {
        this.noMoreText = getContext().getString(resId);
    }

    public void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
    }

}
