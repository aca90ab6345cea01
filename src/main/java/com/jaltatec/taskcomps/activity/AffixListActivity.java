/*
 * Lists either the attachments or the images of a task in a vertical RecyclerView and opens the
 * entry that is tapped. onCreate binds the views, reads the "isAffix" flag and the serialized
 * "mediaList" extra into one of two lists, then sets the title, one shared AffixAdapter over that
 * list and the click handler. A row whose URL looks like a picture opens CommImagePreviewActivity
 * with that single URL; other files go to KKfileViewActivity with a download URL that carries a
 * "fullfilename" parameter. The adapter picks each row's icon from the file name's extension and
 * loads a thumbnail only for image extensions.
 */
package com.jaltatec.taskcomps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ef.activity.CommImagePreviewActivity;
import com.ef.imageloader.GlideImageLoader;
import com.ef.utils.ResStringUtil;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.bean.TaskListDataBean;
import com.jaltatec.taskcomps.utils.TaskDownloadUtils;
import com.jaltatec.taskcomps.utils.TaskImageAffixUtils;
import com.pf.utilcode.util.FileUtils;
import com.pf.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Deprecated
public class AffixListActivity extends TaskBaseActivity {
    /**
     * Attachment rows, used when isAffix is true; initData replaces a missing list with an empty
     * one.
     */
    List<TaskListDataBean.TaskListBean.AffixDataBean.AffixListBean> affixListBeanList;
    /**
     * Image rows, used when isAffix is false, with the same empty-list fallback.
     */
    List<TaskListDataBean.TaskListBean.ImageDataBean.ImageListBean> imageListBeansList;
    TextView tvTitle;
    RecyclerView rvAffixList;
    /**
     * Read once from the intent; it selects the list, the title and the click branch for the whole
     * life of the screen.
     */
    boolean isAffix;
    /**
     * Raw type, so it can hold an adapter over either bean list.
     */
    AffixAdapter adapter;
    /**
     * Created in initData; onDestroy cancels downloads through it.
     */
    private TaskDownloadUtils taskDownloadUtils;
    TaskDownloadUtils.DownloadCallback downloadCallback;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the download helper to cancel its download when the screen is destroyed.
        taskDownloadUtils.cancelDownLoad();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_activity_affix_list);
        // The order matters: initData reads isAffix and the list set by initIntent, and writes
        // into the views found by initView.
        initView();
        initIntent();
        initData();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        rvAffixList = findViewById(R.id.rv_affix);
    }

    private void initIntent() {
        // If reading or casting the extra fails, the exception is printed and the list stays null,
        // which initData turns into an empty list.
        try {
            Intent intent = getIntent();
            isAffix = intent.getBooleanExtra("isAffix", false);
            if (isAffix) {
                affixListBeanList = (List<TaskListDataBean.TaskListBean.AffixDataBean.AffixListBean>) intent.getSerializableExtra("mediaList");
            }else {
                imageListBeansList = (List<TaskListDataBean.TaskListBean.ImageDataBean.ImageListBean>) intent.getSerializableExtra("mediaList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        taskDownloadUtils = new TaskDownloadUtils(this,TAG);
        if (isAffix) {
            tvTitle.setText(ResStringUtil.getString(R.string.task_bill_affix));

            // The adapter is never given null, so an absent extra shows an empty list instead of
            // failing.
            if (affixListBeanList == null) {
                affixListBeanList = new ArrayList<>();
            }
            adapter = new AffixAdapter(affixListBeanList);
        } else {
            tvTitle.setText(ResStringUtil.getString(R.string.task_bill_image));

            if (imageListBeansList == null) {
                imageListBeansList = new ArrayList<>();
            }
            adapter = new AffixAdapter(imageListBeansList);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        rvAffixList.setLayoutManager(linearLayoutManager);
        rvAffixList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Opens the downloaded file on success; on failure it hides the loading indicator and
        // shows a download-failed toast; progress is ignored.
        downloadCallback = new TaskDownloadUtils.DownloadCallback() {
            @Override
            public void downloadSuccess(final String filePath) {
                //打开文件
                TaskDownloadUtils.openFile(AffixListActivity.this, filePath);
            }

            @Override
            public void downloadOnProgress() {

            }

            @Override
            public void downloadFiled() {
                dismissLoading();
                ToastUtils.showShort(ResStringUtil.getString(R.string.common_text_download_failed));
            }
        };


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Acts only when the clicked view is the row's ll_item view; position indexes the
                // list chosen by isAffix.
                if (view.getId() == R.id.ll_item) {
                    if (isAffix) {
                        // Only a null URL is rejected here; the same URL then drives both the
                        // picture check and the viewer intent.
                        if (affixListBeanList.get(position).getDownloadUrl() == null) {
                            //附件url为空
                            ToastUtils.showShort("附件url为空！");
                            return;
                        }
                        //打开附件
                        if (TaskDownloadUtils.isPicture(affixListBeanList.get(position).getDownloadUrl())) {
                            //图片
                            ArrayList<String> images = new ArrayList<>();
                            images.add(affixListBeanList.get(position).getDownloadUrl());
                            Intent intent = new Intent(AffixListActivity.this, CommImagePreviewActivity.class);

                            // The previewer takes an array of URLs plus a start index, so one URL
                            // becomes a one-element array shown from index 0.
                            String[] urls = new String[images.size()];
                            images.toArray(urls);
                            intent.putExtra("urls", urls);
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        } else {
                            //不是图片,使用kkfileView加载
                            Intent intent = new Intent(AffixListActivity.this, KKfileViewActivity.class);
                            intent.putExtra("title", affixListBeanList.get(position).getF_NAME());
                            String downloadUrl = affixListBeanList.get(position).getDownloadUrl();
                            // Adds the file identity only when the URL lacks it: group, stored
                            // name and display name are joined with no separator, e.g. "…?id=1"
                            // with group "g", name "n" and file "a.pdf" becomes
                            // "…?id=1&fullfilename=gna.pdf".
                            if (!downloadUrl.contains("fullfilename"))
                            {
                                downloadUrl=downloadUrl+"&fullfilename="+affixListBeanList.get(position).getFDFS_GROUP()
                                        +affixListBeanList.get(position).getFDFS_NAME()+affixListBeanList.get(position).getF_NAME();
                            }
                            intent.putExtra("url", downloadUrl);
                            startActivity(intent);
                        }
                    } else {
                        //点击的是图片
                        if (TaskDownloadUtils.isPicture(imageListBeansList.get(position).getDownloadUrl())) {
                            //图片
                            ArrayList<String> images = new ArrayList<>();
                            images.add(imageListBeansList.get(position).getDownloadUrl());
                            Intent intent = new Intent(AffixListActivity.this, CommImagePreviewActivity.class);

                            String[] urls = new String[images.size()];
                            images.toArray(urls);
                            intent.putExtra("urls", urls);
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        } else {
                            //不是图片,使用kkfileView加载
                            String fdfsName = imageListBeansList.get(position).getF_OBJECTID();
                            // A row without an object ID opens nothing and shows a not-found
                            // toast.
                            if(fdfsName==null){
                                //未找到附件
                                ToastUtils.showShort("未找到该文件");
                               return;
                            }
                            fdfsName=fdfsName.replace("/","");
                            fdfsName=fdfsName.replace(".","");

                            Intent intent = new Intent(AffixListActivity.this, KKfileViewActivity.class);
                            intent.putExtra("title", imageListBeansList.get(position).getF_MC());
                            String downloadUrl = imageListBeansList.get(position).getDownloadUrl();
                            // Same fullfilename rule as for attachments, built from group ID,
                            // object ID and display name.
                            if (!downloadUrl.contains("fullfilename"))
                            {
                                downloadUrl=downloadUrl+"&fullfilename="+imageListBeansList.get(position).getF_GROUPID()+
                                        imageListBeansList.get(position).getF_OBJECTID()+imageListBeansList.get(position).getF_MC();
                            }
                            intent.putExtra("url", downloadUrl);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

    }

    /**
     * Generic over the row type so one adapter serves both bean lists; convert tells them apart
     * with instanceof.
     */
    public class AffixAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        public AffixAdapter(List<T> data) {
            super(R.layout.task_item_affix, data);
            // Registers ll_item as a clickable child view in each row.
            addChildClickViewIds(R.id.ll_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, T item) {
            // Each row starts with empty name and URL; only image beans supply a thumbnail URL,
            // built by TaskImageAffixUtils with the true flag.
            String name = "";
            String url = "";
            if (item instanceof TaskListDataBean.TaskListBean.ImageDataBean.ImageListBean) {
                TaskListDataBean.TaskListBean.ImageDataBean.ImageListBean imageListBean = (TaskListDataBean.TaskListBean.ImageDataBean.ImageListBean) item;
                name = imageListBean.getF_MC();
                url = TaskImageAffixUtils.getImageUrl(imageListBean, true);
            }
            if (item instanceof TaskListDataBean.TaskListBean.AffixDataBean.AffixListBean) {
                TaskListDataBean.TaskListBean.AffixDataBean.AffixListBean affixListBean = (TaskListDataBean.TaskListBean.AffixDataBean.AffixListBean) item;
                name = affixListBean.getF_NAME();
            }

            holder.setText(R.id.tv_name, name);
            // The icon is chosen from the name's extension, not from the URL; a name ending in
            // ".PDF" still picks the pdf icon once lowercased below.
            String fileExtension = FileUtils.getFileExtension(name);
            // Without an extension the method returns before clearing or setting the icon view.
            if (fileExtension == null) {
                return;
            }

            // Cases are lowercase, and the extension is lowercased to match, so "JPG" is an image
            // too. An image still loading for the row this view showed before must not replace
            // this row's icon.
            Glide.with(getContext()).clear((ImageView) holder.getView(R.id.iv_yx));
            switch (fileExtension.toLowerCase(Locale.ROOT)) {
                case "bmp":
                case "jpg":
                case "jpeg":
                case "png":
                    // Only image extensions load a picture, with a corner value of 4 and the
                    // generic image drawable as both placeholder and error image.
                    GlideImageLoader.getInstance().displayRoundCornerImage(getContext(),(ImageView) holder.getView(R.id.iv_yx),url,R.drawable.filetype_imgaes,R.drawable.filetype_imgaes,4);
                    break;
                case "txt":
                    holder.setImageResource(R.id.iv_yx, R.drawable.filetype_txt);
                    break;
                case "pdf":
                    holder.setImageResource(R.id.iv_yx, R.drawable.filetype_pdf);
                    break;

                case "doc":
                case "docx":
                    holder.setImageResource(R.id.iv_yx, R.drawable.filetype_word);
                    break;
                case "ppt":
                case "pptx":
                    holder.setImageResource(R.id.iv_yx, R.drawable.filetype_ppt);
                    break;
                case "xls":
                case "xlt":
                case "xlsm":
                case "xlsx":
                    holder.setImageResource(R.id.iv_yx, R.drawable.filetype_excel);
                    break;
                case "mp3":
                case "wav":
                    holder.setImageResource(R.id.iv_yx, R.drawable.filetype_vudio);
                    break;

                case "mp4":
                    holder.setImageResource(R.id.iv_yx, R.drawable.filetype_video);
                    break;
                // Any extension not listed above gets the no-type icon.
                default:
                    holder.setImageResource(R.id.iv_yx, R.drawable.filetyle_none);
                    break;
            }
        }
    }
}
