package com.syderio.teacher.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.syderio.teacher.R;

/**
 * Base of pages that host fragments under a plain toolbar: the layout of getLayoutId is set and
 * bound, the back icon closes the page, and the title and subtitle are set through the helpers.
 * Unlike BaseActivity there is no presenter.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    @BindView(R.id.mAppBar)
    public RelativeLayout mAppBar;
    @BindView(R.id.mToolbarNavigation)
    public ImageView mToolbarNavigation;
    @BindView(R.id.mToolbarTitle)
    public TextView mToolbarTitle;
    @BindView(R.id.mToolbarSubTitle)
    public TextView mToolbarSubTitle;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        mToolbarNavigation.setOnClickListener(v -> onBackPressed());
    }

    public void setToolbarTitle(String title) {
        mToolbarTitle.setText(title);
    }

    public void setToolbarSubTitle(String subTitle) {
        mToolbarSubTitle.setText(subTitle);
        mToolbarSubTitle.setVisibility(subTitle.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
