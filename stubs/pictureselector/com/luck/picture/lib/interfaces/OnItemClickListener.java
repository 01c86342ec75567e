// Stand-in for PictureSelector v3's OnItemClickListener (not usable from the registry here).
package com.luck.picture.lib.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
