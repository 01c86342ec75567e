// Stand-in for TUIGroup's GroupInfoFragment, in the form the app's calls use (TUIKit is not served
// by the registry):
// the group's id and owner and the switch that mutes parents. A tap on the switch only asks the
// host's listener for the new state; the switch moves when the host calls setChecked. Group
// profiles live on the IM service, which can't be had.
package com.tencent.qcloud.tuikit.tuigroup.classicui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class GroupInfoFragment extends Fragment {
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private Switch muteSwitch;
    private TextView owner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(inflater.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        TextView id = new TextView(inflater.getContext());
        id.setText(getArguments() == null ? "" : getArguments().getString("group_id"));
        view.addView(id);
        owner = new TextView(inflater.getContext());
        view.addView(owner);
        muteSwitch = new Switch(inflater.getContext());
        muteSwitch.setText("家长禁言");
        muteSwitch.setOnCheckedChangeListener(this::onSwitchTapped);
        view.addView(muteSwitch);
        return view;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    private void onSwitchTapped(CompoundButton button, boolean checked) {
        setChecked(!checked);
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(button, checked);
        }
    }

    /** Sets the mute switch without reporting it to the listener. */
    public void setChecked(boolean checked) {
        muteSwitch.setOnCheckedChangeListener(null);
        muteSwitch.setChecked(checked);
        muteSwitch.setOnCheckedChangeListener(this::onSwitchTapped);
    }

    public void changeGroupOwner(String newOwner) {
        owner.setText(newOwner);
    }
}
