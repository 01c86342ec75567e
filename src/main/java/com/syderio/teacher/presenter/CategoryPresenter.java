/*
 * Drives a tabbed category screen with a banner carousel above it. loadCategories fetches the
 * category list on an IO thread and delivers it on the main thread. On success, onCategoriesLoaded
 * stores the list, and initCategoryTabs prepends a fixed first entry and wires the pager adapter
 * to the indicator. On failure, pull-to-refresh is re-enabled so the user can retry.
 * updateRefreshEnabled allows refresh only while no categories are held, and it fetches banners
 * whenever the carousel is not visible. The categories list and the inherited subscription link
 * loading, cancelling and the refresh state.
 */
package com.syderio.teacher.presenter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.NameIdBean;
import com.syderio.teacher.model.response.AppContentGetImgsResponse;
import com.syderio.teacher.model.response.GetCategoryListResponse;
import com.syderio.teacher.view.TabHolder;
import com.syderio.teacher.ui.adapter.InformationTypePagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.lanner.BannerItem;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenter extends BasePresenter2<TabHolder> {

    /**
     * Null until a successful load. After that it holds the server list with the fixed entry
     * inserted at index 0, so its size is one more than the server returned.
     */
    public List<NameIdBean> categories;
    /**
     * Used only to build the pager adapter in initCategoryTabs.
     */
    private FragmentManager fragmentManager;

    public CategoryPresenter(BaseActivity activity, FragmentManager fragmentManager) {
        super(activity);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Runs from the indicator's page-change listener. It unbolds the previous tab, bolds the new
     * one, and raises the offscreen page limit to at least position + 1; for example, selecting
     * position 4 while the limit is 3 raises it to 5. Finally the selected fragment is marked
     * visible.
     */
    private void onTabPageSelected(InformationTypePagerAdapter adapter, int lastPosition, int position) {
        setTabSelected(lastPosition, false);
        setTabSelected(position, true);
        if (getView().getViewPager().getOffscreenPageLimit() < position + 1) {
            getView().getViewPager().setOffscreenPageLimit(position + 1);
        }
        adapter.fragments.get(position).setPageVisible(true);
    }

    private void setTabSelected(int position, boolean selected) {
        if (getView() == null) {
            return;
        }
        // A position of -1 is skipped, so no item view is looked up for it.
        if (position != -1) {
            // Any failure here, such as the item view not being a TextView or the position being
            // out of range, is swallowed so that tab styling cannot interrupt paging.
            try {
                TextView itemText = (TextView) getView().getIndicatorView().getItemView(position);
                itemText.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
            } catch (Exception e) {
                // 异常忽略
            }
        }

    }

    /**
     * A null or empty category list enables refresh, and a loaded list disables it because tabs
     * are built only once. Banners are requested again whenever the carousel is not VISIBLE, which
     * includes the INVISIBLE state that showBanners sets for an empty response.
     */
    public void updateRefreshEnabled() {
        getView().getRefreshLayout().setEnabled(categories == null || categories.size() == 0);
        if (getView().getCarousel().getVisibility() != View.VISIBLE) {
            loadBanners();
        }
    }

    public void loadCategories() {
        // Stored in the inherited subscription so the cancel listener of the loading dialog shown
        // below can stop the request.
        subscription = TeacherApi.getInstance().getCategoryList(LeaveTypeUtils.getClientType(activity))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCategoriesLoaded, this::onCategoriesError);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onCancelCategoryLoad);
    }

    private void loadBanners() {
        // The subscription is not stored and errors are ignored, so a failed banner request leaves
        // the carousel as it was.
        TeacherApi.getInstance()
                .getAppContentImgs(LeaveTypeUtils.getClientType(activity))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onBannersLoaded, throwable -> {
                });
    }

    private void showBanners(List<AppContentGetImgsResponse.GetImagsData> imgsData) {
        if (getView() == null) {
            return;
        }
        // An empty or null list hides the carousel with INVISIBLE, so the next
        // updateRefreshEnabled call asks for banners again.
        if (imgsData == null || imgsData.size() == 0) {
            getView().getCarousel().setVisibility(View.INVISIBLE);
        } else {
            List<BannerItem> lannerBeanList = new ArrayList<>();
            for (AppContentGetImgsResponse.GetImagsData imagsData : imgsData) {
                BannerItem lannerBean = new BannerItem();
                // Each image path is turned into a full URL by ImageLoader with the argument 1000.
                // Only that URL and the title are carried into the banner item.
                lannerBean.setImageUrl(ImageLoader.getImageUrl(imagsData.ImgPath, 1000));
                lannerBean.setTitle(imagsData.Title);
                lannerBeanList.add(lannerBean);
            }
            getView().getCarousel().setVisibility(View.VISIBLE);
            getView().getCarousel().setLannerBeanList(lannerBeanList);
        }
    }

    private void initCategoryTabs() {
        if (getView() == null) {
            return;
        }
        if (categories == null) {
            categories = new ArrayList<>();
        }
        // A fixed entry is inserted ahead of the server categories, so tab 0 is always this entry
        // and server category i sits at tab i + 1. With 5 server categories there are 6 tabs.
        categories.add(0, new NameIdBean("jingxuan", "精选"));
        InformationTypePagerAdapter texts = new InformationTypePagerAdapter(fragmentManager, activity, categories);
        // The limit equals the tab count, so no tab page is destroyed while the user pages across
        // the tabs.
        getView().getViewPager().setOffscreenPageLimit(categories.size());
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(getView().getIndicatorView(),
                getView().getViewPager());
        indicatorViewPager.setAdapter(texts);
        // Position 0 is set on the IndicatorViewPager, the indicator and the ViewPager separately,
        // and it is bolded explicitly below. This is needed because the page-change listener is
        // attached only after these calls, so it does not style the first tab.
        indicatorViewPager.setCurrentItem(0, true);
        getView().getIndicatorView().setCurrentItem(0, true);
        getView().getViewPager().setCurrentItem(0, true);
        indicatorViewPager.setOnIndicatorPageChangeListener((lastPosition, position) -> onTabPageSelected(texts, lastPosition, position));
        setTabSelected(0, true);
    }

    /**
     * The dialog is dismissed before the view check, so it closes even when the view has been
     * detached.
     */
    private void onCategoriesLoaded(GetCategoryListResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        // On success the tabs are built and refresh is disabled. Any other code re-enables refresh
        // for a retry and reports the server message, falling back to a generic string when msg is
        // null.
        if (code == 200) {
            categories = response.data;
            initCategoryTabs();
            getView().getRefreshLayout().setEnabled(false);
        } else {
            getView().getRefreshLayout().setEnabled(true);
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.external_system_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg));
        }
    }

    private void onCategoriesError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setEnabled(true);
        getView().getRefreshLayout().setRefreshing(false);
        handleException(throwable);
    }

    /**
     * Unsubscribes only when categories is already non-null. While categories is still null, the
     * request keeps running after the dialog is cancelled.
     */
    private void onCancelCategoryLoad(LoadingDialog dialog) {
        if (subscription != null && categories != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * There is no view check here; showBanners performs its own.
     */
    private void onBannersLoaded(AppContentGetImgsResponse response) {
        int code = response.code;
        if (code == 200) {
            showBanners(response.data);
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.external_system_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg));
        }
    }
}
