/*
 * Shows an editable bill form described by the "stubObject" extra. After the first layout pass it
 * resolves FLOW_ID through the format table to a form XML name, opens that file and builds the
 * form with a new V8 engine. The descriptor is first filled with the bill GUID and, when the
 * registry has one, a service URL. A pool thread takes the first form container, and the UI thread
 * puts it into the content layout and closes the file stream. The engine kept in concurrentV8 is
 * released in onDestroy, and touch dispatch hides the keyboard when a press lands outside the
 * focused EditText.
 */
package com.jaltatec.taskcomps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.xml.StubObject;
import com.ef.mobile.imagepicker.AndroidFilePicker;
import com.ef.utils.ResStringUtil;
import com.jaltatec.form.application.ApplicationContainer;
import com.jaltatec.form.application.FormApplication;
import com.jaltatec.form.application.FormViewContainer;
import com.jaltatec.form.application.util.Form;
import com.jaltatec.form.application.util.FormAppUtil;
import com.jaltatec.form.application.util.V8Util;
import com.jaltatec.frame.ViewSize;
import com.jaltatec.service.Registry;
import com.jaltatec.taskcomps.R;
import com.jaltatec.taskcomps.utils.TaskConstant;
import com.jaltatec.util.AppContext;
import com.jaltatec.util.ToastUtil;
import com.jaltatec.v8.ConcurrentV8;
import com.pf.utilcode.util.CloseUtils;
import com.pf.utilcode.util.FileUtils;
import com.pf.utilcode.util.StringUtils;
import com.pf.xmlparse.FormatTable;
import com.pf.xmlparse.MobileFormatUtil;
import com.utilcode.util.ThreadManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** 任务模块：单据编辑主界面
 *
 */

public class TaskBillEditActivity extends TaskBaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivAdd;
    private TextView tvSave;
    private LinearLayout llFormContent;

    private ConcurrentV8 concurrentV8;

    //入口方法
    /** 跳转到编辑界面，传入单据信息内容
     * @param mContext 上下文
     * @param stubObject 单据信息内容对象 至少要包含：F_BILL_TITLE（标题），FLOW_ID（流程id）
     */
    public static void start(Context mContext, StubObject stubObject) {
        // The descriptor travels as a Serializable extra under the same "stubObject" key that
        // initData reads back.
        Intent intent = new Intent(mContext, TaskBillEditActivity.class);
        intent.putExtra("stubObject", stubObject);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_activity_bill_edit);

        AndroidFilePicker.getInstance().injectFragment(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // concurrentV8 is still null when initData returned early or failed before createV8. A
        // failing release is only logged, so the loading dialog is still dismissed.
        if (concurrentV8 != null){
            try {
                concurrentV8.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismissLoading();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        ivAdd = findViewById(R.id.iv_add);

        tvSave = findViewById(R.id.tv_save);

        llFormContent = findViewById(R.id.ll_form_content);
        // 布局测量完成后再加载表单，以便取得容器尺寸
        llFormContent.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed first so initData runs once. Later layout passes
                        // would otherwise build the form again and replace concurrentV8 with a
                        // second engine.
                        llFormContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        initData();
                    }
                });
    }

    public void initData() {
        //获取表单xml
        FileInputStream mFis = null;
        try {
            // Without the extra this is null, and the NullPointerException on the next line lands
            // in the catch below, which shows the read-failure toast.
            final StubObject stubObject = (StubObject) getIntent().getSerializableExtra("stubObject");

            tvTitle.setText(stubObject.getString("F_BILL_TITLE", "编辑单据"));

            String flowId = stubObject.getString("FLOW_ID", "");//流程ID
            Log.e("编辑页面收到的FLOW_ID:", flowId);
            //通过流程ID找到表单xml的文件名称
            FormatTable formatTableById = MobileFormatUtil.getInstance().getFormatSet().getFormatTableById(flowId);
            if (formatTableById == null) {
                ToastUtil.showToast(AppContext.getInstance(), ResStringUtil.getString(R.string.task_no_bill_xml_info));
                return;
            }
            final String formXmlName = formatTableById.getFieldMap().get("formName");
            if (TextUtils.isEmpty(formXmlName)) {
                ToastUtil.showToast(AppContext.getInstance(), ResStringUtil.getString(R.string.task_no_bill_xml_info));
                return;
            }

            Log.e("获取表单xml 的文件名:", formXmlName);

            //找到表单XML文件
            String formName = TaskConstant.getTaskFormXMLDir() + "/" + formXmlName + ".xml";
            if (!FileUtils.isFileExists(formName)) {
                ToastUtil.showToast(AppContext.getInstance(), ResStringUtil.getString(R.string.task_no_bill_xml));
                return;//没有
            }
            Log.e("获取表单xml文件:", formName);


            // The stream is closed by whichever path ends the load: the catch block, the pool task
            // when the activity is already finishing, or the UI runnable after the view is added.
            mFis = new FileInputStream(formName);
            final InputStream finalMFis = mFis;




            // The measured size is usable here only because initData is called from the global
            // layout callback, after measurement.
            ViewSize viewSize = new ViewSize(llFormContent.getMeasuredWidth(),
                    llFormContent.getMeasuredHeight());

            Form mForm = new Form();
            mForm.setViewSize(viewSize);
            mForm.setFormName(formXmlName);
            mForm.setInputStream(mFis);
            final List<Form> formList = new ArrayList<>();
            formList.add(mForm);
            //创建v8 引擎
            concurrentV8 = V8Util.createV8();

            //单据GUID
            String guid = stubObject.getString("GUID","");
            //单据状态
            stubObject.setString("formEditStatus","2");
            //输入值类型 guid
            stubObject.setString("BILL_TJLX","GUID");
            // F_GUID is a copy of GUID, so a bill without GUID passes an empty string.
            stubObject.setString("F_GUID",guid);

            // The registry entry is keyed by the form XML name. A non-empty serviceUrl there
            // replaces the descriptor's own, otherwise the descriptor keeps whatever serviceUrl it
            // already had.
            StubObject mobileForm = Registry.getRegEntry(formXmlName);
            if (mobileForm != null && mobileForm.getStubTable() != null) {
                String serviceUrl = (String) mobileForm.getStubTable().get("serviceUrl");
                if (!StringUtils.isEmpty(serviceUrl)) {
                    //使用注册表中配置的服务地址
                    stubObject.setString("serviceUrl", serviceUrl);
                }
            }

            // Form generation runs on the UI thread. Only the lookup of the built application and
            // its first container is moved to the pool thread below.
            final ApplicationContainer applicationContainer = FormAppUtil.generateForm(formList,stubObject,concurrentV8,null);


            // The dialog is dismissed by the UI runnable, by the catch block, or by onDestroy.
            showLoading(R.string.common_text_loading);

            //异步子线程
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The application is looked up by the same name given to the Form. Only the
                    // first container is shown, and an empty list becomes the failure toast on the
                    // UI thread.
                    final FormApplication application = applicationContainer.getFormApplication(formXmlName);

                    final FormViewContainer finalFormViewContainer;
                    if (application.getFormContainerList().size() > 0) {
                        finalFormViewContainer = (FormViewContainer) application.getFormContainerList().get(0);
                        // When the page is already closing, the form view is not handed to the UI
                        // thread, and the stream is closed here.
                        if (isFinishing() || isDestroyed()) {
                            CloseUtils.closeIO(finalMFis);
                            return;
                        }
                    } else {
                        finalFormViewContainer = null;
                    }

                    //主线程
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps at most one form view in the container.
                            llFormContent.removeAllViews();//移除所有布局

                            if (finalFormViewContainer != null) {
                                //添加表单布局
                                llFormContent.addView(finalFormViewContainer);

                            } else {
                                ToastUtil.showToast(AppContext.getInstance(), ResStringUtil.getString(R.string.task_failed_read_xml));
                            }
                            dismissLoading();
                            //关闭数据流
                            CloseUtils.closeIO(finalMFis);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Reached by any exception from reading the extra up to scheduling the task. The
            // stream may still be null here if the failure came before it was opened.
            e.printStackTrace();
            dismissLoading();
            ToastUtil.showToast(AppContext.getInstance(), ResStringUtil.getString(R.string.task_failed_read_xml));
            //关闭数据流
            CloseUtils.closeIO(mFis);
        }

    }

    private void requestFail() {
        stopRefresh();
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), ResStringUtil.getString(R.string.common_text_http_request_fail_abnormal));
    }

    private void stopRefresh() {

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard handling runs only on ACTION_DOWN. Other actions go to the window first and
        // fall back to onTouchEvent, the same order the base dispatch uses.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // editText is the field set by isShouldHideInput in the check just above, so
                    // focus is cleared from the EditText that was tapped away from.
                    closeKeyboard(v);
                    if (editText != null) {
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


    private void closeKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Holds the last focused EditText seen by isShouldHideInput. It is not reset when focus later
     * moves to a non-EditText view.
     */
    EditText editText = null;

    /**
     * Returns true only when v is an EditText and the touch lies outside its window bounds, and it
     * stores v in editText as a side effect. For example, an EditText at (100, 200) sized 300×50
     * spans x 100–400, y 200–250, so a touch at (150, 300) is below it and returns true. The
     * strict comparisons also count a touch exactly on an edge as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            editText = (EditText) v;

            int[] leftTop = {0, 0};

            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (event.getX() > left
                    && event.getX() < right
                    && event.getY() > top
                    && event.getY() < bottom) {
                // 点击EditText的事件，忽略它
                return false;
            } else {
                return true;
            }
        }

        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The page closes only when request 99 comes back with result code 1 and an "isFinish"
        // extra of "1". Any other result leaves it open.
        if (requestCode == 99) {
            if(resultCode == 1){
                if(data!=null && "1".equals(data.getStringExtra("isFinish"))){
                    finish();
                }
            }
        }
    }
}
