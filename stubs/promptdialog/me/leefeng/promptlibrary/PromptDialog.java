// Stand-in for PromptDialog (me.leefeng:promptlibrary is not served by the registry): only the
// members this app calls. The action sheet is an AlertDialog list; the first button is the cancel
// button at the bottom.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

public class PromptDialog {
    private final Activity activity;
    private final Builder defaultBuilder = new Builder();
    private AlertDialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public Builder getDefaultBuilder() {
        return defaultBuilder;
    }

    /**
     * Shows title (when not empty) over the buttons after the first; buttons[0] is the cancel button.
     * A tap closes the sheet and then calls that button's listener, if it has one.
     */
    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        dismissImmediately();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        int first = buttons.length > 1 ? 1 : 0;
        CharSequence[] items = new CharSequence[buttons.length - first];
        for (int i = first; i < buttons.length; i++) {
            items[i - first] = buttons[i].getText();
        }
        builder.setItems(items, (d, which) -> onButton(buttons[which + first]));
        if (first == 1) {
            builder.setNegativeButton(buttons[0].getText(), (d, which) -> onButton(buttons[0]));
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(defaultBuilder.touchAble && cancelable);
        dialog.show();
    }

    private void onButton(PromptButton button) {
        dismissImmediately();
        if (button.getListener() != null) {
            button.getListener().onClick(button);
        }
    }

    public void dismissImmediately() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** Look of the prompts: whether touches outside pass through, corner radius, loading time. */
    public static class Builder {
        boolean touchAble;
        float round;
        long loadingDuration;

        public Builder touchAble(boolean touchAble) {
            this.touchAble = touchAble;
            return this;
        }

        public Builder round(float round) {
            this.round = round;
            return this;
        }

        public Builder loadingDuration(long loadingDuration) {
            this.loadingDuration = loadingDuration;
            return this;
        }
    }
}
