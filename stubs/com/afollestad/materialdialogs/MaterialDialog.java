// Stand-in for material-dialogs 0.9 (not served here): a plain dialog with a content view and up
// to three text buttons, each reporting to its SingleButtonCallback.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.EnumMap;
import java.util.Map;

/**
 * The content view sits above a row of buttons (neutral on the left, then negative and positive).
 * A press calls the button's callback and, with auto-dismiss on, dismisses the dialog.
 */
public class MaterialDialog extends android.app.Dialog {

    /** Callback of one button. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final LinearLayout root;
    private final LinearLayout buttonRow;
    private final Map<DialogAction, Button> buttons = new EnumMap<>(DialogAction.class);
    private boolean autoDismiss = true;

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.END);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(root);
        LinearLayout frame = new LinearLayout(context);
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        frame.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(frame);
    }

    /** Adds a view to the content, below what is there already. */
    public void addContent(View view) {
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /** Adds (or replaces) the button of that kind; a null text leaves the button out. */
    public void setActionButton(final DialogAction which, CharSequence text, final SingleButtonCallback callback) {
        Button old = buttons.remove(which);
        if (old != null) buttonRow.removeView(old);
        if (text == null) return;
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            if (callback != null) callback.onClick(MaterialDialog.this, which);
            if (autoDismiss) dismiss();
        });
        buttons.put(which, button);
        buttonRow.removeAllViews();
        for (DialogAction action : new DialogAction[]{DialogAction.NEUTRAL, DialogAction.NEGATIVE, DialogAction.POSITIVE}) {
            Button b = buttons.get(action);
            if (b != null) buttonRow.addView(b);
        }
    }

    /** The button of that kind, or null when the dialog has none. */
    public Button getActionButton(DialogAction which) {
        return buttons.get(which);
    }
}
