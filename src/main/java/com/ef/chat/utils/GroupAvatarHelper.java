/*
 * Builds a composite group avatar from up to nine member avatars, renders it offscreen to a PNG
 * and can store that path on the group record. createNewGroupAvatar marks the group id under
 * AVATAR_TYPE in HttpRequestStatusUtils, so only one generation per group runs at a time, and it
 * clears the mark on each early return. getAvatar hands the avatar list to MyRunnnable on the
 * common thread pool. The runnable fills a NineGridImageView whose adapter loads each image with
 * Glide, blocking until it arrives. After the last expected load, it either passes the view to a
 * LoadImageListener or saves it through getAvatarPath and writes the group to the database.
 */
package com.ef.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ef.chat.R;
import com.ef.imsdklib.message.api.IMSDKManager;
import com.ef.imsdklib.message.core.db.IMDatabaseManager;
import com.ef.imsdklib.message.model.Group;
import com.ef.imsdklib.message.model.User;
import com.ef.util.CommonThreadPoolUtils;
import com.ef.util.IMPathUtils;
import com.groupimageview.NineGridImageView;
import com.groupimageview.NineGridImageViewAdapter;
import com.pf.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupAvatarHelper {
    private final String TAG = "GroupAvatarHelper";
    private Context context;

    public GroupAvatarHelper(Context context) {
        this.context = context;
    }

    /***
     * 创建新群组的Avatar
     */
    public void createNewGroupAvatar(int groupId) {
        // Re-entry guard: if this group is already marked in progress, stop; otherwise mark it.
        // Each return below must remove the mark, or later calls for this group would be skipped.
        if (HttpRequestStatusUtils.isRequest(groupId+"", HttpRequestStatusUtils.AVATAR_TYPE)) {
            return;
        }
        HttpRequestStatusUtils.add(groupId+"", HttpRequestStatusUtils.AVATAR_TYPE);
        Log.i(TAG, "---createNewGroupAvatar生成新的群组头像----");
        Group group = IMSDKManager.getIMGroupManager().queryGroupWithUser(groupId);
        if (group == null) {
            HttpRequestStatusUtils.remove(groupId+"", HttpRequestStatusUtils.AVATAR_TYPE);
            return;
        }
        // A server avatar is any string containing "http"; it is never replaced by a generated
        // one.
        if (GroupAvatarUtil.isServerAvatar(group.getAvatar())) {
            Log.i(TAG, "---createNewGroupAvatar网络头像，停止生成----");
            HttpRequestStatusUtils.remove(groupId+"", HttpRequestStatusUtils.AVATAR_TYPE);
            return;
        }

        /**当组员不少于10并且已经存在头像的不需要创建头像*/
        if (group.getUsers() != null && group.getUsers().size() >= 10 && group.getAvatar() != null
                && new File(group.getAvatar()).exists()) {
            Log.i(TAG, "---头像已存在，停止生成----");
            HttpRequestStatusUtils.remove(groupId+"", HttpRequestStatusUtils.AVATAR_TYPE);
            return;

        }
        List<String> data = new ArrayList<>();
        if (group.getUsers() != null) {
            for (User user : group.getUsers()) {
                // Null avatars are added as they are; the adapter shows the default drawable for
                // them. Passing a null listener means the result is saved to the database.
                data.add(user.getAvatar());
            }
            Log.i(TAG, "xyz当前群组中的人数:" + data.size());
            getAvatar(group, data, null);
        } else {
            HttpRequestStatusUtils.remove(groupId+"", HttpRequestStatusUtils.AVATAR_TYPE);
        }

    }

    /**
     * 根据群成员头像获取多人聊天的头像
     *
     * @param listener 如果传null，获取到Avater后，自动更新到数据库，
     *                 如果设置了监听，获取到Avater后，让外面处理
     */
    public void getAvatar(Group group, List<String> data, LoadImageListener listener) {

        // Zero or one avatar generates nothing: the listener gets null and the in-progress mark is
        // cleared.
        if (data.size() <= 1) {
            if (listener != null) {
                listener.loadImageComplete(null);
            }
            HttpRequestStatusUtils.remove(group.getGroupId()+"", HttpRequestStatusUtils.AVATAR_TYPE);
            return;
        }
        CommonThreadPoolUtils.execute(new MyRunnnable(data, group, listener));
    }

    /**
     * 获取群组头像图片路径
     */
    public String getAvatarPath(NineGridImageView imageView) {

        // Returns null if the view is null or the save fails.
        String path = viewSaveToImage(getBmFromView(imageView));

        Log.i(TAG, "线程：" + Thread.currentThread() + "，生成的头像路径" + path);

        return path;
    }

    /**
     * 将9宫格布局转化为bitmap
     */
    public Bitmap getBmFromView(NineGridImageView nineGridImageView) {

        if (nineGridImageView == null) {
            return null;
        }
        nineGridImageView.setDrawingCacheEnabled(true);
        // The grid is never attached to a window, so it must be measured and laid out by hand;
        // otherwise it has no size and draws nothing. UNSPECIFIED lets it pick its own size.
        nineGridImageView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        nineGridImageView.layout(0, 0,
                nineGridImageView.getMeasuredWidth(),
                nineGridImageView.getMeasuredHeight());
        nineGridImageView.buildDrawingCache();
        // The bitmap size comes from getParentWidth and getParentHeight. Bitmap.createBitmap
        // throws if either is 0.
        Bitmap bitmap = Bitmap.createBitmap(
                nineGridImageView.getParentWidth(),
                nineGridImageView.getParentHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        nineGridImageView.draw(canvas);
        nineGridImageView.destroyDrawingCache();

        return bitmap;
    }

    /**
     * 将bitmap保存成图片
     *
     * @param bitmap
     * @return 返回文件路径，失败返回null
     */
    public String viewSaveToImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = null;
        try {
            // If external storage is not mounted, the thrown exception lands in the catch, file
            // stays null and the method returns null.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // 首先保存图片
                File appDir = new File(IMPathUtils.getChatImageDir());

                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                file = new File(appDir, getNowTime());
                System.out.printf(file.getName());
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // PNG is lossless, so Android ignores the quality argument of 10.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 10, fos);
                    fos.flush();
                }
            } else {
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // A path is returned only if the file exists after the write attempt.
        if (file == null || !file.exists()) {
            return null;
        } else {
            return file.getPath();

        }
    }

    /**
     * Builds the file name from the current time with the pattern yyMMddHHmmssSS, so the saved
     * file has no extension.
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmssSS");
        return dateFormat.format(date);
    }

    public class MyRunnnable implements Runnable {
        private List<String> data;
        private Group group;
        private LoadImageListener loadImageListener;
        /**
         * Counts successful loads only. A load that throws is never counted, so completion cannot
         * fire for that run, but the catch still clears the in-progress mark.
         */
        int loadedCount = 0;

        public MyRunnnable(List<String> data, Group group, LoadImageListener loadImageListener) {
            this.data = data;
            this.group = group;
            this.loadImageListener = loadImageListener;
        }

        @Override
        public void run() {
            // Locking on Group.class makes generations from every helper instance run one at a
            // time.
            synchronized (Group.class) {

                Log.i("-----", "线程：" + Thread.currentThread() + "，生成群头像-----开始");

                // At most nine avatars are expected, so a 12-member group completes after the
                // ninth load and a 4-member group after the fourth.
                int count = data.size() < 9 ? data.size() : 9;
                final NineGridImageView nineGridImageView = new NineGridImageView<String>(context);
                final int max = count;
                nineGridImageView.setAdapter(new NineGridImageViewAdapter<String>() {
                    @Override
                    protected void onDisplayImage(Context context, ImageView imageView, String s) {
                        Log.i("-----", "线程：" + Thread.currentThread() + "，生成群头像-----" + "onDisplayImage");
                        Object model = s;
                        // Null, empty, or avatars under certain fixed server path prefixes use the
                        // default user avatar drawable instead of being fetched.
                        if (s == null ||
                                "".equals(s) ||
                                s.startsWith("http://files.example:9692/panserver") ||
                                s.startsWith("https://files.example/panserver") ||
                                s.startsWith("https://cloud.example/panserver")) {
                            model = R.drawable.default_useravatar;
                        }
                        try {
                            // submit(150, 150).get() blocks until the image is decoded. Glide
                            // rejects that blocking call on the main thread, so this adapter must
                            // be driven from a background thread, such as the pool thread running
                            // this runnable.
                            imageView.setImageDrawable(Glide.with(context).load(model).submit(150, 150).get());
                            loadedCount++;
                            if (loadedCount == max) {
                                if (loadImageListener != null) {
                                    loadImageListener.loadImageComplete(nineGridImageView);
                                } else {
                                    // With no listener, the finished grid is rendered again and
                                    // saved to a file.
                                    String avatarPath = getAvatarPath(nineGridImageView);
                                    // a failed save keeps the stored avatar
                                    if (avatarPath != null) {
                                        // The database is updated only when the save produced a
                                        // path.
                                        group.setAvatar(avatarPath);
                                        IMDatabaseManager.getInstance().getImDatabase().getGroupDao()
                                                .insertOrReplaceGroup(group);
                                    }
                                }
                                // The in-progress mark is cleared only after the last expected
                                // image, whichever branch ran.
                                HttpRequestStatusUtils.remove(group.getGroupId()+"", HttpRequestStatusUtils.AVATAR_TYPE);
                            }
                        } catch (Exception e) {
                            // Clearing the mark here lets a later createNewGroupAvatar retry this
                            // group.
                            HttpRequestStatusUtils.remove(group.getGroupId()+"", HttpRequestStatusUtils.AVATAR_TYPE);
                            LogUtils.e(e);
                        }
                    }

                    @Override
                    protected ImageView generateImageView(Context context) {
                        return super.generateImageView(context);
                    }
                });


                nineGridImageView.setImagesData(data);
                // The bitmap returned here is not kept; the avatar that gets saved is rendered
                // again in onDisplayImage after the last load.
                getBmFromView(nineGridImageView);

                return;
            }
        }


    }

    /**
     * Receives the filled grid when all expected images have loaded, or null when the group has
     * one avatar or none.
     */
    public interface LoadImageListener {
        void loadImageComplete(NineGridImageView nineGridImageView);
    }
}
