/*
 * Creates directories under the external storage root, builds file paths inside them, and shares a
 * file through the system chooser using a FileProvider content URI.
 */
package com.dorvoto.libaray.utils

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File

object FileUtil {
    private const val defaultDir = "excel"
    private const val pathSeparator = "/"
    private const val defaultType = "*/*"
    private const val authoritySuffix = ".fileprovider"
    private const val chooserTitle = "分享文件"
    private const val noFileMessage = "文件不存在"

    fun getAppDirectory(dir:String= defaultDir): File{
        // The path is the storage root plus "/" plus dir. A missing directory is created together
        // with any missing parents.
        val appDir = File(Environment.getExternalStorageDirectory().path+pathSeparator+dir)
        if (!appDir.exists()){
            appDir.mkdirs()
        }
        return appDir
    }

    fun makeFile(fileName:String,dir:String): File {
        // Calling this may create the directory, but it never creates the file.
        return File(getAppDirectory(dir),fileName)
    }



   fun shareFile(context: Context, file: File, type:String= defaultType) {
        if(file.exists()) {
            //创建一个意图
            val intent = Intent(Intent.ACTION_SEND)
            //设置文件路径
            val contentUri = FileProvider.getUriForFile(
                context, context.packageName +
                        authoritySuffix, file
            )
            intent.putExtra(Intent.EXTRA_STREAM, contentUri) //输入流
            //授予读取权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            //设置文件类型
            intent.type = type
            // 设置新任务标志（会覆盖之前的标志）
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            //添加权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The chooser intent also gets NEW_TASK, so a non-Activity context can start it.
            context.startActivity(Intent.createChooser(intent, chooserTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))//开启系统分享功能
        }else{
            Toast.makeText(context, noFileMessage,Toast.LENGTH_SHORT).show()
        }
    }
}
