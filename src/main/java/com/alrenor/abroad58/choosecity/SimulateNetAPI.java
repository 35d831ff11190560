/*
 * Reads a whole local file, given by absolute path, into one UTF-8 string, and returns null if the
 * file can't be opened or read or is empty.
 */
package com.alrenor.abroad58.choosecity;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class SimulateNetAPI {
    //读取本地json文件,url为要打开的文件路径
    public static String getOriginalFundData(Context mContext, String url) {
        InputStream is = null;
        try {
            File f = new File(url);
            is = new FileInputStream(f);

            //使用以下方法为InputStream转换为String
            String responseStr = convertStreamToString(is);
            return responseStr;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //把InputStream转换为String
    private static String convertStreamToString(InputStream is) {
        String responseStr = null;
        try {
            // The \A delimiter matches only at the start of input, so the one token returned is
            // the entire stream.
            Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
            if (scanner.hasNext()) {
                responseStr = scanner.next();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseStr;
    }

}
