/*
 * Shows a class's files in a vertical list with pull-to-refresh and load-more, leaving loading,
 * selection, deletion and download to StudentAlbumPresenter2. The fragment passes its list,
 * refresh layout, image view and text view to the presenter through the RecyclerTextImageHolder
 * interface. The host screen drives it through the public methods: clearing or setting the
 * selection, switching refresh on or off, pushing a ready file list, and reading the selected
 * files back. The first load starts from initView once the list and listeners are set up.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.StudentAlbumPresenter2;
import com.syderio.teacher.view.RecyclerTextImageHolder;
import com.syderio.teacher.model.bean.StudentFileBean;
import com.syderio.teacher.ui.activity.AlbumAIClassMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class AlbumAIAllFragment extends BaseFragment<RecyclerTextImageHolder, StudentAlbumPresenter2> implements RecyclerTextImageHolder {

    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.text_view)
    TextView textView;

    private String classId;
    private String className;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_ai_student;
    }

    @Override
    public void initView(View view) {
        // Without arguments, classId and className stay null and reach the first load as null.
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
            className = getArguments().getString("className");
        }
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // onRefresh calls refresh and onLoadMore calls loadNextPage on the presenter.
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
        // Runs last in initView, after the layout manager and the refresh listeners are in place;
        // the true flag is passed straight to the presenter.
        presenter.loadFiles(true, classId, className);
    }

    public void refreshData() {
        if (presenter != null) {
            presenter.clearSelection();
        }
    }

    @Override
    protected StudentAlbumPresenter2 createPresenter() {
        // The host must be an AlbumAIClassMainActivity; any other host makes this cast throw.
        return new StudentAlbumPresenter2((AlbumAIClassMainActivity) getActivity());
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    /**
     * Asks the presenter to confirm deleting the selected files.
     */
    public void startLoading(){
        presenter.confirmDeleteSelected();

    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

   /**
    * Asks the presenter to download the selected files.
    */
   public void stopLoading(){
        presenter.downloadSelected();
   }

    @Override
    public TextView getTextView() {
        return textView;
    }

    /**
     * Calls the presenter without the null check used by refreshData and setAllSelected, so it
     * must only be called once the presenter exists.
     */
    public ArrayList<StudentFileBean> getSelectedStudents(){
        return presenter.getSelectedFiles();
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    public void setAllSelected(boolean selected) {
        if (presenter != null) {
            presenter.setSelectAll(selected);
        }
    }

    /**
     * Turns pull-to-refresh and load-more on or off together; calls made before the views are
     * bound are ignored.
     */
    public void  setRefreshEnabled(boolean enabled){
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnableRefresh(enabled);
            swipeRefreshLayout.setEnableLoadMore(enabled);
        }
    }

    public void updateFileList(ArrayList<StudentFileBean> files, ArrayList<String> selectedPaths) {
        // Hands the file list, and the paths that should show as selected, to the presenter.
        presenter.transferFiles(files,selectedPaths);
    }
}
