package com.ef.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.ColorRes;

import com.pf.utilcode.util.ConvertUtils;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

public class ShapeUtils {

    /**
     * Uses a default corner radius of 6.
     */
    public static void setViewBg(View view, @ColorRes int intColor,
                                 @ColorRes int intfrontColor, float framesize) {
        setViewBg(view, intColor, intfrontColor, framesize, 6);
    }

    /**
     * 设置指定控件的背景圆角色
     * @param view 设置样式的view
     * @param intColor 背景颜色
     * @param intfrontColor 边框颜色
     * @param framesize 边框border宽度（dp）
     * @param cornerRadius 圆角半径
     */
    public static void setViewBg(View view, @ColorRes int intColor,
                                 @ColorRes int intfrontColor, float framesize,int cornerRadius) {
        GradientDrawable localGradientDrawable = getRoundDrawable(view,intColor,intfrontColor,framesize,cornerRadius);
        try {
            // The QMUI helper keeps the view's padding when swapping the background. The fallback
            // sets the background directly.
            QMUIViewHelper.setBackgroundKeepingPadding(view, localGradientDrawable);
        }catch (Exception e){
            view.setBackground(localGradientDrawable);
        }
    }

    /**
     * 获取圆角的GradientDrawable
     *
     * @param intColor        背景颜色
     * @param intfrontColor   边框颜色
     * @param framesize       边框border宽度dp
     * @param cornerRadius    四周圆角半径
     * @return GradientDrawable
     */
    public static GradientDrawable getRoundDrawable(View view, @ColorRes int intColor, @ColorRes int intfrontColor,
                                                    float framesize, int cornerRadius) {
        // Passing all per-corner radii as 0 with isRadiusAdjustBounds false makes the returned drawable
        // use cornerRadius (converted from dp, as framesize is) uniformly without adjusting to bounds.
        return getRoundDrawable(view,intColor, intfrontColor, framesize, ConvertUtils.dp2px(cornerRadius), 0, 0, 0,
                0, false);
    }

    /**
     * 获取圆角的GradientDrawable
     *
     *
     * @param intColor
     *            背景颜色
     * @param intfrontColor
     *            边框颜色
     * @param framesize
     *            边框border宽度dp
     * @param cornerRadius
     *            四周圆角半径
     * @param topLeftRadius
     *            左上角
     * @param topRightRadius
     *            右上角
     * @param bottomLeftRadius
     *            左下角
     * @param bottomRightRadius
     *            右下角
     * @param isRadiusAdjustBounds
     *            未设置圆角时是否根据边界调整圆角
     */
    public static GradientDrawable getRoundDrawable(View view,@ColorRes int intColor,
                                                   @ColorRes int intfrontColor, float framesize,
                                                   int cornerRadius, int topLeftRadius, int
                                                           topRightRadius, int bottomLeftRadius,
                                                   int bottomRightRadius, boolean isRadiusAdjustBounds) {
        ColorStateList bgColorList = JfResourceUtil.getSkinColorStateList(intColor);
        ColorStateList strokeColorList = JfResourceUtil.getSkinColorStateList
                (intfrontColor);
        //qmui库中圆角等样式实现
        QMUIRoundButtonDrawable drawable = new QMUIRoundButtonDrawable();
        drawable.setBgData(bgColorList);
        drawable.setStrokeData(ConvertUtils.dp2px(framesize),strokeColorList);
        // Any positive corner switches to per-corner radii, and corners left at 0 stay square. For
        // example, 8,8,0,0 rounds only the top corners.
        if(topLeftRadius>0||topRightRadius>0||bottomLeftRadius>0||bottomRightRadius>0){
            float[] radius = new float[8];
            // top-left, top-right, bottom-right, bottom-left
            radius[0] = radius[1] = topLeftRadius;
            radius[2] = radius[3] = topRightRadius;
            radius[4] = radius[5] = bottomRightRadius;
            radius[6] = radius[7] = bottomLeftRadius;
            drawable.setCornerRadii(radius);
            // Explicit radii disable bound adjustment so the drawable keeps them.
            isRadiusAdjustBounds = false;
        }else {
            // Here the radius is used as given, while framesize above is converted from dp. With
            // every radius at 0, the caller's isRadiusAdjustBounds alone decides whether the radius
            // follows the view bounds.
            drawable.setCornerRadius(cornerRadius);
            if (cornerRadius > 0) {
                isRadiusAdjustBounds = false;
            }
        }
        drawable.setIsRadiusAdjustBounds(isRadiusAdjustBounds);//not to change border
        return drawable;
    }
}
