/*
 * Reads a text file line by line into one string, adding a newline after each line or not, and
 * trims the result. readFile and readFileFromPath return null for a null or missing file.
 * readFileText and readFileTextFromPath instead let IOExceptions reach the caller. The path
 * variants return null only when the path itself is null.
 */
package com.syralia.utils

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader

object TextFileUtil {
    /** The object itself, for callers that write TextFileUtil.instance. */
    val instance: TextFileUtil
        get() = this


    /**
     * 传入文件。
     * @param needChangeRow:每一行结束之后，是不是需要加换行符。
     */
    fun readFile(file : File? , needChangeRow : Boolean = true) : String?{
        if (file == null)return null
        if (!file.exists())return null

        val read = StringBuilder()
        val input = FileInputStream(file)
        // use closes the stream, and the nested use closes the reader, even when reading throws.
        input.use { inputStream ->
            val br = BufferedReader(InputStreamReader(inputStream))
            br.use { buffr ->
                var line: String? = buffr.readLine()
                while (line != null) {
                    read.append(line)
                    // Without newlines the lines are joined directly, so "ab\ncd" becomes "abcd".
                    if (needChangeRow == true) {
                        read.append("\n")
                    }
                    line = buffr.readLine()
                }
            }
        }
        // trim removes the newline added after the last line, and also any leading or trailing
        // whitespace in the file itself, so "  x\n" gives "x".
        return read.toString().trim()
    }

    /**
     * 传入文件的路径。
     * @param needChangeRow:每一行结束之后，是不是需要加换行符。
     */
    fun readFileFromPath(path :String? , needChangeRow: Boolean = true) : String?{
        path?.let {
            return readFile(File(it) , needChangeRow)
        }
        return null
    }


    /**
     * 读取文件
     * @param file 文件
     */
    @Throws(IOException::class)
    fun readFileText(file: File?,withNewLine:Boolean = true): String {
        val stringBuilder = StringBuilder()
        // A missing file makes FileReader throw FileNotFoundException, an IOException, instead of
        // returning null as readFile does.
        BufferedReader(FileReader(file)).use { bufr ->
            var line = bufr.readLine()
            while (line != null) {
                stringBuilder.append(line)
                if (withNewLine) {
                    stringBuilder.append("\n")
                }
                line = bufr.readLine()
            }
        }
        return stringBuilder.toString().trim()
    }

    /**
     * 读取文件路径
     * @param filePath 文件路径
     */
    @Throws(IOException::class)
    fun readFileTextFromPath(filePath: String?, withNewLine:Boolean = true): String? {
        filePath?.let {
            return readFileText(File(it),withNewLine)
        }
        return null
    }


}
