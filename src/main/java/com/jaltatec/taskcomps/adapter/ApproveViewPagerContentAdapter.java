/*
 * Builds one card per matching sub-table of an approval form, and each card pages through that
 * table's records. The constructor keeps, in row order, the JSON tables whose "tableName" equals
 * the dataset id of the first column of a format row. Binding a card looks that row up again for
 * its title, icon and optional alias. It then builds one TaskContentView per record from the
 * FormatSet table. Finally it wires a ViewPager to those views, with a row of dots and a count
 * text that follow the selected page.
 */
package com.jaltatec.taskcomps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ef.imageloader.GlideImageLoader;
import com.ef.widget.RoundAngleImageView;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.utils.TaskIconUtil;
import com.jaltatec.taskcomps.view.TaskContentView;
import com.jaltatec.taskcomps.view.WrapContentHeightViewPager;
import com.pf.xmlparse.FormatCol;
import com.pf.xmlparse.FormatRow;
import com.pf.xmlparse.FormatSet;
import com.pf.xmlparse.FormatTable;
import com.pf.xmlparse.MobileFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 功能：用于处理ViewPager结构
 *
 * 审批ViewPager的内容适配器
 */
@Deprecated
public class ApproveViewPagerContentAdapter extends RecyclerView.Adapter<ApproveViewPagerContentAdapter.ViewHolder> {

    private Context context;

    /**
     * Format rows, one per sub-table; only the first column of each row is read, and its dataset
     * id names the table.
     */
    private List<FormatRow> rowTabList;
    /**
     * The tables kept by the constructor; stays null when no rows were given, and getItemCount
     * then reports zero cards.
     */
    private List<JSONObject> valueList;

    /**
     * Pairs tables with rows. Example: rows for A and B with tableNames [B1 named B, A1 named A]
     * give valueList [A1, B1]. A table named by two rows, or two tables sharing one name, appear
     * once per match. tableNames must be non-null whenever rowTabList is non-empty.
     */
    public ApproveViewPagerContentAdapter(Context context, List<JSONObject> tableNames, List<FormatRow> rowTabList) {
        this.context = context;
        if (rowTabList != null) {
            this.rowTabList = rowTabList;
            List<JSONObject> tableNameList = new ArrayList<>();
            for (int i = 0; i < this.rowTabList.size(); i++) {
                String tn = ((FormatCol) this.rowTabList.get(i).getList().get(0)).getDataSetColID();

                for (int q = 0; q < tableNames.size(); q++) {
                    JSONObject js = tableNames.get(q);
                    String tns = (String) js.get("tableName");
                    if (tn != null && tn.equals(tns)) {
                        tableNameList.add(js);
                    }
                }
            }
            valueList = new ArrayList<>();
            valueList.addAll(tableNameList);
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.task_item_details_content, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        //小圆点
        List<ImageView> listDoc = new ArrayList<>();
        Map<String, String> fieldMap = new HashMap<>();
        final List<View> viewList = new ArrayList<>();
        // Every entry of valueList matched a row in the constructor. When several rows carry the
        // same name, the last matching row supplies formatCol, fieldMap and alias.
        JSONObject value = valueList.get(i);
        String tableName = (String) value.get("tableName");
        FormatCol formatCol = null;
        String alias = "";
        for (int p = 0; p < rowTabList.size(); p++) {
            String tn = ((FormatCol) rowTabList.get(p).getList().get(0)).getDataSetColID();
            if (tableName != null && tableName.equals(tn)) {
                formatCol = ((FormatCol) rowTabList.get(p).getList().get(0));
                fieldMap = formatCol.getFieldMap();
                viewHolder.tvTableName.setText(formatCol.getFieldMap().get("tabName"));
                // A non-empty alias makes the record views use the FormatSet table with that id
                // instead of the table's own name.
                if (((FormatCol) rowTabList.get(p).getList().get(0)).getFieldMap().get("alias") != null
                        && !"".equals(((FormatCol) rowTabList.get(p).getList().get(0)).getFieldMap().get("alias"))) {
                    alias = ((FormatCol) rowTabList.get(p).getList().get(0)).getFieldMap().get("alias");
                }
            }
        }

        //表中数据内容
        final JSONArray tableValue = (JSONArray) value.get("BillDataList");
        // BillDataList must be present. The initial count text for 3 records is "共3条，当前第1条", and
        // onPageSelected later rewrites it from a string resource.
        viewHolder.tvConter.setText("共" + tableValue.size() + "条，当前第1条");

        // A recycled card drops the dots and page listener of its last bind, and an empty
        // BillDataList leaves the card with no dots, no icon and no pager adapter.
        viewHolder.llDocs.removeAllViews();
        viewHolder.vpPager.clearOnPageChangeListeners();
        if (tableValue.size() > 0) {
            //动态添加原点
            for (int k = 0; k < tableValue.size(); k++) {
                // One dot per record, with the first one selected; size and margins are in pixels,
                // the unit LinearLayout.LayoutParams takes.
                ImageView mSelect = new ImageView(context);
                if (k == 0) {
                    //默认选中第一个
                    mSelect.setImageResource(R.drawable.dot_select);
                } else {
                    mSelect.setImageResource(R.drawable.dot_nomal);
                }
                LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(16, 16);
                lLayoutParams.setMargins(10, 0, 10, 0);
                mSelect.setLayoutParams(lLayoutParams);
                listDoc.add(mSelect);
                viewHolder.llDocs.addView(mSelect);

            }
            //图标地址
            String iconUrl = TaskIconUtil.getFlowIconPath(formatCol.getIcon());

            // The icon comes from the matched row's format column; the default drawable shows
            // while loading and on error.
            GlideImageLoader.getInstance().displayImage(viewHolder.ivIcon.getContext(), viewHolder.ivIcon, iconUrl, R.drawable.task_item_front_default_icon, R.drawable.task_item_front_default_icon, false);
            TaskContentView taskContentView;

            // A record gets a page only when fieldMap is non-null and the FormatSet holds the
            // table, so viewList can be shorter than the row of dots.
            for (int j = 0; j < tableValue.size(); j++) {
                if (fieldMap != null) {
                    taskContentView = new TaskContentView(context);
                    FormatSet formatSet = MobileFormatUtil.getInstance().getFormatSet();  // 加载表单
                    FormatTable table1 = formatSet.getFormatTableById(value.getString("tableName")); // 获取表
                    if (!"".equals(alias)) {
                        table1 = formatSet.getFormatTableById(alias); // 获取表
                    }
                    if (table1 != null) {
                        taskContentView.addItems(context, table1.getFormatRowList(), tableValue.getJSONObject(j));
                        viewList.add(taskContentView);
                    }
                }
            }

            // The pages are the prebuilt views themselves. instantiateItem returns the view, so
            // isViewFromObject compares by identity. destroyItem only detaches the view, which
            // lets it be added again later.
            final PagerAdapter mViewPagerAdapter = new PagerAdapter() {

                @Override
                public int getCount() {
                    return viewList.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    return view == o;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView(viewList.get(position));
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    //先从原父布局中移除，再添加到container
                    ViewParent vp = viewList.get(position).getParent();
                    // A view can have only one parent; clearing the old parent, which removes all
                    // its children and not just this view, lets addView below succeed.
                    if (vp != null) {
                        ViewGroup parent = (ViewGroup) vp;
                        parent.removeAllViews();
                    }
                    container.addView(viewList.get(position));
                    return viewList.get(position);
                }

            };
            viewHolder.vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                // position never reaches the pager's count of viewList.size(), so the modulo
                // leaves it unchanged. Example: page 2 of 3 selects the third dot and passes "3"
                // and "3" to task_details_fmt_num. Only the first viewList.size() dots are
                // updated.
                @Override
                public void onPageSelected(int position) {
                    //更新小点的位置
                    int selectPoint = position % viewList.size();
                    for (int i = 0; i < viewList.size(); i++) {
                        if (selectPoint == i) {
                            listDoc.get(i).setImageResource(R.drawable.dot_select);
                        } else {
                            listDoc.get(i).setImageResource(R.drawable.dot_nomal);
                        }
                    }
                    viewHolder.tvConter.setText(context.getResources().getString(R.string.task_details_fmt_num, tableValue.size() + "", (selectPoint + 1) + ""));
                }
            });
            // Each card's pager gets its adapter position as its id, so pagers on different cards
            // don't share one view id.
            viewHolder.vpPager.setId(i);//替换ID
            viewHolder.vpPager.setAdapter(mViewPagerAdapter);
        } else {
            viewHolder.vpPager.setAdapter(null);
            // Clearing through Glide cancels any icon load still pending from an earlier bind of
            // this recycled card.
            Glide.with(viewHolder.ivIcon.getContext()).clear(viewHolder.ivIcon);
            viewHolder.ivIcon.setImageDrawable(null);
        }


    }

    @Override
    public int getItemCount() {
        if (valueList == null) {
            return 0;
        }
        return valueList.size();
    }

    /**
     * Looks up the card's views once from task_item_details_content; vp_details_content must be a
     * WrapContentHeightViewPager there, or the cast fails.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNum;
        private TextView tvTableName;
        private TextView tvConter;
        //ViewPager作为自适应高度传入
        private WrapContentHeightViewPager vpPager;

        private LinearLayout llDocs;
        private LinearLayout llItem;
        private RoundAngleImageView ivIcon;

        public ViewHolder(View v) {
            super(v);
            tvNum = (TextView) v.findViewById(R.id.tv_num);
            tvTableName = (TextView) v.findViewById(R.id.tv_table_name);
            tvConter = (TextView) v.findViewById(R.id.tv_conter);
            vpPager = (WrapContentHeightViewPager) v.findViewById(R.id.vp_details_content);
            llDocs = (LinearLayout) v.findViewById(R.id.ll_docs);
            llItem = (LinearLayout) v.findViewById(R.id.ll_item);
            ivIcon = (RoundAngleImageView) v.findViewById(R.id.iv_icon);
        }
    }
}
