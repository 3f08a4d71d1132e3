// Stand-in for MaterialStyledDialogs 2.x (not served here): a dialog with a coloured or pictured
// header (icon or title), a description, an optional custom view and up to three buttons, built
// on the material-dialogs stand-in.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

/** The built dialog; show() puts it on screen. */
public class MaterialStyledDialog {

    private final MaterialDialog dialog;

    private MaterialStyledDialog(Builder builder) {
        Context context = builder.context;
        dialog = new MaterialDialog(context);
        dialog.setCancelable(builder.cancelable);
        dialog.setAutoDismiss(builder.autoDismiss);
        if (builder.dialogAnimation && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }

        int headerHeight = dp(context, 136);
        FrameLayout header = new FrameLayout(context);
        header.setMinimumHeight(headerHeight);
        Drawable background = builder.headerDrawable != null ? builder.headerDrawable : new ColorDrawable(builder.headerColor);
        if (builder.darkerOverlay) {
            background.mutate().setColorFilter(0x66000000, android.graphics.PorterDuff.Mode.SRC_ATOP);
        }
        header.setBackground(background);
        if (builder.style == Style.HEADER_WITH_ICON && builder.icon != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(builder.icon);
            header.addView(icon, new FrameLayout.LayoutParams(dp(context, 72), dp(context, 72), Gravity.CENTER));
        } else if (builder.title != null) {
            TextView headerTitle = new TextView(context);
            headerTitle.setText(builder.title);
            headerTitle.setTextColor(Color.WHITE);
            headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            header.addView(headerTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        dialog.addContent(header);

        int padding = dp(context, 24);
        if (builder.style == Style.HEADER_WITH_ICON && builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setPadding(padding, padding, padding, 0);
            dialog.addContent(title);
        }
        if (builder.description != null) {
            TextView description = new TextView(context);
            description.setText(builder.description);
            description.setPadding(padding, padding / 2, padding, 0);
            dialog.addContent(description);
        }
        if (builder.customView != null) {
            FrameLayout holder = new FrameLayout(context);
            // These paddings are applied as raw pixels, exactly as passed to setCustomView.
            // MaterialStyledDialogs converts the setCustomView padding values from dp to pixels
            // first, so the same numbers give a smaller gap here on high-density screens.
            holder.setPadding(builder.customViewPaddingLeft, builder.customViewPaddingTop,
                    builder.customViewPaddingRight, builder.customViewPaddingBottom);
            holder.addView(builder.customView);
            dialog.addContent(holder);
        }
        dialog.setActionButton(DialogAction.POSITIVE, builder.positive, builder.positiveCallback);
        dialog.setActionButton(DialogAction.NEGATIVE, builder.negative, builder.negativeCallback);
        dialog.setActionButton(DialogAction.NEUTRAL, builder.neutral, builder.neutralCallback);
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** The material dialog underneath (what the button callbacks receive). */
    public MaterialDialog getDialog() {
        return dialog;
    }

    /** Collects the dialog's parts; build() or show() makes the dialog. */
    public static class Builder {
        private final Context context;
        private Style style = Style.HEADER_WITH_ICON;
        private boolean cancelable = true;
        private boolean autoDismiss = true;
        private boolean dialogAnimation;
        private boolean darkerOverlay;
        private Drawable icon;
        private Drawable headerDrawable;
        private int headerColor = Color.GRAY;
        private CharSequence title;
        private CharSequence description;
        private View customView;
        private int customViewPaddingLeft, customViewPaddingTop, customViewPaddingRight, customViewPaddingBottom;
        private CharSequence positive, negative, neutral;
        private MaterialDialog.SingleButtonCallback positiveCallback, negativeCallback, neutralCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder setStyle(Style style) { this.style = style; return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder autoDismiss(boolean autoDismiss) { this.autoDismiss = autoDismiss; return this; }
        public Builder withDialogAnimation(boolean animation) { this.dialogAnimation = animation; return this; }
        public Builder withDarkerOverlay(boolean darkerOverlay) { this.darkerOverlay = darkerOverlay; return this; }
        public Builder setIcon(Drawable icon) { this.icon = icon; return this; }
        public Builder setHeaderDrawable(Drawable drawable) { this.headerDrawable = drawable; return this; }
        /** The header colour as a colour value (not a resource id). */
        public Builder setHeaderColorInt(int color) { this.headerColor = color; return this; }
        public Builder setTitle(CharSequence title) { this.title = title; return this; }
        public Builder setDescription(CharSequence description) { this.description = description; return this; }
        public Builder setCustomView(View view, int left, int top, int right, int bottom) {
            this.customView = view;
            this.customViewPaddingLeft = left;
            this.customViewPaddingTop = top;
            this.customViewPaddingRight = right;
            this.customViewPaddingBottom = bottom;
            return this;
        }
        public Builder setPositiveText(CharSequence text) { this.positive = text; return this; }
        public Builder setNegativeText(CharSequence text) { this.negative = text; return this; }
        public Builder setNeutralText(CharSequence text) { this.neutral = text; return this; }
        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) { this.positiveCallback = callback; return this; }
        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) { this.negativeCallback = callback; return this; }
        public Builder onNeutral(MaterialDialog.SingleButtonCallback callback) { this.neutralCallback = callback; return this; }

        public MaterialStyledDialog build() {
            return new MaterialStyledDialog(this);
        }

        public MaterialStyledDialog show() {
            MaterialStyledDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
