/*
 * Shows a class's students as cards with name, avatar, sex icon and a count, and opens the student
 * detail screen on tap. It plugs into BaseRecyclerAdapter, which calls createItemViewHolder to
 * build a StudentViewHolder and bindItem to fill one with a StudentDetailInfo and a position.
 * openStudentDetail reads the class id and name from SPUtils storage at tap time, so they must be
 * saved there before a card is tapped.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.presenter.ClassMainPresenter;
import com.syderio.teacher.ui.activity.StudentDetailMainActivity;
import com.syderio.teacher.ui.base.BaseRecyclerAdapter;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.FpShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class MyClassRecycleViewAdapter extends BaseRecyclerAdapter<StudentDetailInfo> {
    private Context context;
    ClassMainPresenter listener;

    public MyClassRecycleViewAdapter(Context context, ClassMainPresenter listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myclass_recycleview, parent, false);
        return new StudentViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int dynamicPosition, StudentDetailInfo item) {
        // Only holders of type StudentViewHolder are filled; any other holder passed in is left as
        // it is.
        if (holder instanceof StudentViewHolder) {
            StudentViewHolder studentViewHolder = (StudentViewHolder) holder;
            studentViewHolder.nameText.setText(item.StudentName);
            // An ImgUrl containing the app's package name is treated as a path on local storage
            // and loaded as a File. Any other value, including null, goes through
            // ImageLoader.getImageUrl as a server image. For example, a path inside the app's own
            // storage directory contains "com.syderio.teacher" and so loads from disk.
            if (item.ImgUrl != null && item.ImgUrl.contains("com.syderio.teacher")) {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), new File(item.ImgUrl), 1, 4, studentViewHolder.avatar, R.drawable.ic_01e6);
            } else {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(item.ImgUrl, 0), 1, 4, studentViewHolder.avatar, R.drawable.ic_01e6);
            }
            // The listener keeps the item and the dynamicPosition of this bind, and those are what
            // the detail screen receives.
            studentViewHolder.container.setOnClickListener((v) -> {
                openStudentDetail(item, dynamicPosition, v);
            });
            // Sex 1 selects ic_03e1; every other value, including 0 and unset, selects ic_03bb.
            if (item.Sex == 1) {
                studentViewHolder.sexIcon.setBackgroundResource(R.drawable.ic_03e1);
            } else {
                studentViewHolder.sexIcon.setBackgroundResource(R.drawable.ic_03bb);
            }
            // BindCount is turned into a String first because setText with an int would be read as
            // a string resource id.
            studentViewHolder.countText.setText(String.valueOf(item.BindCount));
        }
    }

    /**
     * Builds the detail screen's extras from the item, the stored class id and name, and the bind
     * position under "position". It starts the screen through the adapter's own context.
     */
    private void openStudentDetail(StudentDetailInfo item, int position, View v) {
        Intent intent = new Intent(context, StudentDetailMainActivity.class);
        intent.putExtra("studentId", item.StudentId);
        intent.putExtra("studentName", item.StudentName);
        intent.putExtra("classId", SPUtils.getInstance().getString("classId"));
        intent.putExtra("className", SPUtils.getInstance().getString("className"));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    class StudentViewHolder extends Holder {
        TextView nameText;
        TextView countText;
        RoundedImageView avatar;
        AppCompatImageView sexIcon;
        FpShadowLayout container;

        public StudentViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tv_name);
            this.countText = itemView.findViewById(R.id.tv_count);
            this.avatar = itemView.findViewById(R.id.iv_head);
            this.sexIcon = itemView.findViewById(R.id.iv_sex);
            this.container = itemView.findViewById(R.id.container);
        }
    }

}
