package com.jaltatec.form.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.ef.util.IMPathUtils;
import com.jaltatec.util.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Image helpers: sampled decoding, saving into the chat image directory, and video thumbnails.
 */
public class ReduseImageUtil {

    /**
     * 获取压缩后的图片
     *
     * @param reqWidth  要求的宽
     * @param reqHeight 要求的高
     * @return
     */
    public static Bitmap getBitmapFromPath(String path, int reqWidth, int reqHeight) {
        // Stays null when the file does not exist.
        Bitmap bitmap = null;
        File file = new File(path);
        if (file.exists()) {
            try {
                String fileName = file.getName();
                System.out.println("文件名称：" + fileName);
                BitmapFactory.Options options = null;
                // Without a positive width and height, options stays null and the image is decoded
                // at full size.
                if (reqWidth > 0 && reqHeight > 0) {
                    options = new BitmapFactory.Options();
                    // 在不分配内存的情况下读取图片
                    options.inJustDecodeBounds = true;
                    // 加载图片信息
                    BitmapFactory.decodeFile(file.getPath(),options);
                    // 获取缩放比
                    options.inSampleSize = computeSampleSize(options,Math.min(reqWidth, reqHeight), reqWidth * reqHeight);
                    // 设置为取实际的图片
                    options.inJustDecodeBounds = false;
                    options.inInputShareable = true;
                    options.inPurgeable = true;
                }

                bitmap =  BitmapFactory.decodeFile(file.getPath(),options);
                // Writes chatImageDir + fileName + ".pic". An existing file is left as it is.
                saveFile(bitmap, fileName);
                String saveFile = IMPathUtils.getChatImageDir() + fileName + ".pic";
                System.out.println(saveFile);

                return BitmapFactory.decodeFile(saveFile);

            } catch (Exception ex) {

                System.out.println("保存失败");
                ex.printStackTrace();
                // Returns the sampled bitmap if decoding got that far, otherwise null.
                return bitmap;
            }
        }
        return bitmap;
    }

    /**
     * This method takes the desired size in pixels to scale the bitmap image to, as well
     * as a bitmap with its bounds set. It returns the scale value that will scale the
     * image to this size.
     *
     *
     * The minSideLength is used to specify that minimal width or height of a bitmap.
     * The maxNumOfPixels is used to specify the maximal size in pixels that is tolerable
     * in terms of memory usage.
     *
     * @param options for bitmap loading
     * @param minSideLength
     * @param maxNumOfPixels
     * @return  初始值不大于8时为1或2的整数次幂，否则向上取整到8的倍数
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,maxNumOfPixels);
        int roundedSize;
        // Values up to 8 round up to a power of two; larger values round up to a multiple of 8.
        // E.g. 3→4, 8→8, 9→16, 13→16, 17→24.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Compute the sample size as a function of minSideLength  and  maxNumOfPixels .
     * @param options for bitmap loading
     * @param minSideLength
     * @param maxNumOfPixels
     * @return inSampleSize
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // This is the smallest factor that keeps the pixel count within maxNumOfPixels. E.g.
        // 3000x4000 with a cap of 384000: ceil(sqrt(31.25)) = 6.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // This is the largest factor that keeps both sides at least minSideLength. E.g.
        // min(floor(3000/480), floor(4000/480)) = 6. A value of -1 disables each bound.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));


        // When the two bounds conflict, the pixel cap wins.
        if (lowerBound > upperBound) {
            return lowerBound;
        }

        if((maxNumOfPixels == -1) && (minSideLength == -1)){
            return 1;
        } else if(minSideLength == -1){
            return lowerBound;
        } else{
            // When a side length is given, the upper bound is used. In the example, 6 is returned
            // and computeSampleSize rounds it to 8.
            return upperBound;
        }
    }

    /**
     * Uses the same sampling as getBitmapFromPath but only writes the .pic file and returns
     * nothing.
     */
    public static void saveNewImage(String path, int reqWidth, int reqHeight) {
        File file = new File(path);
        if (file.exists()) {
            String fileName = file.getName();
            System.out.println("文件名称：" + fileName);
            BitmapFactory.Options options = null;
            if (reqWidth > 0 && reqHeight > 0) {
                options = new BitmapFactory.Options();
                // 在不分配内存的情况下读取图片
                options.inJustDecodeBounds = true;
                // 加载图片信息
                BitmapFactory.decodeFile(file.getPath(),options);
                // 获取缩放比
                options.inSampleSize = computeSampleSize(options,Math.min(reqWidth, reqHeight), reqWidth * reqHeight);
                // 设置为取实际的图片
                options.inJustDecodeBounds = false;
                options.inInputShareable = true;
                options.inPurgeable = true;
            }

            try {
                // 加载图片
                Bitmap bitmap = null;
                bitmap = BitmapFactory.decodeFile(file.getPath(),options);
                saveFile(bitmap, fileName);
                String saveFile = IMPathUtils.getChatImageDir() + fileName;
                System.out.println(saveFile);
            } catch (Exception ex) {
                System.out.println("保存失败");
                ex.printStackTrace();
            }
        }
    }

    /*
	*保存*.pic文件,.pic文件代表封面
	*/
    public static void saveFile(Bitmap bm, String fileName) throws IOException {
        File dirFile = new File(IMPathUtils.getChatImageDir());
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }

        File myCaptureFile = new File(IMPathUtils.getChatImageDir()+fileName+".pic");
        if (!myCaptureFile.exists()) {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
            System.out.println("保存成功");
        }

    }

    /*
	*保存*.pic文件,.pic文件代表封面
	*/
    public static void saveFileToPNG(Bitmap bm, String fileName) throws IOException {
        File dirFile = new File(IMPathUtils.getChatImageDir());
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }

        File myCaptureFile = new File(IMPathUtils.getChatImageDir()+fileName+".pic");
        if (!myCaptureFile.exists()) {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
            bos.flush();
            bos.close();
            System.out.println("保存成功");
        }

    }
    /*
  *保存自己需要的图片信息
 */
    public static void saveMyBitmap(Context context, String bitmapName, Bitmap mybitmap) {
        // Writes a PNG under the picture save directory and replaces any existing file. Nothing is
        // written when the file cannot be opened. The toast appears only after close succeeds.
        File f = new File(IMPathUtils.getPictureSaveDir() + bitmapName + ".png");
        try {
            f.createNewFile();
        } catch (IOException e) {
            Log.e("ImageUtil", "在保存图片时出错");
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        mybitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
            ToastUtil.showToast(context, "图片已保存:" + IMPathUtils.getPictureSaveDir() + bitmapName + ".png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从文件全路径名获取文件名
     *
     */
    public static String getFileName(String pathandname) {

        // Returns null when the path has no "/". A trailing "/" gives an empty name.
        int start = pathandname.lastIndexOf("/");
        if (start != -1) {
            return pathandname.substring(start + 1);
        } else {
            return null;
        }

    }
    /**
     * Create a video thumbnail for a video. May return null if the video is
     * corrupt or the format is not supported.
     *
     * @param url full path to the video file.
     * @return A Bitmap containing the video thumbnail, or null if the video
     *         can not be decoded.
     */
    public static Bitmap createVideoThumbnail(String url) {

        // MediaMetadataRetriever is loaded and called by reflection. Every failure ends in a null
        // return.
        Class<?> clazz = null;
        Object instance = null;
        try {
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();


            Method method = clazz.getMethod("setDataSource", String.class);

            method.invoke(instance, url);

            // Embedded artwork is preferred. A frame is taken only when there is no artwork or it
            // does not decode.
            byte[] art = (byte[]) clazz.getMethod("getEmbeddedPicture", (Class<?>[]) null).invoke(instance, (Object[]) null);

            Bitmap bitmap = null;
            if (art != null) {
                bitmap = BitmapFactory.decodeByteArray(art, 0, art.length);

                if (bitmap != null) return bitmap;
            }

            return (Bitmap) clazz.getMethod("getFrameAtTime", (Class<?>[]) null).invoke(instance, (Object[]) null);

        } catch (
                IllegalArgumentException ex
                ) {
            // 不记录日志，直接返回 null
        } catch (RuntimeException ex) {
            // 不记录日志，直接返回 null
        } catch (InstantiationException e) {

            Log.e("TAG", "createVideoThumbnail", e);
        } catch (InvocationTargetException e) {

            Log.e("TAG", "createVideoThumbnail", e);
        } catch (ClassNotFoundException e) {

            Log.e("TAG", "createVideoThumbnail", e);
        } catch (NoSuchMethodException e) {

            Log.e("TAG", "createVideoThumbnail", e);
        } catch (IllegalAccessException e) {
            Log.e("TAG", "createVideoThumbnail", e);

        } finally {
            // release runs whenever an instance was created, even after a failure. Errors from
            // release are ignored.
            try {
                if (instance != null) {
                    // 通过反射调用 release，释放 MediaMetadataRetriever
                    clazz.getMethod("release").invoke(instance);
                }

            } catch (Exception e) {

            }
        }
        return null;
    }
}
