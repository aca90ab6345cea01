/*
 * Base activity that ties swipe-back gesture handling into the activity lifecycle and applies
 * status bar styling, skinning and loading placeholders. onCreate builds a SwipeBackActivityHelper
 * and onPostCreate finishes its setup, then colors the status bar, picks the font mode from a
 * process-wide static, and applies window insets to the view with id swipe. findViewById falls
 * back to the helper, and the swipe-back methods delegate to it, so they need onCreate to have run
 * first. Skeleton methods keep the shown screen in mSkeletonScreen for hideSkeleton, and when
 * RomUtils.isMeizu() is true they use showLoading and dismissLoading instead, which are empty
 * here.
 */
package me.imid.swipebacklayout.lib.app;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.thirdpartycomps.R;
import com.ef.utils.ApplyWindowInsetsUtil;
import com.ef.utils.JfResourceUtil;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.pf.utilcode.util.FragmentUtils;
import com.pf.utilcode.util.KeyboardUtils;
import com.pf.utilcode.util.RomUtils;
import com.utilcode.util.StatusBarUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;

public class SwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {
    public static final int STATUS_FONT_LIGHT = 0;
    public static final int STATUS_FONT_DARK = 1;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATUS_FONT_LIGHT, STATUS_FONT_DARK})
    public @interface Mode {
    }
    /**
     * Stays null until onCreate assigns it; findViewById checks for null because it can be called
     * before that assignment.
     */
    private SwipeBackActivityHelper mHelper;
    protected SkeletonScreen mSkeletonScreen;

    /**
     * 设置全局的 状态栏字体颜色
     */
    public static void setGlobalStatusFontMode(@Mode int statusFontMode) {
        SwipeBackActivity.statusFontMode = statusFontMode;
    }

    /**
     * Static, so one value is shared by every instance; it defaults to 0 (STATUS_FONT_LIGHT) and
     * is read only in onPostCreate, so a change takes effect for activities that reach
     * onPostCreate afterwards.
     */
    private static int statusFontMode;

    public static int getStatusFontMode() {
        return statusFontMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after super.onPostCreate so the content view is in place; the status bar and inset
        // steps follow the helper's setup.
        mHelper.onPostCreate();
        setStatusBarColor();
        setStatusBarFontColor();
        fixInputWithImmersion();
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarColor() {
        StatusBarUtil.setColorForSwipeBack(this, JfResourceUtil.getSkinColor(R.color.common_navbar_bg_color),0);
    }


    /**
     * 设置字体颜色
     */
    protected void setStatusBarFontColor() {
        // The names cross over: light font mode calls setDarkMode, while any other value,
        // including STATUS_FONT_DARK, calls setLightMode.
        if (statusFontMode == STATUS_FONT_LIGHT) {
            StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setLightMode(this);
        }
    }

    /**
     * 设置沉浸式时的View适配
     */
    protected void fixInputWithImmersion() {
        try{
                // The cast throws if the swipe view is not a ViewGroup, and the catch logs the
                // activity class instead of failing; a null result is handled inside
                // setApplyWindowInsets.
                setApplyWindowInsets((ViewGroup) findViewById(R.id.swipe));
        }catch (Exception e){
            Log.e("error","设置setApplyWindowInsets失败"+this.getClass().getCanonicalName());
        }
    }
    /**
     * 置灰处理
     */
    public void setDecorViewGray() {
        try {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // A saturation of 0 removes all color, so each pixel is drawn in gray.
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            // Setting the filtered paint on a hardware layer of the decor view grays the whole
            // window, including views added later.
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } catch (Exception ignored) {
        }
    }

    /**
     * 为 view 开启 fitsSystemWindows 并应用窗口插入
     * @param view
     */
    protected void setApplyWindowInsets(View view){
        if(view==null){
            Log.e("error","设置setApplyWindowInsets失败,view 为null");
            return;
        }
        try {
            view.setFitsSystemWindows(true);
            ApplyWindowInsetsUtil.setApplyWindowInsets(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 换肤
     */
    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Decided on each call, so the skin flag's current value picks between the skin-aware
        // delegate and the default one.
        if(JfResourceUtil.getIsSupportSkin()){
            return SkinAppCompatDelegateImpl.get(this, this);
        }else {
            return super.getDelegate();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View v = super.findViewById(id);
        // Only misses in the normal hierarchy fall back to the helper; for example, a lookup that
        // fails before mHelper exists returns null.
        if (v == null && mHelper != null) {
            return mHelper.findViewById(id);
        }
        return (T) v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first so the activity underneath can be seen while the
        // layout scrolls away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy to release soft-input references that would otherwise keep
        // this activity alive.
        KeyboardUtils.fixSoftInputLeaks(this);
    }

    /**
     * 获得应用主题色
     */
    @ColorInt
    public int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, typedValue, true);
        // With resolveRefs true, references are followed, so data holds the final ARGB value of
        // colorPrimary.
        return typedValue.data;
    }

    /**
     * 将 Fragment 替换进容器并设为 RESUMED
     * @param containerId
     * @param toFragment
     */
    public void loadRootFragment(int containerId, Fragment toFragment) {
        // The commit is asynchronous, so the fragment is not attached when this method returns;
        // setMaxLifecycle lets it go no further than RESUMED.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, toFragment)
                .setMaxLifecycle(toFragment, Lifecycle.State.RESUMED)
                .commit();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return (T) FragmentUtils.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    /**
     * 骨架屏替代loading
     * @param recyclerView
     * @param adapter
     */
    public void showRecycleSkeleton(final RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int itemIdRes,
                                    boolean shimmer, int angle, boolean frozen, int duration, int count, int shimmerColor) {

        // When skeletons are unsupported, isSupportSkeleton(true) has already called showLoading,
        // and the real adapter is attached right away so the list still shows its data.
        if(!isSupportSkeleton(true)){

            if (recyclerView != null && adapter != null) {
                recyclerView.setAdapter(adapter);
            }
            return;
        }
        mSkeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(shimmer)
                .angle(angle)
                .frozen(frozen)
                .duration(duration)
                .color(shimmerColor)
                .count(count)
                .load(itemIdRes)
                .show();
    }

    /**
     * 使用默认参数的骨架屏
     * @param recyclerView
     * @param adapter
     */
    public void showRecycleSkeleton(final RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int itemIdRes) {

        if(!isSupportSkeleton(true)){

            if (recyclerView != null && adapter != null) {
                recyclerView.setAdapter(adapter);
            }
            return;
        }
        // Defaults: shimmer on, angle 5, 1200 ms per cycle and 10 placeholder items; no color is
        // set here, so the library's own shimmer color is used.
        mSkeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(5)
                .frozen(false)
                .duration(1200)
                .count(10)
                .load(itemIdRes)
                .show();
    }

    public void showViewSkeleton(View view, int skeletonRes) {
        if(!isSupportSkeleton(true)){
            return;
        }
        // Only the view and its layout vary; duration, angle and color are fixed here.
        mSkeletonScreen = Skeleton.bind(view)
                .load(skeletonRes)
                .duration(1200)
                .color(R.color.common_shimmer_color)
                .angle(5)
                .show();
    }
    public void hideSkeleton() {
        // Clearing the field makes a second call skip the hide step, and lets a later show store a
        // new screen.
        if (mSkeletonScreen != null) {
            mSkeletonScreen.hide();
            mSkeletonScreen = null;
        }
        // Matches isSupportSkeleton, which shows loading in place of a skeleton when this check is
        // true, so the loading state is dismissed on the same condition.
        if (RomUtils.isMeizu()) {
            dismissLoading();
        }
    }

    /**
     * Meizu loading
     */
    protected boolean isSupportSkeleton(boolean show) {
        //Meizu 不设置骨架屏
        if (RomUtils.isMeizu()) {
            // When show is false the method only answers the question and does not show loading.
            if (show) {
                showLoading(R.string.common_text_loading);
            }
            return false;
        } else {
            return true;
        }
    }
    public void showLoading(@StringRes int resId) {
        // Resolves the resource to text and passes it to the String overload, which is the one
        // subclasses override.
        showLoading(getResources().getString(resId));
    }
    public void showLoading(String message){
        // NOT TO IMPLEMENT
    };
    public void dismissLoading() {
        // NOT TO IMPLEMENT
    };

    protected boolean translucentStatusBar(){return false;};

}
