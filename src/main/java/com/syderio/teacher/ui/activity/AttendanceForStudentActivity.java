/*
 * Shows the attendance list of students for one day, filtered by one of four status tabs. The
 * layout views reach AttendancePresenter2 through the ListStatusHolder getters, and the presenter
 * fills in the counts, the date label, the list and the refresh spinner. Tapping a tab stores its
 * status code in presenter.attendType and asks the presenter to reload. The day arrows and the
 * date label hand off to the presenter's day navigation. Each of these taps is ignored while
 * presenter.loading is true, and on destroy a MessageEvent with code 20067 is posted on EventBus
 * if the presenter set dataChanged.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.presenter.AttendancePresenter2;
import com.syderio.teacher.view.ListStatusHolder;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.ShadowLinearLayout;
import com.syderio.teacher.R;

import org.greenrobot.eventbus.EventBus;

public class AttendanceForStudentActivity extends BaseActivity<ListStatusHolder, AttendancePresenter2> implements ListStatusHolder {

    @BindView(R.id.listView)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.yesterday)
    LinearLayout yesterday;
    @BindView(R.id.tomorrow)
    LinearLayout tomorrow;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvNotArrive)
    TextView tvNotArrive;
    @BindView(R.id.tvArrive)
    TextView tvArrive;
    @BindView(R.id.tvOutSchool)
    TextView tvOutSchool;
    @BindView(R.id.tvLeave)
    TextView tvLeave;
    @BindView(R.id.sllNotArrive)
    ShadowLinearLayout sllNotArrive;
    @BindView(R.id.sllArrive)
    ShadowLinearLayout sllArrive;
    @BindView(R.id.sllOutSchool)
    ShadowLinearLayout sllOutSchool;
    @BindView(R.id.sllLeave)
    ShadowLinearLayout sllLeave;
    @BindView(R.id.titleNotArrive)
    TextView titleNotArrive;
    @BindView(R.id.titleIn)
    TextView titleIn;
    @BindView(R.id.titleLeave)
    TextView titleLeave;
    @BindView(R.id.titleAsk)
    TextView titleAsk;

    /**
     * All four status tabs share this listener. It is public, and afterInitView is the only place
     * that assigns it, so it stays null until that method runs.
     */
    public View.OnClickListener statusClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_for_sutendt;
    }

    @Override
    protected AttendancePresenter2 createPresenter() {
        return new AttendancePresenter2(this);
    }

    @Override
    public void initView() {
        super.initView();

        setToolbarTitle(getString(R.string.student_attendance_title));

        presenter.initView();

        // Marks the not-arrived tab as selected, so the highlighted tab matches the first load,
        // loadByType(0), in initData.
        sllNotArrive.setSelected(true);
        sllNotArrive.setShadowColor(getResources().getColor(R.color.color_02c7));
    }

    @Override
    public void initData() {
        super.initData();

        loadByType(0);
    }


    @Override
    public void afterInitView() {
        super.afterInitView();

        // Each tab tap highlights the tapped tab and loads its status code: not arrived 0, arrived
        // 1, out of school 2, leave 3. The case order does not follow the code order, e.g.
        // sllLeave loads 3 and sllOutSchool loads 2.
        statusClickListener = view -> {
            // Ignore status switches while a list load is in progress
            if (presenter.loading) {
                return;
            }

            // Clearing every tab first leaves exactly one tab highlighted after the switch.
            // Without this step, the tab chosen before would keep its selected state and colored
            // shadow.
            resetStatusViews();

            switch (view.getId()) {
                case R.id.sllNotArrive:
                    sllNotArrive.setSelected(true);
                    sllNotArrive.setShadowColor(getResources().getColor(R.color.color_02c7));
                    loadByType(0);
                    break;
                case R.id.sllArrive:
                    sllArrive.setSelected(true);
                    sllArrive.setShadowColor(getResources().getColor(R.color.color_02c7));
                    loadByType(1);
                    break;
                case R.id.sllLeave:
                    sllLeave.setSelected(true);
                    sllLeave.setShadowColor(getResources().getColor(R.color.color_02c7));
                    loadByType(3);
                    break;
                case R.id.sllOutSchool:
                    sllOutSchool.setSelected(true);
                    sllOutSchool.setShadowColor(getResources().getColor(R.color.color_02c7));
                    loadByType(2);
                    break;
                default:
                    break;
            }
        };

        sllNotArrive.setOnClickListener(statusClickListener);
        sllArrive.setOnClickListener(statusClickListener);
        sllOutSchool.setOnClickListener(statusClickListener);
        sllLeave.setOnClickListener(statusClickListener);

        yesterday.setOnClickListener(view -> onYesterdayClick(view));
        tomorrow.setOnClickListener(view -> onTomorrowClick(view));
        date.setOnClickListener(view -> onDateClick(view));
    }

    /**
     * This has the same loading guard as the tabs, so a day change cannot start while a load is
     * running. The date handling itself is in presenter.previousDay.
     */
    private void onYesterdayClick(View view) {
        if (presenter.loading) {
            return;
        }

        presenter.previousDay();
    }

    private void onTomorrowClick(View view) {
        if (presenter.loading) {
            return;
        }

        presenter.nextDay();
    }

    private void onDateClick(View view) {
        if (presenter.loading) {
            return;
        }

        presenter.showDatePicker();
    }


    /**
     * The presenter reaches these views by position, not by name: first is the out-of-school
     * count, second arrived, third total, fourth leave, fifth not arrived, sixth the date label.
     * Swapping any return value here changes which number appears in which label.
     */
    @Override
    public TextView getFirstTextView() {
        return tvOutSchool;
    }

    @Override
    public TextView getSecondTextView() {
        return tvArrive;
    }

    @Override
    public TextView getThirdTextView() {
        return tvTotal;
    }

    @Override
    public TextView getFourthTextView() {
        return tvLeave;
    }

    @Override
    public TextView getFifthTextView() {
        return tvNotArrive;
    }

    @Override
    public TextView getSixthTextView() {
        return date;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Sets all four tabs back to unselected with a white shadow. The caller then highlights one
     * tab again with color_02c7.
     */
    private void resetStatusViews() {
        sllNotArrive.setSelected(false);
        sllNotArrive.setShadowColor(getResources().getColor(R.color.white));

        sllArrive.setSelected(false);
        sllArrive.setShadowColor(getResources().getColor(R.color.white));

        sllOutSchool.setSelected(false);
        sllOutSchool.setShadowColor(getResources().getColor(R.color.white));

        sllLeave.setSelected(false);
        sllLeave.setShadowColor(getResources().getColor(R.color.white));

    }

    /**
     * The filter is set before reloadList, so the new type is already in place on the presenter
     * when the reload runs.
     */
    private void loadByType(int type) {
        presenter.attendType = type;
        presenter.reloadList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy that happens before a presenter exists. The event is
        // posted only when the presenter flagged a data change during this screen's life.
        if (presenter != null && presenter.dataChanged) {
            EventBus.getDefault().post(new MessageEvent(20067));
        }
    }
}
