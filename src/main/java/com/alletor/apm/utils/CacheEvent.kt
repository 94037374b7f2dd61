/*
 * Buffers event messages in memory and, once more than ten have gathered, hands a copy to one
 * background thread that writes each message as a space-separated line appended to a text file in
 * the app's cache directory. addList is the entry point, saveCache checks the threshold and swaps
 * the list out, and writeTxtFile does the append. While isUpLoading is set, new events only pile
 * up in the list. They are flushed on the first addList after the flag clears.
 */
package com.alletor.apm.utils

import android.content.Context

import com.alletor.jarvis.messages.AppEventRawSchema

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CacheEvent(var mContext: Context) {

    val fileName = "event.txt"

    /**
     * A single-thread executor runs batch writes one at a time, in the order they were submitted.
     */
    var threadPool: ExecutorService = Executors.newSingleThreadExecutor()

    var list = ArrayList<AppEventRawSchema.AppEventRawMessage>()

    val file = File(fileName)

    var isUpLoading = false

    fun addList(event: AppEventRawSchema.AppEventRawMessage) {
        this.list.add(event)
        // Events added during a write stay in the list, so the next batch can hold more than
        // eleven.
        if (!isUpLoading) {
            saveCache()
        }
    }

    fun saveCache() {
        // Strictly greater than ten: the eleventh buffered event triggers a batch of 11.
        if (this.list.size > 10) {
            isUpLoading = true
            val tempList = ArrayList<AppEventRawSchema.AppEventRawMessage>()
            // Copying and then clearing lets the list keep taking events while the copy is written
            // on the other thread.
            tempList.addAll(this.list)
            this.list.clear()
            threadPool.execute {
                val builder = StringBuilder()
                for (message in tempList) {
                    message?.let {
                        // Each message becomes one line, for example "id params biz channel page
                        // phone\n".
                        builder.append(message.eventId).append(" ").append(message.params)
                            .append(" ").append(message.bizLine)
                            .append(" ").append(message.channel)
                            .append(" ").append(message.pageName)
                            .append(" ").append(message.phone)
                            .append("\n")
                    }
                }
                writeTxtFile(builder.toString())
                // writeTxtFile catches its own exceptions, so the flag is reset even when a write
                // fails.
                isUpLoading = false
            }
        }
    }

    /*
 * 创建文件，不存在时新建并返回 true
 */
    @Throws(IOException::class)
    fun createFile(filePath: String, fileName: String): Boolean {
        var flag = false
        val file = File("$filePath/$fileName")
        if (!file.exists()) {
            file.createNewFile()
            flag = true
        }
        return flag
    }

    fun writeTxtFile(content: String) {
        try {
            val strFilePath: String = this.mContext.cacheDir.path+"/"+fileName
            val file = File(strFilePath)
            if (!file.exists()) {
                file.createNewFile()
            }
            // Passing true opens the file in append mode, so each batch is added after earlier
            // ones; use closes the writer even if write throws.
            val fw = FileWriter(strFilePath, true)
            fw.use { it.write(content) }
        } catch (e: Exception) {
            LogUtil.e("write statics error")
        }
    }
}
