/*
 * Helpers for file-bearing IM messages. They store download progress as JSON in a message's extras
 * and persist it, and they derive local and temporary paths from the FileInfo JSON carried in the
 * message body.
 */
package com.ef.chat.utils;

import com.ef.common.http.imfiledownload.FileInfo;
import com.ef.common.http.imfiledownload.FileLoadingBean;
import com.ef.imsdklib.message.core.manager.JFMessageManager;
import com.ef.imsdklib.message.core.struct.IMStruct002;
import com.ef.utils.GsonUtil;
import com.pf.utilcode.util.FileUtils;
import com.pf.utilcode.util.StringUtils;

import java.io.File;

public class IMStruct002Util {

    /**
     * 更新消息
     *
     * @param imStruct002
     * @param loadingBean
     */
    public static void updateMessage(IMStruct002 imStruct002, FileLoadingBean loadingBean) {
        //fileLoadingBean
        imStruct002.putExtra("FileLoadingBean", GsonUtil.gsonString(loadingBean));
        //保存
        JFMessageManager.dbManager.update(imStruct002);
    }

    /**
     * 更新消息
     *
     * @param streamId
     * @param loadingBean
     */
    public static void updateMessage(String streamId, FileLoadingBean loadingBean) {
        // An id that is not found gives null, and the call below then fails in putExtra.
        IMStruct002 struct002 = JFMessageManager.dbManager.queryForID(streamId);
        updateMessage(struct002, loadingBean);
    }

    /**
     * 获取文件的本地路径
     *
     * @param newMessage
     * @return
     */
    public static String getLocalFilePath(IMStruct002 newMessage) {
        // The message body is parsed as FileInfo to get the file name and file id.
        FileInfo fileInfo = GsonUtil.gsonToBean(newMessage.getMessage(), FileInfo.class);
        StringBuilder builder = new StringBuilder();
        builder.append(FileUtil.filePath);
        FileUtils.createOrExistsDir(builder.toString());
        // Any directory part is dropped, so "a/b.txt" becomes "b.txt".
        String fileName = baseName(fileInfo.getFileName());
        //检查文件名是否合法
        if (StringUtils.isEmpty(fileName) || !fileName.contains(".")) {
            builder.append(fileName);
            builder.append("_");
            builder.append(fileInfo.getFileId());
        } else {
            builder.append(fileName.substring(0, fileName.lastIndexOf(".")));
            builder.append("_");
            builder.append(fileInfo.getFileId());
            builder.append(fileName.substring(fileName.lastIndexOf(".")));
        }
        return builder.toString();
    }

    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        return new File(name).getName();
    }

    /**
     * 获取文件的临时文件夹
     */
    public static String getTempDirPath(IMStruct002 newMessage) {
        FileInfo fileInfo = GsonUtil.gsonToBean(newMessage.getMessage(), FileInfo.class);
        // The file id is appended to fileTmp directly, with no separator added here.
        String path = FileUtil.fileTmp + fileInfo.getFileId();
        FileUtils.createOrExistsDir(path);
        return path;
    }

    /**
     * 是否是系统消息
     *
     * @param struct002
     * @return
     */
    public static boolean isSystemMessage(IMStruct002 struct002) {
        return false;
    }

    public static int getFileIcon(String fileName) {
        // Delegates to the shared FileUtils icon lookup by file name.
        return com.ef.utils.FileUtils.getFileIcon(fileName);
    }

}
