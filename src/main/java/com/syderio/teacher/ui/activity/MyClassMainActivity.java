/*
 * Shows a class as a pull-to-refresh student list, with ClassMainPresenter doing the loading and
 * updating while this activity supplies the recycler and refresh views through ListRefreshHolder.
 * initView registers for EventBus, initData asks the presenter for class info, and afterInitView
 * reads the stored CANEDIT flag to decide whether the draggable floating button and its two-item
 * menu appear. A successful return from the add-student screen and list-update events both make
 * the presenter reload, while single-student events patch one entry. The EventBus registration
 * made in initView is undone in onDestroy.
 */
package com.syderio.teacher.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageEventUpdateStudent;
import com.syderio.teacher.model.bean.MessageEventUpdateStudentList;
import com.syderio.teacher.presenter.ClassMainPresenter;
import com.syderio.teacher.view.ListRefreshHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.FloatMenu;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.syderio.teacher.widget.SubActionButton;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyClassMainActivity extends BaseActivity<ListRefreshHolder, ClassMainPresenter> implements ListRefreshHolder {

    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView recycleView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fab)
    DragFloatActionButton floatingActionButton;

    private FloatMenu floatMenu;

    /**
     * Launched with request code 1093, the same code the floating button uses, so onActivityResult
     * reloads the class info when the add screen returns RESULT_OK.
     */
    private void openAddStudent(View view){
        Intent myIntent = new Intent(MyClassMainActivity.this, AddEditStudentMainActivity.class);
        startActivityForResult(myIntent, 1093);
    }

    /**
     * Uses request code 1000, which onActivityResult does not match, so coming back from this
     * screen reloads nothing.
     */
    private void openPromotionAccept(View view){
        Intent myIntent = new Intent(MyClassMainActivity.this, StudentPromotionAcceptMainActivity.class);
        startActivityForResult(myIntent, 1000);
    }

    /**
     * Pull-to-refresh handler wired in afterInitView; the presenter does the reload.
     */
    private void refreshData(){
        presenter.refreshClass();
    }

    private void openAddStudentFromFab(View view){
        Intent myIntent = new Intent(MyClassMainActivity.this, AddEditStudentMainActivity.class);
        startActivityForResult(myIntent, 1093);
    }

    /**
     * Only wired when editing is allowed; the presenter shows its popup anchored to the toolbar
     * subtitle view.
     */
    private void onToolbarSubTitleClick(View view){
        presenter.showPopupAt(mToolbarSubTitle);
    }

    /**
     * Supplies the presenter, passing this activity as its ListRefreshHolder view.
     */
    @Override
    protected ClassMainPresenter createPresenter() {
        return new ClassMainPresenter(this);
    }

    /**
     * 初始化悬浮按钮菜单
     */
    public void initFloatMenu(int type) {

        // Both sub-buttons come from one builder: type 0 gives the add-student icon set, and any
        // other type switches to the promotion icons and gives the second button a 70 x 80 dp
        // frame.
        SubActionButton.SubActionButtonBuilder rLSubBuilder1 = new SubActionButton.SubActionButtonBuilder(this);
        FrameLayout mR2 ;
        ImageView v2 = new ImageView(this);
        v2.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView v3 = new ImageView(this);
        v3.setScaleType(ImageView.ScaleType.FIT_XY);
        v2.setImageResource(R.mipmap.add_student);
        mR2 = rLSubBuilder1.setContentView(v2).build();
        mR2.setOnClickListener(this::openAddStudent);

        FrameLayout mR3 ;
        if(type == 0){
            v3.setImageResource(R.mipmap.join_school);
            floatingActionButton.setImageResource(R.mipmap.add_student_float);
            mR3 = rLSubBuilder1.setContentView(v3).build();
        }else{
            v3.setImageResource(R.mipmap.promotion);
            floatingActionButton.setImageResource(R.mipmap.promotion_float);
            // The layout params are set only in the chain that builds mR3, after mR2 has already
            // been built.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ResourceUtils.dp2px(70),ResourceUtils.dp2px(80));
            mR3 = rLSubBuilder1.setContentView(v3).setLayoutParams(layoutParams).build();
        }
        // In both branches the second button opens the promotion-accept screen; only its icon
        // differs.
        mR3.setOnClickListener(this::openPromotionAccept);

        // The sub-buttons fan out over the 180 to 250 degree arc until the drag callbacks below
        // change it.
        floatMenu = new FloatMenu.FloatMenuBuilder(this)
                .setStartAngle(180).setEndAngle(250)
                .addSubActionView(mR2)
                .addSubActionView(mR3)
                .attachTo(floatingActionButton).build();

        // When the draggable button reports expand or collapse, the arc is switched to 270..0 or
        // back to 180..250 and the menu is closed; any exception thrown by the menu is ignored.
        floatingActionButton.setListener(new DragFloatActionButton.FloatButtonListener() {
            @Override
            public void onMenuExpand() {
                try {
                    floatMenu.setStartAngle(270);
                    floatMenu.setEndAngle(0);
                    floatMenu.close(true);
                } catch (Exception e) {

                }
            }
            @Override
            public void onMenuCollapse() {
                try {
                    floatMenu.setStartAngle(180);
                    floatMenu.setEndAngle(250);
                    floatMenu.close(true);
                } catch (Exception e) {

                }
            }
        });
        floatMenu.setStateChangeListener(new FloatMenu.FloatMenuListener() {
            @Override
            public void onMenuOpened(FloatMenu bluEMenu) {
                // Fixing the start angle makes each open turn the button from 0 to 45 degrees, and
                // each close below from 45 back to 0.
                floatingActionButton.setRotation(0);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 45);
                ObjectAnimator.ofPropertyValuesHolder(floatingActionButton, pvhR).start();
            }

            @Override
            public void onMenuClosed(FloatMenu bluEMenu) {
                floatingActionButton.setRotation(45);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
                ObjectAnimator.ofPropertyValuesHolder(floatingActionButton, pvhR).start();
            }
        });

    }

    @Override
    public void afterInitView() {
        // A refresh gesture calls refreshData; the CANEDIT check below reads the default SPUtils
        // store, where a missing key counts as false and keeps the button hidden.
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        //判断是否有权限编辑，若有则显示加号按钮
        if (SPUtils.getInstance().getBoolean("CANEDIT")) {
            floatingActionButton.setVisibility(View.VISIBLE);
            floatingActionButton.setOnClickListener(this::openAddStudentFromFab);
            // Type 0 picks the add-student icon set; the subtitle and its popup are only offered
            // to users who can edit.
            initFloatMenu(0);
            setToolbarSubTitle("学生管理");
            setToolbarSubTitleClickListener(this::onToolbarSubTitleClick);
        }else{
            floatingActionButton.setVisibility(View.GONE);
        }

    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void initData() {
        // loadClassInfo(true) is the first load; the same call runs after a successful add, while
        // the list-update event uses false.
        presenter.loadClassInfo(true);
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.my_student));
        // The guard matters because EventBus throws if the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter.initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_recycler_view_1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        floatMenu.close(true);
         // Request code 1092 hands the "path" extra to the presenter; 1093 is the add-student
         // screen and reloads the class.
         if (requestCode == 1092 && RESULT_OK == resultCode) {
             String path = data.getStringExtra("path");
            presenter.setImagePath(path);

         } else if(requestCode == 1093 && RESULT_OK == resultCode){
            //初始化班级信息
             presenter.loadClassInfo(true);
         }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in initView so the bus keeps no reference to a destroyed
        // activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; a negative message value is dropped, and any value from 0 up
     * is passed to the presenter with the student info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUpdateStudent messageEvent) {
        if(messageEvent.getMessage() < 0){
            return;
        }
        presenter.updateStudent(messageEvent.getMessage(),messageEvent.getStudentInfo());
    }

    /**
     * Only a message value of 0 reloads the list, with loadClassInfo(false); every other value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUpdateStudentList messageEvent) {

        if(messageEvent.getMessage() == 0){
            presenter.loadClassInfo(false);
        }
    }

    /**
     * 该activity使用的页面标记
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume so crash reports raised while this screen is in front carry
        // its scene tag.
        CrashReport.setUserSceneTag(this, 160912);
    }



}
