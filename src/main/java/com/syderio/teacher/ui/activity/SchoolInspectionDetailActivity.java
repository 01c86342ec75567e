/*
 * Shows one school inspection record: its title, its content, the creation time with the creator,
 * and a three-column grid of its images that opens a preview on tap. The record comes either as a
 * Serializable "data" extra or, when the base class's extras string is set, as an "id" in that
 * JSON that is fetched through TeacherApi. showDetail fills imageUrls, mediaList and
 * firstImageUrl, which the grid, the preview and sharing then use. Sharing builds a web page link,
 * loads a thumbnail of the first image on a new thread and hands both to ShareHelper on the main
 * thread.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.SchoolInspectionBean;
import com.syderio.teacher.model.response.GetPatrolRecordDetailResponse;
import com.syderio.teacher.ui.adapter.SchoolInspectionDetailAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ShareHelper;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.syderio.teacher.R;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolInspectionDetailActivity extends BaseActivity {


  @BindView(R.id.ibtn_back)
  ImageButton ibtn_back;
  @BindView(R.id.tv_share)
  TextView tv_share;
  @BindView(R.id.srl_refresh)
  SwipeRefreshLayout srl_refresh;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.tv_time)
  TextView tv_time;
  @BindView(R.id.tv_content)
  TextView tv_content;
  @BindView(R.id.rv_list)
  RecyclerView rv_list;
  private String firstImageUrl;

  public SchoolInspectionDetailAdapter adapter;

  private SchoolInspectionBean inspectionBean;

  private IWXAPI wxApi;

  private List<String> imageUrls;

  private String shareUrl;

  private ArrayList<LocalMedia> mediaList;

  private void onImageClick(BaseQuickAdapter adapter, View view, int position) {
    ImagePreviewHelper.preview(this, position, mediaList
            , false
    );
  }

  /**
   * A null record closes the screen with a toast. Imgs is split on commas and empty pieces are
   * dropped, so "a.jpg,,b.jpg," yields two images. Any exception while parsing, such as a null
   * Imgs, leaves the lists empty or partly filled, and the text fields are still set.
   */
  private void showDetail(SchoolInspectionBean inspectionBean) {
    if (inspectionBean == null) {
      ToastUtils.showShort("数据错误，请重试");
      finish();
      return;
    }

    imageUrls = new ArrayList<>();
    mediaList = new ArrayList<>();
    try {
      String[] imagesArray = inspectionBean.Imgs.split(",");
      for (String imageUrl : imagesArray) {
        if (!TextUtils.isEmpty(imageUrl)) {
          imageUrls.add(imageUrl);
          LocalMedia media = new LocalMedia();
          // The preview uses the full URL from ImageLoader.getImageUrl, while the grid adapter
          // receives the raw entries.
          media.setPath(ImageLoader.getImageUrl(imageUrl, null));
          mediaList.add(media);
        }
      }
    } catch (Exception ignored) {

    }

    if (imageUrls.size() > 0) {
      // Kept for the share thumbnail; it stays null when the record has no images.
      firstImageUrl = imageUrls.get(0);
    }

    adapter = new SchoolInspectionDetailAdapter(imageUrls);
    adapter.setOnItemClickListener(this::onImageClick);
    rv_list.setAdapter(adapter);

    tv_title.setText(inspectionBean.Title);
    tv_content.setText(inspectionBean.Content);
    tv_time.setText(DateUtils3.formatTime(inspectionBean.CreateTime) + "·" + inspectionBean.CreateUser);
  }

  /**
   * Codes other than 200 only close the loading dialog and leave the views empty.
   */
  private void onDetailResponse(GetPatrolRecordDetailResponse response) {
    int code = response.code;
    dismissTipDialog();
    if (code == 200) {
      inspectionBean = response.data;
      showDetail(inspectionBean);
    }
  }

  public void onDetailError(Throwable t) {
    dismissTipDialog();
    ToastUtils.showShort("数据错误，请重试");
    finish();
  }

  private void onBackClicked(View view) {
    onBackPressed();
  }

  private void onShareClicked(View view) {
    // Sharing does nothing until a record has been loaded.
    if (inspectionBean == null) {
      return;
    }
    shareWebPage();
  }

  private void onRefresh() {
    initData();
  }

  /**
   * Runs on the main thread with a thumbnail that may be null; the loading dialog closes whether
   * or not sharing throws.
   */
  private void shareToWeChat(Bitmap thumb) {
    try {
      new ShareHelper(this, wxApi, rv_list, mAppBar, inspectionBean.Title, inspectionBean.Content, R.drawable.share_icon, thumb, shareUrl).share();
      dismissTipDialog();
    } catch (Exception e) {
      e.printStackTrace();
      dismissTipDialog();
    }
  }

  /**
   * Runs on the plain thread started by shareWebPage; the bitmap, or null when there is no first
   * image, is posted back to the main thread for ShareHelper.
   */
  private void prepareShareBitmap() {
    Bitmap bitmap = null;
    if (!TextUtils.isEmpty(firstImageUrl)) {
      bitmap = ResourceUtils.getBitmapFromUrl(ImageLoader.getImageUrl(firstImageUrl, 300));
    }

    final Bitmap finalBitmap = bitmap;
    BaseApp.runOnMainThread(() -> shareToWeChat(finalBitmap));

  }

  private void shareWebPage() {
    // The link embeds the record Id and the stored schoolId, giving for example baseUrl +
    // "mobileWeb/inspection.html?recordid=12&schoolId=7".
    shareUrl = AppConfig.baseUrl + "mobileWeb/inspection.html?recordid=" + inspectionBean.Id + "&schoolId=" + SPUtils.getInstance().getString("schoolId");
    String shareParams = "shareUrl=" + shareUrl;
    showLoadingDialogWithListener(ResourceUtils.getString(R.string.share_running), null);
    new Thread(this::prepareShareBitmap).start();
  }


  @Override
  public void initView() {
    super.initView();
    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

    srl_refresh.setColorSchemeResources(R.color.colorPrimary);


    srl_refresh.setEnabled(false);
    rv_list.setNestedScrollingEnabled(false);

    RelativeLayout res = mAppBar;
    if (res != null) {
      res.setBackgroundColor(getResources().getColor(R.color.white));
    }

    StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.white), 0);

    rv_list.setLayoutManager(new GridLayoutManager(this, 3));
    // With no extras string, the record is read directly from the intent. Otherwise the JSON's
    // "id" is fetched from the server, and a parse failure leaves the screen blank.
    if (StringUtils.isEmpty(extras)) {

      if (getIntent() != null && getIntent().getExtras() != null) {
        inspectionBean = (SchoolInspectionBean) getIntent().getSerializableExtra("data");
        showDetail(inspectionBean);
      }
    } else {
      try {
        JSONObject jsonObject = new JSONObject(extras);
        loadDetail(jsonObject.getString("id"));
      } catch (JSONException ignored) {
      }
    }
  }

  /**
   * Loads on the IO scheduler and delivers on the main thread. Dismissing the loading dialog
   * unsubscribes, so no response is handled after that.
   */
  public void loadDetail(String id) {
    Subscription subscription = TeacherApi.getInstance().getPatrolRecord(id).subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                    this::onDetailResponse,
                    this::onDetailError
            );
    showLoadingDialogWithListener("请稍等", dialog -> {
      subscription.unsubscribe();
    });
  }

  @Override
  protected BasePresenter2 createPresenter() {
    return null;
  }

  @Override
  public void afterInitView() {
    super.afterInitView();

    ibtn_back.setOnClickListener(this::onBackClicked);
    tv_share.setOnClickListener(this::onShareClicked);
    srl_refresh.setOnRefreshListener(this::onRefresh);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_school_inspection_detail;
  }
}
