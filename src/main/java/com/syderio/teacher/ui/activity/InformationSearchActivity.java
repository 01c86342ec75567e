/*
 * Drives a search screen with two panels: a history panel shown while the search field is empty,
 * and a result panel, plus a no-data layout. The activity only wires clicks and keyboard actions
 * to InformationSearchPresenter, which does the searching, history display and clearing. It
 * exposes its views to the presenter through the RelativeRecyclerHolder getters. Typing shows the
 * clear-input button, and emptying the field switches back to the history panel. History is saved
 * through the presenter when the activity is destroyed.
 */
package com.syderio.teacher.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.presenter.InformationSearchPresenter;
import com.syderio.teacher.view.RelativeRecyclerHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.syderio.teacher.R;

public class InformationSearchActivity extends BaseActivity<RelativeRecyclerHolder, InformationSearchPresenter> implements RelativeRecyclerHolder {
    @BindView(R.id.ibtn_back)
    ImageButton ibtn_back;

    @BindView(R.id.ibtn_del)
    ImageButton ibtn_del;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.edt_search)
    EditText edt_search;

    @BindView(R.id.rl_history)
    RelativeLayout rl_history;

    @BindView(R.id.ibtn_clear)
    ImageButton ibtn_clear;

    @BindView(R.id.rv_history)
    RecyclerView rv_history;

    @BindView(R.id.rl_result)
    RelativeLayout rl_result;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @BindView(R.id.listView)
    RecyclerView rv_list;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Emptying the field fires the text watcher, which hides the results and the clear button and
     * shows history again.
     */
    private void onClearInputClicked(View view) {
        edt_search.setText("");
    }

    private void onSearchClicked(View view) {
        presenter.search();
    }

    /**
     * Handles the keyboard action key. The search action always runs a search. An unspecified
     * action, as sent for an Enter key, searches only on a null event or the key-down event, so
     * the matching key-up does not search a second time. Both cases return true to consume the
     * action. Any other action returns false and is left to the default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event == null
                    || event.getAction() == KeyEvent.ACTION_DOWN) {
                presenter.search();
            }
            return true;
        }
        return false;
    }

    private void onClearHistoryClicked(View view) {
        presenter.clearHistory();
    }

    @Override
    protected InformationSearchPresenter createPresenter() {
        return new InformationSearchPresenter(this);
    }

    @Override
    public EditText getEditText() {
        return edt_search;
    }

    /**
     * The presenter's first layout is the result panel and its second is history; swapping these
     * getters would invert which panel the presenter treats as which.
     */
    @Override
    public RelativeLayout getFirstRelativeLayout() {
        return rl_result;
    }

    @Override
    public RelativeLayout getSecondRelativeLayout() {
        return rl_history;
    }

    @Override
    public LinearLayout getContainer() {
        return ll_nodata;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_search;
    }

    @Override
    public void initView() {
        super.initView();
        // The field starts empty, so the clear-input button starts hidden to match the state the
        // text watcher keeps.
        ibtn_del.setVisibility(View.GONE);
        // The presenter reaches the views through this class's getter methods, so it can set up
        // the lists here.
        presenter.setupViews();

        mAppBar.setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.white), 0);
    }

    @Override
    public void afterInitView() {
        super.afterInitView();

        ibtn_back.setOnClickListener(this::onBackClicked);
        ibtn_del.setOnClickListener(this::onClearInputClicked);
        tv_search.setOnClickListener(this::onSearchClicked);

        // Makes the keyboard show a search key, whose action onEditorAction handles.
        edt_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edt_search.setOnEditorActionListener(this::onEditorAction);

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the empty case switches panels; non-empty text just reveals the clear
                // button and leaves the result panel as the presenter set it.
                if (TextUtils.isEmpty(s)) {
                    rl_history.setVisibility(View.VISIBLE);
                    rl_result.setVisibility(View.GONE);
                    ibtn_del.setVisibility(View.GONE);
                } else {
                    ibtn_del.setVisibility(View.VISIBLE);
                }
            }
        });

        ibtn_clear.setOnClickListener(this::onClearHistoryClicked);
    }

    @Override
    protected void onDestroy() {
        // Saves history before the base class tears down; the null check skips saving when no
        // presenter exists.
        if (presenter != null) {
            presenter.saveHistory();
        }

        super.onDestroy();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    @Override
    public RecyclerView getSecondRecyclerView() {
        return rv_history;
    }
}
