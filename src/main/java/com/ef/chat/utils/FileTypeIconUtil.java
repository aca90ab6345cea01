/*
 * Picks a file's icon drawable from its extension. setFileIconByFilePath takes the text after the
 * last dot and passes it to setFileIconByFileType. That method matches the extension
 * case-insensitively against fixed groups (web and text, PDF, archives, Office formats, images,
 * video, audio, APK, EXE), and any other extension gets the unknown icon.
 */
package com.ef.chat.utils;

import android.widget.ImageView;

import com.ef.mobilemanager.R;

public class FileTypeIconUtil {
    public static void setFileIconByFilePath(ImageView imageView,String filePath) {
        String fileType = "";
        // A null path or one with no dot gets the unknown icon. Otherwise, "report.DOCX" gives
        // "DOCX" and then the word icon. "a.tar.gz" gives "gz", which is not listed, so it gets
        // the unknown icon. "file." gives an empty string, which also falls to the unknown icon.
        if(filePath!=null && filePath.contains(".")){
            fileType = filePath.substring(filePath.lastIndexOf(".")+1,filePath.length());
            setFileIconByFileType(imageView, fileType);
        }else{
            imageView.setImageResource(R.drawable.unknow);
        }

    }

	/**
	 * 根据文件后缀设置文件图标
     */
    public static void setFileIconByFileType(ImageView imageView,String fileType) {
        // A null type leaves the current image unchanged, unlike the path method, which sets the
        // unknown icon. Only direct callers can pass null here, because the path method never
        // does.
        if(fileType==null){
            return;
        }
        // Lower-casing the extension first makes the match case-insensitive, so "PNG" and "Png"
        // both reach the picture case.
        switch (fileType.toLowerCase()) {
            case "html":
                imageView.setImageResource(R.drawable.html);
                break;
            case "xml":
                imageView.setImageResource(R.drawable.xml);
                break;
            case "txt":
                imageView.setImageResource(R.drawable.txt);
                break;
            case "pdf":
                imageView.setImageResource(R.drawable.pdf);
                break;
            case "rar":
            case "zip":
            case "7-zip":
                imageView.setImageResource(R.drawable.rar);
                break;
            case "doc":
            case "docx":
            case "dot":
            case "dotx":
            case "docm":
            case "dotm":
                imageView.setImageResource(R.drawable.word);
                break;
            case "xlsx":
            case "xlsm":
            case "xlst":
            case "xls":
            case "xlsb":
                imageView.setImageResource(R.drawable.excel);
                break;
            case "pot":
            case "pps":
            case "potm":
            case "potx":
            case "ppsm":
            case "ppsx":
            case "ppt":
            case "pptm":
            case "pptx":
                imageView.setImageResource(R.drawable.ppt);
                break;
            case "bmp":
            case "png":
            case "jpeg":
            case "jpg":
            case "gif":
            case "swf":
            case "webp":
                imageView.setImageResource(R.drawable.picture);
                break;
            case "avi":
            case "mp4":
            case "3gp":
            case "mpeg":
            case "wmv":
            case "mpg":
            case "rmvb":
            case "dat":
            case "flash":
                imageView.setImageResource(R.drawable.video);
                break;
            case "wav":
            case "mid":
            case "vqf":
            case "ape":
            case "rm":
            case "asf":
            case "mp3":
            case "wma":
            case "m4a":
            case "cd":
            case "xmf":
            case "ogg":
            case "real":
            case "midi":
            case "module":
            case "mp3pro":
                imageView.setImageResource(R.drawable.audio);
                break;
            case "apk":
                imageView.setImageResource(R.drawable.apk);
                break;
            case "exe":
                imageView.setImageResource(R.drawable.exe);
                break;
            // Any extension not listed, including an empty one, shows the unknown drawable instead
            // of keeping the previous image.
            default:
                imageView.setImageResource(R.drawable.unknow);
                break;
        }
    }
}
