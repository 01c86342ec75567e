/*
 * Loads a template's album pages from TeacherApi and shows them in the view's ViewPager, with one
 * AlbumMadePhotoDetailFragment per page. loadAlbumPages starts the request. On a 200 response,
 * onAlbumPagesResponse empties the fragments held by the activity's FragmentManager, stores the
 * pages, builds a new pager adapter and ties the label and the two image views to the selected
 * position. pages, pageCount and pagerAdapter are replaced together on each success and are read
 * by getPageCount, getPageIndex, isPageLoaded and loadPageAt. Until a success arrives pagerAdapter
 * is null, so the page queries report nothing loaded.
 */
package com.syderio.teacher.presenter;

import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.AlbumMadePage;
import com.syderio.teacher.model.response.GetAlbumModePageResponse;
import com.syderio.teacher.view.PageScrollListener;
import com.syderio.teacher.view.ViewPagerHolder;
import com.syderio.teacher.ui.adapter.AlbumMadePhotoPagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.AlbumMadePhotoDetailFragment;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AlbumPresenter extends BasePresenter2<ViewPagerHolder> {

    /**
     * Replaced by the response list on success, so it becomes null when the response carries no
     * data; getPageIndex checks for that.
     */
    private ArrayList<AlbumMadePage> pages = new ArrayList<> ();
    /**
     * Size of pages at the last successful response, or 0 when none has arrived or the data was
     * null.
     */
    private int pageCount;
    private AlbumMadePhotoPagerAdapter pagerAdapter = null;

    public AlbumPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Does nothing when no adapter exists yet or pageIndex is past its last page. For a loaded
     * page it hands the listener to the fragment's loadPage; for a page not yet loaded it calls
     * onPageSelected(0) on the listener directly.
     */
    public void loadPageAt(int pageIndex,PageScrollListener listener) {
        if (pagerAdapter != null && pagerAdapter.getCount () > pageIndex) {
            AlbumMadePhotoDetailFragment fragment = this.pagerAdapter.getItem (pageIndex);
            if (this.isPageLoaded (pageIndex)) {
                fragment.loadPage(listener);
            }
            else {
                listener.onPageSelected(0);
            }
        }
    }


    /**
     * Acts only when the pager already has an adapter, that is on a reload and not on the first
     * load. It reads the FragmentManager's private mAdded list and mActive array through
     * reflection and empties both, so the manager no longer holds the fragments made for the
     * previous adapter when the new one is set. Any reflection error, such as a missing field, is
     * printed and the load carries on.
     */
    private void clearFragmentCache(){

        if (getView ().getViewPager ().getAdapter ()!=null) {

            Class fragmentManager = activity.getSupportFragmentManager ().getClass ();
            Field field;
            try {
                field = fragmentManager.getDeclaredField ("mAdded");
                field.setAccessible (true);

                List<Fragment> list = (ArrayList<Fragment>) field.get (activity.getSupportFragmentManager ());
                list.clear ();
                field = fragmentManager.getDeclaredField ("mActive");
                field.setAccessible (true);
                SparseArray<Fragment> sparseArray = (SparseArray<Fragment>) field.get (activity.getSupportFragmentManager ());
                sparseArray.clear ();
            } catch (Exception e) {
                e.printStackTrace ();
            }
        }
    }

    public void loadAlbumPages(boolean showLoading,String templateId,String name,String imageUrl ,String pageIndex,String pageNumber) {
        // The subscription is kept in the shared field so cancelLoading can drop it. The dialog is
        // shown after subscribing, and onAlbumPagesResponse dismisses it.
        subscription = TeacherApi.getInstance ()
                .getAlbumPages (templateId)
                .subscribeOn (Schedulers.io ())
                .observeOn (AndroidSchedulers.mainThread ())
                .subscribe (response -> {

                    onAlbumPagesResponse (templateId,name,imageUrl, pageIndex,pageNumber ,response);

                }, error -> {
                    onAlbumPagesError (error);
                });
        if (showLoading) {
            activity.showLoadingDialogWithListener (ResourceUtils.getString(R.string.please_wait), dialog -> cancelLoading (dialog));
        }
    }

    private void onAlbumPagesResponse(String templateId,String name,String imageUrl,String pageIndex,String pageNumber, GetAlbumModePageResponse response) {
        final int code = response.code;
        // The dialog is dismissed before the view check, so it closes even when the view is
        // already gone.
        activity.dismissTipDialog ();

        if (getView () == null) return;

        if (code == 200) {
            //先清除缓存
            clearFragmentCache();


            this.pages = response.data;
            pageCount = pages!=null?pages.size():0;

            // The adapter receives the same list reference as pages, plus the template and page
            // arguments passed through unchanged from loadAlbumPages.
            pagerAdapter = new AlbumMadePhotoPagerAdapter(activity.getSupportFragmentManager (),pages,templateId,name,imageUrl,pageIndex,pageNumber);

            // Sets the image state for position 0. The second image is hidden for any non-empty
            // list, and with a single page the first is hidden too, because that page is both
            // first and last.
            if (pages!=null&&pages.size()!=0){
                getView ().getSecondImageView ().setVisibility (View.INVISIBLE);
                if (pages.size ()==1){
                    getView ().getFirstImageView ().setVisibility (View.INVISIBLE);
                }
            }
            getView().getViewPager().setAdapter(pagerAdapter);
            // Keeps up to 20 pages on each side of the current one alive, so the fragments of
            // nearby pages are not destroyed while paging.
            getView().getViewPager().setOffscreenPageLimit(20);
            // Each successful response registers another listener on the pager, in addition to any
            // added earlier.
            getView ().getViewPager ().addOnPageChangeListener (new ViewPager.OnPageChangeListener () {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                }

                @Override
                public void onPageSelected(int position) {
                    // Both images are shown first; then the first is hidden on the last page and
                    // the second on page 0. With 3 pages, position 2 hides the first, position 0
                    // hides the second, and position 1 shows both.
                    getView().getLabelView().setText(pages != null?pages.get(position).PageIndex:"");
                    getView ().getFirstImageView ().setVisibility (View.VISIBLE);
                    getView ().getSecondImageView ().setVisibility (View.VISIBLE);
                    if (position==pages.size ()-1){
                        getView ().getFirstImageView ().setVisibility (View.INVISIBLE);
                    }
                    if (position==0){
                        getView ().getSecondImageView ().setVisibility (View.INVISIBLE);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        else {
            // A non-200 code goes to handleError with the server message, or with a generic
            // request-failed string when msg is null.
            handleError(code,ErrorMessageUtil.getErrorMessage (response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    private void onAlbumPagesError(Throwable e){
        // An error that arrives after the view is detached is dropped without a message.
        if (getView () == null) return;

        handleException(e);
    }

    /**
     * Unsubscribing stops the pending response and error callbacks from running.
     */
    private void cancelLoading(LoadingDialog dialog){
        subscription.unsubscribe();
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getPageIndex(int position){
        return pages != null?pages.get(position).PageIndex:"";
    }

    /**
     * Asks the fragment at pageIndex whether it has loaded. Returns false when no adapter exists
     * or the index is out of range.
     */
    public boolean isPageLoaded(int pageIndex) {
        if (pagerAdapter != null && pagerAdapter.getCount () > pageIndex) {
            AlbumMadePhotoDetailFragment fragment = this.pagerAdapter.getItem (pageIndex);
            return fragment.isLoaded();
        }
        return false;
    }
}
