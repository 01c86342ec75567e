/*
 * Lets the user pick the dishes for one meal. The caller passes the already-picked list and a meal
 * position; this screen returns the edited list with that same position. Dishes are browsed or
 * searched in a two-page pager whose pages report picks over EventBus. A popup then shows the
 * picked dish's ingredients, and every ingredient must have a non-zero Phr before the dish can be
 * added. The same selectedFoods list object is handed to both the selected-dish strip adapter and
 * the pager adapter. EventBus registration happens at the end of initView and is undone in
 * onDestroy.
 */
package com.syderio.teacher.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.CookBookMaterialPhr;
import com.syderio.teacher.model.bean.CookBookModel;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageEventSelectFoodMaterial;
import com.syderio.teacher.ui.adapter.FoodClassifyDetailRecycleViewAdapter;
import com.syderio.teacher.ui.adapter.FoodMaterialDetailRecycleAdapter;
import com.syderio.teacher.ui.adapter.SelectedFoodHorRecycleViewRecycleAdapter;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.MyViewPager;
import com.syderio.teacher.widget.CustomPopupWindow;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectFoodClassifyMainActivity extends BaseActivity {

    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.viewPager)
    MyViewPager viewPager;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Read from the "pos" extra (default 0) and returned unchanged in the result.
     */
    private int selectedPos;
    private ArrayList<CookBookModel> selectedFoods;  //当前饭的的已选菜品
    private SelectedFoodHorRecycleViewRecycleAdapter selectedFoodAdapter;
    private FoodClassifyDetailRecycleViewAdapter foodClassifyAdapter;
    private CustomPopupWindow foodListPopup;
    private View popupView;
    private RecyclerView materialRecyclerView;
    private FoodMaterialDetailRecycleAdapter materialAdapter;
    private ArrayList<CookBookMaterialPhr> materialList;
    /**
     * The dish from the latest 20201 event. onAddClick and onMaterialConfirmClick act on it, and
     * they are reachable only from the popup that that event opens.
     */
    private CookBookModel selectedModel;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_food_classify_layout;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // There is no presenter; this screen works only through EventBus and its adapters.
        return null;
    }


    private void onSubmitClick(View v) {
        // Both an empty list and more than eight dishes are refused with a message and no result.
        // For example, nine picked dishes show the eight-dish limit and the screen stays open.
        if(selectedFoods ==null || selectedFoods.size()==0){
            showLoadingDialog("请选择菜品");
            return;
        }if(selectedFoods.size()>8){
            showLoadingDialog("每餐最多只能选择八个菜品");
            return;
        }
        Intent intent=new Intent();
        // The list goes in as a Serializable extra; the caller reads "data" and "pos" from the
        // result intent.
        intent.putExtra("data", selectedFoods);
        intent.putExtra("pos",selectedPos);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void onSearchClick(View view){
        // A non-empty query is posted as event 20200. This activity's own subscriber also receives
        // 20200 and switches the pager to its search page.
        if(!StringUtils.isEmpty(edt_search.getText().toString())){
            KeyboardUtils.hideSoftInput(this);
            EventBus.getDefault().post(new MessageEvent(20200,"",edt_search.getText().toString()));
        }else{
            showLoadingDialog("请输入菜品名称");
        }
    }

    private void hideSearchHint(){
        popupView.findViewById(R.id.ll_search_fail).setVisibility(View.GONE);
    }

    private void onAddClick(View view){
        KeyboardUtils.hideSoftInput(this);
        //检测成分是否完整
        boolean flag=false;
        // A dish counts as incomplete if any ingredient has Phr equal to 0. A null MaterialList
        // counts as complete.
        if(selectedModel.MaterialList!=null){
            for(int i=0;i<selectedModel.MaterialList.size();i++){
                if(selectedModel.MaterialList.get(i).Phr==0){
                    flag=true;
                    break;
                }
            }
        }
        if(flag){
            popupView.findViewById(R.id.ll_search_fail).setVisibility(View.VISIBLE);
            // The "incomplete" hint is hidden again 2000 ms later via the main handler; the popup
            // stays open so the user can fix the values.
            BaseApp.getMainHandler().postDelayed(this::hideSearchHint,2000);
        }else{

            foodListPopup.dismiss();
            // If a dish with the same Id is already picked, every matching entry is replaced by
            // the newly edited model, since the loop does not break. Only a dish not yet in the
            // list is appended and passed to the detail fragment's showCookBook.
            if(selectedFoods!=null){
                boolean existed=false;
                for(int i = 0; i< selectedFoods.size(); i++){
                    if(selectedFoods.get(i).Id.equals(selectedModel.Id)){
                        selectedFoods.set(i,selectedModel);
                        existed=true;
                    }
                }
                if(!existed){
                    selectedFoods.add(selectedModel);
                    foodClassifyAdapter.getDetailFragment().showCookBook(selectedModel);
                }
                selectedFoodAdapter.notifyDataSetChanged();
                // After an append, the last position is the new dish; after a replacement, the
                // strip still scrolls to its end.
                recyclerView.scrollToPosition(selectedFoods.size()-1);

            }else{
                foodClassifyAdapter.getDetailFragment().showCookBook(selectedModel);
                selectedFoods =new ArrayList<>();
                selectedFoods.add(selectedModel);
                selectedFoodAdapter=new SelectedFoodHorRecycleViewRecycleAdapter(this, selectedFoods);
                recyclerView.setAdapter(selectedFoodAdapter);
            }
        }



    }

    private void onMaterialConfirmClick(View view){
        // Posts the current model as event 20202 for other subscribers, then closes the popup
        // without adding the dish.
        EventBus.getDefault().post(new MessageEventSelectFoodMaterial(20202,selectedModel));
        foodListPopup.dismiss();
    }

    public void initPopupWindow(){
        // The popup is built only once, so later calls do nothing. btn_add's listener is set here
        // once, while btn_cancel's listener is set each time the popup is shown.
        if(foodListPopup==null){
            popupView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_food_list_view, null);
            foodListPopup=new CustomPopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            foodListPopup.setFocusable(true);
            foodListPopup.setOutsideTouchable(true); //点击空白处要关闭还必须加上此行
            //设置弹出和关闭的动画
            foodListPopup.setAnimationStyle(R.style.MenuAnimationFade);
            foodListPopup.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
            foodListPopup.setMaskColor(Color.parseColor("#a0000000"));
            foodListPopup.enableMask();
            foodListPopup.setAnchorView(mAppBar);
            popupView.findViewById(R.id.btn_add).setOnClickListener(this::onAddClick);
            materialRecyclerView=popupView.findViewById(R.id.recyclerView_material);
            materialRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    @Override
    public void afterInitView() {
        btn_submit.setOnClickListener(this::onSubmitClick);
        tv_search.setOnClickListener(this::onSearchClick);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // While the popup shows, touches reaching the activity's own window are dropped, so the
        // screen behind the mask cannot be used.
        if (foodListPopup != null && foodListPopup.isShowing())
        {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView() {
        setToolbarTitle("选择菜品");
        // This is an unchecked cast of the "data" extra. A missing extra becomes an empty list, so
        // the adapters below never get null.
        selectedFoods = (ArrayList<CookBookModel>) getIntent().getSerializableExtra("data");
        selectedPos=getIntent().getIntExtra("pos",0);
        if(selectedFoods ==null){
            selectedFoods =new ArrayList<>();
        }
        //已选菜品列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        selectedFoodAdapter=new SelectedFoodHorRecycleViewRecycleAdapter(this, selectedFoods);
        recyclerView.setAdapter(selectedFoodAdapter);

        // The same selectedFoods object is passed here, so removals made in the event handler act
        // on the list this adapter was given.
        foodClassifyAdapter=new FoodClassifyDetailRecycleViewAdapter(getSupportFragmentManager(),1, selectedFoods);
        viewPager.setAdapter(foodClassifyAdapter);
        viewPager.setSlide(false);
        initPopupWindow();
        // Registering last means no event is handled before the views, adapters and popup exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed()
    {
        // foodListPopup is non-null here because initView always calls initPopupWindow. Back is
        // ignored while the popup shows.
        if (foodListPopup.isShowing())
        {
            return;
        }
        // From the search page (item 1), back returns to the browse page instead of closing the
        // screen.
        if(viewPager.getCurrentItem()==1){
            viewPager.setCurrentItem(0,true);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key path repeats onBackPressed's checks. Every key is consumed while the popup
        // shows, and back on page 1 goes to page 0.
        if (foodListPopup.isShowing()) {
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_BACK&&viewPager.getCurrentItem()==1){
            viewPager.setCurrentItem(0,true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessage()){
            // 20200 is the search event posted by onSearchClick.
            case 20200://开始搜索
                viewPager.setCurrentItem(1,true);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventSelectFoodMaterial event) {
        switch (event.getMessageType()){

            case 20201://成分明细改变
                selectedModel=event.getModel();
                boolean checked=event.isChecked();
                // checked means the dish was already picked and is now being removed. Removal
                // stops at the first entry with the same Id, and the detail fragment is told
                // through selectCookBook.
                if(checked){//取消选定
                    for(int i = 0; i< selectedFoods.size(); i++){
                        if(selectedModel.Id.equals(selectedFoods.get(i).Id)){
                            selectedFoods.remove(i);
                            foodClassifyAdapter.getDetailFragment().selectCookBook(selectedModel);
                            break;
                        }
                    }
                    selectedFoodAdapter.notifyDataSetChanged();
                }else{//选定菜品，添加成分明细列表
                    // The popup's ingredient list is rebuilt from the event's model each time, and
                    // the popup is then shown at the bottom of the pager.
                    materialList=event.getModel().MaterialList;
                    materialAdapter=new FoodMaterialDetailRecycleAdapter(this,materialList);
                    materialRecyclerView.setAdapter(materialAdapter);
                    foodListPopup.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
                    popupView.findViewById(R.id.btn_cancel).setOnClickListener(this::onMaterialConfirmClick);

                }

                break;
        }
    }

}
