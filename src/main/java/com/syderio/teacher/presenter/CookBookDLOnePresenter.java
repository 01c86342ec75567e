package com.syderio.teacher.presenter;

import android.Manifest;
import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.model.bean.CookBookBean;
import com.syderio.teacher.model.bean.CookBookModel;
import com.syderio.teacher.model.bean.MessageEventEditMealResult;
import com.syderio.teacher.model.request.EditMealPiontDLRequest;
import com.syderio.teacher.model.response.CookBookResponse;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.activity.SelectFoodClassifyMainActivity;
import com.syderio.teacher.ui.adapter.CookBookDLFragmentOneRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.CookBookDLOneFragment;
import com.syderio.teacher.util.AliVodUploadUtil;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.view.SingleRecyclerHolder;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the meals of one day in the 食谱 tab of CookBookShowDLActivity
 * (CookBookDLOneFragment). Loads the week from getMealDays and shows the day held in currentDate,
 * one CookBookDLFragmentOneRecycleAdapter row per meal. A saved meal (new photos uploaded first)
 * is reported as MessageEventEditMealResult 20203 / 20204, which the fragment turns into the
 * in-place refresh and the 20205 nutrition update.
 */
public class CookBookDLOnePresenter extends BasePresenter2<SingleRecyclerHolder> {

    private CookBookDLOneFragment fragment;
    private CookBookDLFragmentOneRecycleAdapter adapter;
    private List<CookBookBean> meals = new ArrayList<>();
    /**
     * The day shown, "yyyy-MM-dd". Meals are saved for this day.
     */
    private String currentDate;
    /**
     * Row of the meal being saved; refreshMealItem takes it out of edit mode.
     */
    private CookBookDLFragmentOneRecycleAdapter.Holder savingHolder;
    /**
     * Marks the save in progress; null once it is cancelled.
     */
    private Object saveToken;

    /**
     * The fragment must already be attached to a BaseActivity, because its activity is taken here.
     */
    public CookBookDLOnePresenter(CookBookDLOneFragment fragment) {
        super((BaseActivity) fragment.getActivity());
        this.fragment = fragment;
    }

    /**
     * Sets the day and loads its meals.
     */
    public void setCurrentDate(String date) {
        loadMealsByDate(date);
    }

    public void loadMealsByDate(String date) {
        currentDate = date;
        subscription = TeacherApi.getInstance().getMealDays(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMealsLoaded, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelLoad);
    }

    private void cancelLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Keeps the entry whose Date starts with currentDate. Each meal's comma-joined FilePath becomes
     * its image list, and checkedDate is set so the save result can name the day.
     */
    private void onMealsLoaded(CookBookResponse response) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        if (response.code != 200) {
            handleError(response.code, ErrorMessageUtil.getMessage(response.code,
                    response.msg != null ? response.msg : ResourceUtils.getString(R.string.msg_server_exception)));
            return;
        }
        meals = new ArrayList<>();
        if (response.data != null) {
            for (CookBookResponse.BookData bookData : response.data) {
                if (bookData.Date != null && bookData.Date.startsWith(currentDate) && bookData.MealFoods != null) {
                    meals = bookData.MealFoods;
                }
            }
        }
        for (CookBookBean meal : meals) {
            meal.checkedDate = currentDate;
            if (!StringUtils.isEmpty(meal.FilePath)) {
                meal.localMediaArrayList = toImages(meal.FilePath);
            }
        }
        adapter = new CookBookDLFragmentOneRecycleAdapter(activity, meals, this, fragment);
        getView().getRecyclerView().setAdapter(adapter);
    }

    /**
     * One image entry per comma-separated path, path and real path both set to its URL.
     */
    private static ArrayList<LocalMedia> toImages(String filePath) {
        ArrayList<LocalMedia> images = new ArrayList<>();
        for (String path : filePath.split(",")) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(ImageLoader.getImageUrl(path, 0));
            localMedia.setRealPath(ImageLoader.getImageUrl(path, 0));
            images.add(localMedia);
        }
        return images;
    }

    /**
     * After a save: the meal at pos leaves edit mode and shows the saved data.
     */
    public void refreshMealItem(CookBookBean meal, int pos) {
        if (adapter == null || pos < 0 || pos >= meals.size()) {
            return;
        }
        if (savingHolder != null) {
            adapter.collapseItem(savingHolder, meal, pos);
        } else {
            meals.set(pos, meal);
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * A dish deleted in FoodMaterialEditMainActivity: mealPos is the meal row, foodPos the dish.
     */
    public void removeMealItem(int mealPos, int foodPos) {
        if (adapter != null) {
            adapter.removeFood(mealPos, foodPos);
        }
    }

    /**
     * A dish edited in FoodMaterialEditMainActivity: mealPos is the meal row, foodPos the dish.
     */
    public void replaceMealItem(CookBookModel food, int mealPos, int foodPos) {
        if (adapter != null) {
            adapter.replaceFood(food, mealPos, foodPos);
        }
    }

    /**
     * The dish list chosen in SelectFoodClassifyMainActivity for the meal at pos.
     */
    public void updateMealList(int pos, ArrayList<CookBookModel> foods) {
        if (adapter != null && foods != null) {
            adapter.setFoods(foods, pos);
        }
    }

    /**
     * Opens the dish picker for one meal; the result comes back to the fragment as request 1000.
     */
    public void editFoods(ArrayList<CookBookModel> foods, int pos) {
        Intent intent = new Intent(activity, SelectFoodClassifyMainActivity.class);
        intent.putExtra("data", foods == null ? new ArrayList<CookBookModel>() : foods);
        intent.putExtra("pos", pos);
        fragment.startActivityForResult(intent, 1000);
    }

    /**
     * Runs action once the camera and photo permissions are granted; otherwise offers the
     * app's settings page.
     */
    public void checkPermissions(Runnable action) {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtils.permission(permissions).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                action.run();
            }

            @Override
            public void onDenied() {
                activity.showTwoButtonDialog("需要相机和相册权限才能选择图片，请在设置中开启", "设置", "取消", view -> {
                    activity.dismissDialog();
                    PermissionUtils.launchAppDetailsSettings();
                }, view -> activity.dismissDialog());
            }
        }).request();
    }

    /**
     * Saves one meal of currentDate: its dishes and photos. Photos already on the server keep
     * their path; new ones are uploaded one after another first.
     */
    public void saveCookBook(CookBookBean meal, int pos, CookBookDLFragmentOneRecycleAdapter.Holder holder) {
        savingHolder = holder;
        StringBuilder files = new StringBuilder();
        ArrayList<String> newImages = new ArrayList<>();
        if (meal.localMediaArrayList != null) {
            for (LocalMedia media : meal.localMediaArrayList) {
                String path = FileUtils2.getMediaPath(media);
                if (!StringUtils.isEmpty(path) && !path.contains("cdn.example") && !path.contains(AppConfig.baseUrl) && !path.contains("https://")) {
                    newImages.add(path);
                } else {
                    appendPath(files, media.getPath());
                }
            }
        }
        saveToken = new Object();
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelSave);
        uploadNext(meal, pos, newImages, 0, files);
    }

    private void cancelSave(LoadingDialog dialog) {
        saveToken = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private static void appendPath(StringBuilder files, String path) {
        if (files.length() > 0) {
            files.append(",");
        }
        files.append(path);
    }

    /**
     * Uploads newImages[index..] in order, adding each URL to files, then submits the meal.
     */
    private void uploadNext(CookBookBean meal, int pos, ArrayList<String> newImages, int index, StringBuilder files) {
        if (index >= newImages.size()) {
            submitMeal(meal, pos, files.toString());
            return;
        }
        Object token = saveToken;
        AliVodUploadUtil.uploadImage(newImages.get(index), new AliVodUploadUtil.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                if (token == null || token != saveToken) {
                    return;
                }
                appendPath(files, url);
                uploadNext(meal, pos, newImages, index + 1, files);
            }

            @Override
            public void onError(int errCode) {
                if (token == null || token != saveToken) {
                    return;
                }
                EventBus.getDefault().post(new MessageEventEditMealResult(20204, meal, pos));
            }

            @Override
            public void onProgress(long current, long total) {
            }

            @Override
            public void onFileIdReceived(String videoId) {
            }
        });
    }

    private void submitMeal(CookBookBean meal, int pos, String files) {
        EditMealPiontDLRequest request = new EditMealPiontDLRequest(currentDate, meal.MealTypeId, meal.Foods, files);
        subscription = TeacherApi.getInstance().editMealPiontDL(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onMealSaved(meal, pos, files, response), this::handleException);
    }

    /**
     * On success the meal's images are rebuilt from the saved paths, as after a load.
     */
    private void onMealSaved(CookBookBean meal, int pos, String files, CustomResponse response) {
        if (response.code == 200 && response.data) {
            meal.FilePath = files;
            meal.checkedDate = currentDate;
            meal.localMediaArrayList = StringUtils.isEmpty(files) ? new ArrayList<>() : toImages(files);
            EventBus.getDefault().post(new MessageEventEditMealResult(20203, meal, pos));
        } else if (response.code == 200) {
            EventBus.getDefault().post(new MessageEventEditMealResult(20204, meal, pos));
        } else {
            handleError(response.code, ErrorMessageUtil.getMessage(response.code,
                    response.msg != null ? response.msg : ResourceUtils.getString(R.string.msg_server_exception)));
        }
    }
}
