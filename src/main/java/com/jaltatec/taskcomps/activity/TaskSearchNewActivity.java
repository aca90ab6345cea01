/*
 * Shows a searchable list of task items passed in through the launching Intent, and filters it
 * live as the user types. onCreate reads the extras, finds the views and then configures the
 * SearchView. On every text change, the SearchView's listener runs queryData and passes the result
 * to setAdapter. queryData refills one shared result list each time. It matches each item's chosen
 * name either by plain substring or by comparing the getJianPin forms of both texts. setAdapter
 * then copies that list into the RecyclerView's adapter, or shows the empty view when nothing
 * matched.
 */
package com.jaltatec.taskcomps.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.common.contacts.ChineseCharacterUtils;
import com.ef.common.contacts.HanyuParser;
import com.ef.utils.JfResourceUtil;
import com.ef.utils.ResStringUtil;
import com.ef.view.EmptyImageView;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.adapter.SearchTaskListNewAdapter;
import com.jaltatec.taskcomps.mvvm.bean.TaskTypeItemBean;
import com.jaltatec.taskcomps.utils.MissionTypeListClickImpl;
import com.pf.utilcode.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 任务搜索界面
 */
public class TaskSearchNewActivity extends TaskBaseActivity {
    /**
     * 任务数据List
     */
    private ArrayList<TaskTypeItemBean> taskDataList;
    /**
     * 任务状态
     */
    private String mStatus;

    //我的单据类型，需要区分审批和暂存
    private String LoadMyBillType;


    private RecyclerView mLv;
    private EmptyImageView emptyView;
    private SearchView mSearchView;
    /**
     * Reused across keystrokes: queryData clears and refills this same list, so anything that
     * keeps its contents must copy them first, as setAdapter does.
     */
    private ArrayList<TaskTypeItemBean> searchResultList;

    private SearchView.SearchAutoComplete mSearchAutoComplete;

    private HanyuParser hanyuParser ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_activity_task_search);
        // May be null when the Intent carries no such extra; queryData and setAdapter both accept
        // null and end up showing the empty view.
        taskDataList = getIntent().<TaskTypeItemBean>getParcelableArrayListExtra("taskDataList");
        // The status picks the search hint, decides which name queryData matches on, and is passed
        // on to the list adapter and the click handler.
        mStatus = getIntent().getStringExtra("status");
        LoadMyBillType = getIntent().getStringExtra("LoadMyBillType");
        searchResultList = new ArrayList<>();
        hanyuParser = new HanyuParser();

        // initFindView must run first, because searchViewConfig uses mSearchView and ends by
        // calling setAdapter, which needs mLv.
        initFindView();
        searchViewConfig();
    }

    /**
     * 搜索框初始化设置
     */
    private void searchViewConfig() {
        // The SearchView's inner text field; hint colour, text colour, size and threshold are set
        // on it directly, and a threshold of 1 lets it react from the first typed character.
        mSearchAutoComplete = (SearchView.SearchAutoComplete)mSearchView.findViewById(R.id.search_src_text);
        // The hint follows the status extra: "pending" and "processed" each get their own text,
        // and any other value, null included, gets the general one.
        if ("pending".equals(mStatus)) {
            mSearchView.setQueryHint(ResStringUtil.getString(R.string.task_input_task_pending_info));
        } else if ("processed".equals(mStatus)) {
            mSearchView.setQueryHint(ResStringUtil.getString(R.string.task_input_task_process_info));
        } else {
            mSearchView.setQueryHint(ResStringUtil.getString(R.string.task_input_task_info));
        }
        mSearchAutoComplete.setHintTextColor(getResources().getColor(android.R.color.darker_gray));
        mSearchAutoComplete.setTextColor(getResources().getColor(android.R.color.background_dark));
        mSearchAutoComplete.setTextSize(14);
        mSearchAutoComplete.setThreshold(1);

        mSearchView.onActionViewExpanded(); //设置成展开模式
        mSearchView.setIconified(false);    //设置icon不是纠结在放大镜里
        mSearchView.setIconifiedByDefault(false);   //设置搜索图片是否嵌套在输入框内

        //用反射的方法修改searchView中单独的属性，设置他的背景
        try {
            // mSearchPlate is a private field of the SearchView class, so it is reached by
            // reflection; if the lookup fails, the exception is printed and the plate keeps its
            // default background.
            Class<?> c = mSearchView.getClass();
            Field searchPlateField = c.getDeclaredField("mSearchPlate");
            searchPlateField.setAccessible(true);
            View v = (View) searchPlateField.get(mSearchView);
            v.setBackgroundResource(R.drawable.task_search_shape_search_view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView closeButton = (ImageView) mSearchView.findViewById(R.id.search_close_btn);

        Drawable searchCloseDrawable = getResources().getDrawable(R.mipmap.delete);
        closeButton.setImageDrawable(JfResourceUtil.getTintDrawableByColorInt(this,searchCloseDrawable, Color.parseColor("#999999")));
        LinearLayout mSearchEditFrame = (LinearLayout) mSearchView.findViewById(R.id.search_edit_frame);
        // Zeroing the edit frame's side margins lets the input field span the full width of the
        // SearchView.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mSearchEditFrame.getLayoutParams();
        mlp.leftMargin = 0;
        mlp.rightMargin = 0;
        mSearchEditFrame.setLayoutParams(mlp);
        // 设置搜索文本监听
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering has already
                // happened while typing.
                return false;
            }

            //当输入框内容改变的时候回调
            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every change, including clearing the field, where queryData hands back
                // the whole list again.
                ArrayList<TaskTypeItemBean> list = queryData(newText);
                setAdapter(list);
                return false;
            }
        });

        // Initial fill shows every passed task before anything is typed; a null or empty list
        // shows the empty view instead.
        setAdapter(taskDataList);
    }

    /**
     * 根据输入框中的值来过滤数据
     *
     * @param filterStr
     */
    private ArrayList<TaskTypeItemBean> queryData(String filterStr) {
        // Clears instead of replacing the list, so every call returns the same instance;
        // setAdapter copies it before giving it to the adapter.
        if (searchResultList != null) {
            searchResultList.clear();
        } else {
            searchResultList = new ArrayList<>();
        }
        if (taskDataList == null) {
            return searchResultList;
        }
        // Empty input matches everything: all tasks are returned in their original order.
        if (StringUtils.isEmpty(filterStr)) {
            searchResultList.addAll(taskDataList);
            return searchResultList;
        }
        // Matching items are added in the order of taskDataList.
        for (int i = 0; i < taskDataList.size(); i++) {
            TaskTypeItemBean item = taskDataList.get(i);
            // The searched name depends on the status. Example: FLOW_MC "报销流程" with category "财务"
            // is matched on "报销流程" for "mybill" and on "财务" for any other status. When only one of
            // the two names is non-empty, that one is used whatever the status.
            String key = item.getFLOW_MC();
            if (!StringUtils.isEmpty(item.getBUSINESS_CATEGORY_MC())) {
                key = item.getBUSINESS_CATEGORY_MC();
            }
            if ("mybill".equals(mStatus)) {
                //如果是我的单据，用流程名称去搜索
                if (!StringUtils.isEmpty(item.getFLOW_MC())) {
                    key = item.getFLOW_MC();
                }
            } else {
                //待办或者已办的情况下，用流程分类名称去搜索
                if (!StringUtils.isEmpty(item.getBUSINESS_CATEGORY_MC())) {
                    key = item.getBUSINESS_CATEGORY_MC();
                }
            }
            // Items with neither name set can never match, so they are skipped.
            if (StringUtils.isEmpty(key)) {
                continue;
            }
            //数据内容包含过滤的文字
            if (key.contains(filterStr)) {
                // Matched directly by substring; the getJianPin comparison in the else branch is
                // tried only for items that fail this test.
                searchResultList.add(item);

            } else {
                //数据不包含过滤文字的情况下，用拼音首字母去匹配
                String pinyinData = ChineseCharacterUtils.getJianPin(filterStr); //输入的拼音首字母
                String pinyinKey = ChineseCharacterUtils.getJianPin(key); //数据的拼音首字母
                // The item also matches when the getJianPin form of its name contains that of the
                // input; both forms are recomputed for every item that failed the plain test.
                if (pinyinKey.contains(pinyinData)) {
                    searchResultList.add(item);
                }
            }


        }
        return searchResultList;
    }


    /**
     * Created on the first non-empty setAdapter call and reused for every later result.
     */
    private SearchTaskListNewAdapter mListNewAdapter;

    /**
     * 设置数据更新列表
     *
     * @param dataList
     */
    private void setAdapter(ArrayList<TaskTypeItemBean> dataList) {
        // Nothing matched, or there is no data: the empty view is shown and the list adapter is
        // not touched.
        if (dataList == null || dataList.size() == 0) {
            showNoDatas("没有查到符合条件的数据");
        } else {
            hideEmptyView();
            // The first non-empty result builds the layout manager, adapter and click handler
            // once; later results only swap the adapter's list.
            if (mLv.getAdapter() == null) {
                mLv.setLayoutManager(new LinearLayoutManager(this));
                mListNewAdapter=new SearchTaskListNewAdapter(new ArrayList<>(dataList));

                mListNewAdapter.setStatus(mStatus);
                mListNewAdapter.setOnItemClickListener(new MissionTypeListClickImpl(this, mStatus, "", "", LoadMyBillType));
                mLv.setAdapter(mListNewAdapter);
            } else {
                // A fresh copy is passed because the incoming list is usually searchResultList,
                // which the next keystroke clears.
                ArrayList<TaskTypeItemBean> dataList1=new ArrayList<>();
                if(dataList!=null) {
                    dataList1.addAll(dataList);
                }
                mListNewAdapter.setList(dataList1);
            }
        }
    }


    /**
     * Binds the views of task_activity_task_search; the cancel button simply closes the screen.
     */
    private void initFindView() {
        mSearchView = (SearchView) findViewById(R.id.search_view);
        mLv = (RecyclerView) findViewById(R.id.lv);

        emptyView = (EmptyImageView) findViewById(R.id.emptyView);
        bindEmptyView(emptyView, mLv);
        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
