/*
 * Shows one card per meal of a cookbook and lets a user with edit rights switch a card into edit
 * mode. Each bind builds a nested food list (CookBookDetailRecycleAdapter) and two photo grids
 * over the same localMediaArrayList: a read-only grid shown normally and an editable grid, capped
 * at 8, shown while editing. The bean's showArrow flag carries edit mode across rebinds, and
 * collapseItem clears it. Picked photos are handed to processImagesTask through adapter fields,
 * compressed on a worker thread, then appended to the meal on the UI thread. replaceFood, setFoods
 * and removeFood change a meal's Foods and then refresh the list.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.presenter.CookBookDLOnePresenter;
import com.syderio.teacher.model.bean.CookBookBean;
import com.syderio.teacher.model.bean.CookBookModel;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.CookBookDLOneFragment;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.syderio.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class CookBookDLFragmentOneRecycleAdapter extends RecyclerView.Adapter<CookBookDLFragmentOneRecycleAdapter.Holder> {


    private Context context;
    CookBookDLOneFragment fragment;
    List<CookBookBean> cookBooks;
    CookBookDLOnePresenter presenter;
    /**
     * Overwritten on every bind, so it holds only the manager of the row bound last; each row's
     * food list keeps its own instance.
     */
    RecyclerView.LayoutManager layoutManager;
    /**
     * Like layoutManager, these are reassigned on every bind and refer only to the grids of the
     * row bound last.
     */
    FullyGridLayoutManager imageLayoutManager, imageLayoutManager2;
    private RecyclerView pictureRecycler, materialRecycler;
    private SelectGridImageAdapter selectImageAdapter, selectImageAdapter2;
    /**
     * Hand-off from pickImages to processImagesTask: the photos just picked, the meal index, and
     * that row's two grids and adapters. Each new pick overwrites them.
     */
    private ArrayList<LocalMedia> pendingMedia;
    private int selectedPosition;
    /**
     * Compresses the pending photos off the UI thread. On the UI thread it then appends them to
     * the meal and points both grids at the updated list. It is started by ThreadUtil.execute and
     * is cancelled when the loading dialog is dismissed.
     */
    private final Runnable processImagesTask = new Runnable() {
        @Override
        public void run() {
            // Takes its own copy of the targets, so a newer pick cannot redirect this run.
            final ArrayList<LocalMedia> media = pendingMedia;
            final int position = selectedPosition;
            final SelectGridImageAdapter readOnlyAdapter = selectImageAdapter2;
            final SelectGridImageAdapter editAdapter = selectImageAdapter;
            final RecyclerView picture = pictureRecycler;
            final RecyclerView material = materialRecycler;
            // Compresses to AppConfig.COMPRESS_SIZE. The result comes back as library Photo
            // objects, which toLocalMedia turns back into LocalMedia.
            PictureHelper.compressLocalMedia(media, AppConfig.COMPRESS_SIZE, false, new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> photos) {
                    ArrayList<LocalMedia> compressed = PictureHelper.toLocalMedia(photos);
                    ThreadUtil.runOnUiThread(() -> {
                        // onResult creates the list if it was null, so addAll has a target here.
                        // Both adapters then get this same list, so the read-only and editable
                        // grids show the same photos.
                        cookBooks.get(position).localMediaArrayList.addAll(compressed);
                        readOnlyAdapter.setList(cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList : new ArrayList<>());
                        editAdapter.setList(cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList : new ArrayList<>());
                        editAdapter.setSelectMax(8);
                        readOnlyAdapter.setSelectMax(8);
                        // Setting the adapters again makes each grid drop its current items and
                        // lay out the new list.
                        material.setAdapter(editAdapter);
                        picture.setAdapter(readOnlyAdapter);
                        ((BaseActivity) context).dismissTipDialog();
                    });
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> arrayList, String s) {
                    // On failure the progress dialog is replaced by one asking the user to retry,
                    // and the picked photos are not added.
                    ThreadUtil.runOnUiThread(() -> {
                        ((BaseActivity) context).dismissTipDialog();
                        ((BaseActivity) context).showLoadingDialog("图片处理失败，请重试");
                    });
                }
            });
        }
    };

    public CookBookDLFragmentOneRecycleAdapter(Context context, List<CookBookBean> cookBooks, CookBookDLOnePresenter presenter, CookBookDLOneFragment fragment) {
        this.context = context;
        this.cookBooks = cookBooks;
        this.presenter = presenter;
        this.fragment = fragment;
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(Holder holder, @SuppressLint("RecyclerView") int position) {
        holder.mealTypeText.setText(cookBooks.get(position).MealTypeName != null ? cookBooks.get(position).MealTypeName : "");
        // Each row needs its own manager because one LayoutManager cannot be attached to two
        // RecyclerViews.
        layoutManager = new LinearLayoutManager(context);
        holder.foodList.setLayoutManager(layoutManager);
        // A null Foods is shown as an empty list, without writing the empty list back to the bean.
        // showArrow doubles as the nested list's editable flag, so food rows stay tappable when an
        // editing row is rebound.
        CookBookDetailRecycleAdapter adapter = new CookBookDetailRecycleAdapter(context, cookBooks.get(position).Foods == null ? new ArrayList<>() : cookBooks.get(position).Foods, fragment, position, cookBooks.get(position).showArrow);
        holder.foodList.setAdapter(adapter);


        // Cycles four header backgrounds by row. Position 0 gives (0+5)%4 = 1 and ic_0704; 1 gives
        // ic_0705; 2 gives ic_0706; 3 gives 0 and ic_0707; position 4 starts again at ic_0704.
        switch ((position + 5) % 4) {
            case 1:
                holder.headerLayout.setBackgroundResource(R.drawable.ic_0704);
                break;
            case 2:
                holder.headerLayout.setBackgroundResource(R.drawable.ic_0705);
                break;
            case 3:
                holder.headerLayout.setBackgroundResource(R.drawable.ic_0706);
                break;
            case 0:
                holder.headerLayout.setBackgroundResource(R.drawable.ic_0707);
                break;
        }
        // Switches the card to edit mode in place. Save and the arrow appear, the editable photo
        // grid replaces the read-only one, and the food rows become tappable.
        holder.editButton.setOnClickListener(view -> {
                    holder.editButton.setVisibility(View.GONE);
                    holder.addButton.setVisibility(View.VISIBLE);
                    holder.secondPictureList.setVisibility(View.VISIBLE);
                    holder.pictureList.setVisibility(View.GONE);

                    holder.arrowLayout.setVisibility(View.VISIBLE);

                    // Stored on the bean so the next bind of this row, which reads showArrow,
                    // keeps the card in edit mode.
                    cookBooks.get(position).showArrow = true;
                    holder.emptyHint.setVisibility(View.GONE);
                    adapter.setEditable(true);
                    // setEditable does not refresh by itself, so the nested list is notified to
                    // redraw the arrow on each food.
                    adapter.notifyDataSetChanged();
                }
        );
        // These lambdas capture the position of this bind and use it to index cookBooks, which is
        // why the lint check on the parameter is suppressed.
        holder.arrowLayout.setOnClickListener(view -> presenter.editFoods(cookBooks.get(position).Foods, position));
        // The holder is passed along with the bean so the presenter can act on this row's views.
        holder.addButton.setOnClickListener(view -> presenter.saveCookBook(cookBooks.get(position), position, holder));

        // adapter1 feeds the editable grid (secondPictureList) and adapter2 the read-only grid
        // (pictureList). Both are built anew on each bind over the meal's photo list.
        SelectGridImageAdapter adapter1 = new SelectGridImageAdapter(context);
        SelectGridImageAdapter adapter2 = new SelectGridImageAdapter(context);

        imageLayoutManager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        holder.pictureList.setLayoutManager(imageLayoutManager);
        holder.pictureList.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true,false));
        adapter2.setShowDelete(false);
        // Adding photos first passes through the presenter's permission check, then opens the
        // gallery for this row.
        adapter1.setOnAddPicClickListener(() -> presenter.checkPermissions(() -> pickImages(position, adapter2, adapter1, holder)));
        adapter2.setOnItemClickListener((position1, v) -> {
            if (cookBooks.get(position).localMediaArrayList.size() > 0) {
                ImagePreviewHelper.preview(context, position1, cookBooks.get(position).localMediaArrayList, false);
            }
        });
        // The read-only grid's max equals the current photo count, or 0 when the list is null.
        adapter2.setSelectMax(cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList.size() : 0);
        adapter2.setList(cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList : new ArrayList<>());
        holder.pictureList.setAdapter(adapter2);

        imageLayoutManager2 = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        holder.secondPictureList.setLayoutManager(imageLayoutManager2);
        holder.secondPictureList.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true,false));
        adapter1.setOnItemClickListener((position1, v) -> {
            if (cookBooks.get(position).localMediaArrayList.size() > 0) {
                ImagePreviewHelper.preview(context, position1, cookBooks.get(position).localMediaArrayList, false);
            }
        });
        // The editable grid allows up to 8 photos, the same cap pickImages uses to size the
        // gallery request.
        adapter1.setSelectMax(8);
        adapter1.setList(cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList : new ArrayList<>());
        holder.secondPictureList.setAdapter(adapter1);
        // Visibility is derived again from showArrow on each bind, because a recycled holder may
        // still show the previous row's mode.
        boolean editing = cookBooks.get(position).showArrow;
        holder.editButton.setVisibility(editing ? View.GONE : View.VISIBLE);
        holder.addButton.setVisibility(editing ? View.VISIBLE : View.GONE);
        holder.secondPictureList.setVisibility(editing ? View.VISIBLE : View.GONE);
        holder.pictureList.setVisibility(editing ? View.GONE : View.VISIBLE);
        holder.arrowLayout.setVisibility(editing ? View.VISIBLE : View.GONE);
        //OperationType 为 3 时才可编辑
        if (SPUtils.getInstance().getInt("OperationType") != 3) {
            holder.editButton.setVisibility(View.GONE);
        }
        //照片和食品都为空且未处于编辑状态时显示空提示
        if (!(cookBooks.get(position).localMediaArrayList==null||cookBooks.get(position).localMediaArrayList.size()==0)||!(cookBooks.get(position).Foods==null||cookBooks.get(position).Foods.size()==0)||cookBooks.get(position).showArrow){
            holder.emptyHint.setVisibility(View.GONE);
        }
        else {
            holder.emptyHint.setVisibility(View.VISIBLE);
        }
    }

    private void pickImages(int position, SelectGridImageAdapter readOnlyAdapter, SelectGridImageAdapter editAdapter, Holder holder) {
        // The gallery is limited to the slots left under 8. With 3 photos already, at most 5 can
        // be picked; a null list counts as 0.
        PictureSelectorHelper.getInstance().openGallery(SelectMimeType.ofImage(), 2, true, false, false, 8 - (cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList.size() : 0), 0, new ArrayList<>(),
                2, 2
                , null, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> localMediaArrayList) {
                        // The list is created here even when the pick is empty, so
                        // processImagesTask always has a list to addAll into.
                        if (cookBooks.get(position).localMediaArrayList == null) {
                            cookBooks.get(position).localMediaArrayList = new ArrayList<>();
                        }
                        if (localMediaArrayList != null && localMediaArrayList.size() > 0) {

                            // Only a non-empty result starts processing. The targets are stored in
                            // fields because processImagesTask is one shared Runnable instance.
                            pendingMedia = localMediaArrayList;
                            selectImageAdapter2 = readOnlyAdapter;
                            selectImageAdapter = editAdapter;
                            selectedPosition = position;
                            pictureRecycler = holder.pictureList;
                            materialRecycler = holder.secondPictureList;
                            ((BaseActivity) context).showLoadingDialogWithListener("图片处理中，请稍等", dialog -> {
                                ThreadUtil.cancel(processImagesTask);
                            });
                            ThreadUtil.execute(processImagesTask);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cookbook_dl_recycleview, parent, false);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView emptyHint;
        RecyclerView pictureList, secondPictureList;
        TextView mealTypeText;
        TextView editButton;
        TextView addButton;
        RecyclerView foodList;
        RelativeLayout headerLayout;
        LinearLayout arrowLayout;


        Holder(View itemView) {
            super(itemView);
            emptyHint = itemView.findViewById(R.id.emptyHint);
            mealTypeText = itemView.findViewById(R.id.mealTypeText);
            editButton = itemView.findViewById(R.id.tv_cook_edit);
            addButton = itemView.findViewById(R.id.addButton);
            headerLayout = itemView.findViewById(R.id.rl_child_item);
            pictureList = itemView.findViewById(R.id.recycler);
            secondPictureList = itemView.findViewById(R.id.recyclerView2);
            foodList = itemView.findViewById(R.id.foodList);
            arrowLayout = itemView.findViewById(R.id.arrowLayout);

        }
    }

    /**
     * Undoes the edit-mode switch from onBindViewHolder on an existing holder and clears
     * showArrow, so later binds stay in view mode.
     */
    public void collapseItem(Holder holder, CookBookBean cookBook, int position) {
        holder.editButton.setVisibility(View.VISIBLE);
        holder.addButton.setVisibility(View.GONE);
        holder.secondPictureList.setVisibility(View.GONE);
        holder.pictureList.setVisibility(View.VISIBLE);
        holder.arrowLayout.setVisibility(View.GONE);
        cookBook.showArrow = false;
        cookBooks.set(position, cookBook);
        // The cast holds because onBindViewHolder always sets a CookBookDetailRecycleAdapter on
        // foodList.
        CookBookDetailRecycleAdapter adapter = (CookBookDetailRecycleAdapter) holder.foodList.getAdapter();
        adapter.setEditable(false);
        // Rebinds the row, which works out visibility and the empty hint again from showArrow =
        // false.
        notifyItemChanged(position);
    }


    @Override
    public int getItemCount() {
        return cookBooks.size();
    }

    /**
     * Foods at position must be non-null and foodIndex must be inside it. notifyDataSetChanged rebinds
     * every row, not just this one.
     */
    public void replaceFood(CookBookModel food, int position, int foodIndex) {
        cookBooks.get(position).Foods.set(foodIndex, food);
        notifyItemChanged(position);
        this.notifyDataSetChanged();
    }

    public void setFoods(ArrayList<CookBookModel> foods, int position) {
        // Foods may be set to null here; the next bind then shows an empty food list.
        cookBooks.get(position).Foods = foods;
        notifyItemChanged(position);
        this.notifyDataSetChanged();
    }

    /**
     * foodIndex indexes into the meal's Foods, which must be non-null.
     */
    public void removeFood(int position, int foodIndex) {
        // The int argument selects List.remove(int), so the food is removed by index, not by
        // value.
        cookBooks.get(position).Foods.remove(foodIndex);
        notifyItemChanged(position);
        this.notifyDataSetChanged();
    }
}
