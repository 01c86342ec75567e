/*
 * Builds one ViewPager page per StudentPickeds entry and wires each page's buttons to one of two
 * presenters. The mode chosen at construction decides which button row shows and which presenter
 * handles back. Only mode 0 enables avatar preview or picking, through the detail presenter. Pages
 * are inflated and added in instantiateItem and removed in destroyItem, with the view itself
 * serving as the page key.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.mvp.presenter.StudentDetailPresenter;
import com.syderio.teacher.mvp.presenter.StudentFeederPresenter;
import com.syderio.teacher.model.bean.StudentPickeds;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.SlantedTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/*   学生详情界面图片轮播适配器  */
public class StudentDatailImagePagerAdapter extends PagerAdapter {

    private List<StudentPickeds> students;
    private Context context;
    private int mode = 0;
    private StudentDetailPresenter detailPresenter;
    private StudentFeederPresenter feederPresenter;

    public StudentDatailImagePagerAdapter(Context mContext, List<StudentPickeds> mDatas, int mode,
                                          StudentDetailPresenter detailPresenter, StudentFeederPresenter feederPresenter) {
        this.context = mContext;
        this.students = mDatas;
        this.mode = mode;
        this.detailPresenter = detailPresenter;
        this.feederPresenter = feederPresenter;
        // The detail presenter is optional; when present it is told once, at construction, that
        // the adapter exists.
        if (detailPresenter != null) {
            detailPresenter.onAdapterCreated();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // instantiateItem returns the inflated view as the page key, so the key can be removed
        // directly as a View.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return students.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        StudentPickeds student = students.get(position);
        // Inflated without a parent, so the view is attached by container.addView below; a null
        // entry still gets a view, but that view is never added to the container.
        View view = LayoutInflater.from(context).inflate(R.layout.item_student_feeder_layout, null);
        if (student != null) {
            RoundedImageView avator = view.findViewById(R.id.circle_iv);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView phone = view.findViewById(R.id.tv_phone);
            TextView tv_code = view.findViewById(R.id.tv_data);
            SlantedTextView relation = view.findViewById(R.id.stv);
            // 展示头像资源
            ImageLoader.getInstance().load(BaseApp.getAppContext(), AppConfig.baseUrl + students.get(position).ImgUrl,
                    2, 20, avator, R.drawable.default_app_icon);
            tv_name.setText(students.get(position).Name != null ? students.get(position).Name : "");
            phone.setText(students.get(position).CellPhone != null ? students.get(position).CellPhone : "");
            tv_code.setText(students.get(position).Code != null ? students.get(position).Code : "");
            relation.setSlantedText(students.get(position).Relation != null ? students.get(position).Relation : "");

            // The call listener is set only when a phone number exists, so tapping an empty number
            // does nothing.
            if (!StringUtils.isEmpty(students.get(position).CellPhone)) {
                phone.setOnClickListener(v -> DateUtils2.callPhone(context, students.get(position).CellPhone));
            }
            // Mode 0 shows the view button and hides the edit row; any other mode does the
            // reverse.
            if (this.mode == 0) {
                view.findViewById(R.id.btn_lay_view).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_edit_lay).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.btn_lay_view).setVisibility(View.GONE);
                view.findViewById(R.id.btn_edit_lay).setVisibility(View.VISIBLE);
            }
            // 功能按钮
            view.findViewById(R.id.btn_edit_lay).setOnClickListener(v -> feederPresenter.onFeederEditClick(students.get(position).RelationId));
            view.findViewById(R.id.btn_lay_view).setOnClickListener(v -> detailPresenter.onFeederViewClick(students.get(position).RelationId));
            // Back goes to the detail presenter in mode 0 and to the feeder presenter otherwise,
            // passing the whole entry.
            view.findViewById(R.id.btn_back).setOnClickListener(v -> {
                if (mode == 0) {
                    detailPresenter.onBackClick(students.get(position));
                } else {
                    feederPresenter.onBackClick(students.get(position));
                }
            });


            container.addView(view);

            /**
             * @describe 头像点击监听， 已有头像就预览，否则进入选择图片
             */
            avator.setOnClickListener(v -> {
                // Avatar taps are ignored outside mode 0. Inside it, an existing image is
                // previewed and a missing one starts picking, both keyed by the entry's UserId.
                if (mode != 0) {
                    return;
                }

                if (!StringUtils.isEmpty(students.get(position).ImgUrl)) {
                    detailPresenter.previewAvatar(AppConfig.baseUrl + students.get(position).ImgUrl, avator, students.get(position).UserId);
                } else {
                    detailPresenter.pickAvatar(avator, students.get(position).UserId);
                }
            });
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Page identity is object identity, matching the view returned by instantiateItem.
        return view == object;
    }
}
