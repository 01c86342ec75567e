/*
 * Base class for the app's fragments that spreads setup across the lifecycle. onCreate runs
 * preInit and attaches the presenter. onCreateView inflates getLayoutId, binds views with
 * ButterKnife and calls initView, initData and initListener, and the destroy callbacks undo these
 * steps in reverse. The presenter lives as long as the fragment, but the view can be built and
 * torn down several times, so the three view hooks may run more than once per presenter.
 */
package com.syderio.teacher.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syderio.teacher.ui.activity.WebViewActivity;

public abstract class BaseFragment<V, T extends BasePresenter2<V>> extends Fragment {

    protected T presenter;
    private Unbinder unbinder;


    protected abstract int getLayoutId();
    protected abstract T createPresenter();
    public BaseFragment() {

    }
    public void preInit() {

    }
    public void initData() {

    }

    public void initListener() {
    }

    public void initView(View view) {

    }
    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    public void launchActivity(Class c) {
        startActivity(new Intent(getContext(),c));
    }

    public void openWebPage(String url, String title) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        launchIntent(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preInit();
        presenter = createPresenter();
        if (presenter!=null)
        {
            presenter.attachView((V) this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // There is no zero check here, unlike in the activity, so getLayoutId must name a real
        // layout.
        View view = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.bind(this, view);

        initView(view);
        initData();
        initListener();
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // The unbinder is kept so this step can clear the bound fields; they stay null until
            // the next onCreateView.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
