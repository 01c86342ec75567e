// Stand-in for AndroidPicker's BasicPopup (not served by the registry): a dialog shown from an
// activity, with the members this app calls.
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public abstract class BasicPopup {
    protected final Activity activity;
    protected Dialog dialog;

    protected BasicPopup(Activity activity) {
        this.activity = activity;
    }

    /** Builds the dialog's content; called on every show. */
    protected abstract View makeContentView();

    public void show() {
        dismiss();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(makeContentView());
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
