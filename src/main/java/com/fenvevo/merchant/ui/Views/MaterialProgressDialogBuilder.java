/*
 * Builds, without showing it, an AlertDialog whose content is made in code: a padded LinearLayout
 * with a ProgressBar and a message, arranged by the horizontal flag. Setters only record values
 * and return the builder for chaining, and create reads them all at once. The progress views carry
 * ids so the caller can look them up to update progress.
 */
package com.fenvevo.merchant.ui.Views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvevo.merchant.R;

/**
 * A progress dialog: a message beside a spinning wheel, or above a horizontal bar with its
 * percentage (progress_bar, tv_progress) when setHorizontal(true).
 */
public class MaterialProgressDialogBuilder {
    private final Context mContext;
    /**
     * Defaults are no message, not cancelable, and a spinning wheel.
     */
    private CharSequence mMessage;
    private boolean mCancelable;
    private boolean mHorizontal;
    private DialogInterface.OnCancelListener mOnCancelListener;

    public MaterialProgressDialogBuilder(Context context) {
        mContext = context;
    }

    public MaterialProgressDialogBuilder setMessage(int messageRes) {
        return setMessage(mContext.getString(messageRes));
    }

    public MaterialProgressDialogBuilder setMessage(String message) {
        mMessage = message;
        return this;
    }

    public MaterialProgressDialogBuilder setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public MaterialProgressDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
        return this;
    }

    public MaterialProgressDialogBuilder setHorizontal(boolean horizontal) {
        mHorizontal = horizontal;
        return this;
    }

    public AlertDialog create() {
        // 24 dp in pixels for the current density, e.g. 48 px at density 2.0; the cast truncates.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                mContext.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(mContext);
        // Bar mode stacks message, bar and percentage top to bottom; wheel mode puts wheel and
        // message side by side.
        layout.setOrientation(mHorizontal ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        // The third argument is the style attribute that makes the bar a flat horizontal one.
        ProgressBar progressBar = mHorizontal
                ? new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal)
                : new ProgressBar(mContext);
        progressBar.setId(R.id.progress_bar);
        TextView messageView = new TextView(mContext);
        messageView.setText(mMessage);

        if (mHorizontal) {
            layout.addView(messageView);
            layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView progressView = new TextView(mContext);
            progressView.setId(R.id.tv_progress);
            // The percentage view starts empty; this builder never writes progress into it.
            progressView.setGravity(Gravity.END);
            layout.addView(progressView);
        } else {
            layout.addView(progressBar);
            // Left padding only, to keep the message off the wheel.
            messageView.setPadding(padding, 0, 0, 0);
            layout.addView(messageView);
        }

        // A null cancel listener is passed on as is; with cancelable false, the back key and
        // outside taps do not dismiss.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(layout)
                .setCancelable(mCancelable)
                .setOnCancelListener(mOnCancelListener)
                .create();
        return dialog;
    }
}
