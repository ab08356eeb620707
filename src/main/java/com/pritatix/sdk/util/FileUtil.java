/*
 * Reads and writes small text files, mostly under one folder on external storage. saveData and
 * loadData work on any folder, and the Pritatix wrappers point them at the external storage root
 * plus BaseConstantUtil.PRITATIX_FILE_PATH, the same folder getPritatixPath returns. The SD-card
 * methods first check that external storage is mounted, and they report failure through their
 * return value rather than by throwing. The other helpers append a line, copy a file into a folder
 * and empty a folder tree.
 */
package com.pritatix.sdk.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtil {

    /**
     * Overwrites fileName with data in the platform default charset, creating the folder chain
     * first. The writer is closed in finally, so the stream is released even when write throws.
     */
    public static void saveData(String data, String pathName,
                                String fileName)  throws java.io.IOException
    {
        File filePath = new File(pathName);
        if (!filePath.exists())
        {
            // The mkdirs result is ignored; if the folder can't be made, opening the stream below
            // throws instead.
            filePath.mkdirs();
        }
        // The leading slash is harmless because File joins parent and child with one separator:
        // /sdcard/x and a.txt give /sdcard/x/a.txt.
        File file = new File(pathName, "/" + fileName);
        FileOutputStream out = new FileOutputStream(file);
        Writer writer = new OutputStreamWriter(out);
        try{
            writer.write(data);
        }finally {
            writer.close();
        }
    }

    /**
     * Returns the text with lines joined by single \n and no trailing newline, read in the default
     * charset to match saveData. Returns null when the folder or file is missing or the content is
     * empty.
     */
    public static String loadData(String pathName, String fileName)
            throws FileNotFoundException, java.io.IOException
    {
        String resData = null;
        BufferedReader reader = null;
        StringBuilder data = new StringBuilder();
        try {
            File filePath = new File(pathName);
            if (!filePath.exists()) {
                return resData;
            }
            File file = new File(pathName, "/" + fileName);
            if (!file.exists()) {
                return resData;
            }
            FileInputStream in = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(in));
            String line = reader.readLine();
            while (line != null)
            {
                data.append(line);
                line = reader.readLine();
                // Reading one line ahead puts a separator only between lines: lines a, b, c give
                // a\nb\nc, and a final newline in the file is dropped.
                if (line != null) {
                    data.append("\n");
                }
            }
            // An empty file, or one holding a single line break, yields null rather than an empty
            // string.
            if ("".equals(data.toString()))
            {
                return resData;
            }
            resData = data.toString();
        } finally {
            // reader is still null after the early returns, so only a file that was actually
            // opened is closed here.
            if (reader != null) {
                reader.close();
            }
        }
        return resData;
    }

    /**
     * Uses the same folder as loadPritatixData and deletePritatixFile, so a name saved here can be
     * read or removed there.
     */
    public static void savePritatixData(String data, String fileName)
            throws java.io.IOException
    {
        String path = Environment.getExternalStorageDirectory().getPath();
        String pathName = path + "/" + BaseConstantUtil.PRITATIX_FILE_PATH;
        saveData(data, pathName, fileName);
    }

    public static String loadPritatixData(String fileName)
            throws FileNotFoundException, java.io.IOException
    {
        String path = Environment.getExternalStorageDirectory().getPath();
        String pathName = path + "/" + BaseConstantUtil.PRITATIX_FILE_PATH;
        return loadData(pathName, fileName);
    }

    /**
     * A missing file is ignored and the delete result is dropped, so the caller gets no signal
     * either way.
     */
    public static void deletePritatixFile(String fileName)
    {
        String path = Environment.getExternalStorageDirectory().getPath();
        String pathName = path + "/" + BaseConstantUtil.PRITATIX_FILE_PATH;
        File file = new File(pathName, "/" + fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Appends s and the platform line separator, creating the file if it is absent. Each call adds
     * one record line, the same layout HotFixUtil.savePatchInfo writes.
     */
    public static void writeLine(java.io.File f, String s)
            throws FileNotFoundException, java.io.IOException
    {
        FileOutputStream fOs = new FileOutputStream(f, true);
        OutputStreamWriter os = new OutputStreamWriter(fOs);
        BufferedWriter br = new BufferedWriter(os);
        br.write(s);
        br.newLine();
        br.flush();
        br.close();
    }

    /**
     * Overwrites folderName/fileName under external storage with fileContent as UTF-8. Returns
     * true only once the write and flush finish; unmounted storage or any exception gives false.
     */
    public static boolean saveToSDCard(String folderName,String fileName,String fileContent) {
        boolean flag = false;
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return false;
        }
        FileOutputStream outStream = null;
        try {
            File dirPath = new File(Environment.getExternalStorageDirectory(), folderName);
            if(!dirPath.exists()){
                dirPath.mkdirs();
            }
            File file = new File(dirPath.getAbsolutePath(), fileName);
            outStream = new FileOutputStream(file, false);
            outStream.write((fileContent).getBytes("utf-8"));
            outStream.flush();
            flag = true;

        }catch (Exception e) {
            // 写入失败时返回false
        }finally{
            if(outStream!=null){
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * Reads the whole file as UTF-8 in 1 KB chunks. Unlike loadData, it keeps line breaks as
     * stored, and an empty file gives an empty string. It returns null when storage isn't mounted,
     * the file is missing or a read fails.
     */
    public static String readFromSDCard(String folderName,String fileName) {
        String fileContent = null;
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return null;
        }
        FileInputStream inStream = null;
        try {
            File dirPath = new File(Environment.getExternalStorageDirectory(), folderName);
            File file = new File(dirPath.getAbsolutePath(), fileName);
            if(!file.exists()){
                return null;
            }
            inStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int len = 0;
            while((len = inStream.read(buffer)) != -1){
                bytes.write(buffer, 0, len);
            }
            fileContent = bytes.toString("utf-8");
        }catch (Exception e) {
            // 读取失败时返回null
        }finally{
            if(inStream!=null){
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return fileContent;
    }

    //删除文件
    public static boolean deleteFile(String folderName, String fileName) {
        // Returns false when storage isn't mounted and true when the file is already absent.
        // Otherwise it returns the result of File.delete.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return false;
        }
        File dirPath = new File(Environment.getExternalStorageDirectory(), folderName);
        File file = new File(dirPath.getAbsolutePath(), fileName);
        if(!file.exists()){
            return true;
        }
        return file.delete();
    }

    /**
     * Copies the file at oldPath into the folder newPath under the same name, creating the folder
     * when needed. Returns the new File, or null when oldPath is missing or is a directory, or
     * after an I/O error whose trace is printed.
     */
    public static File copyFile(String oldPath, String newPath) {
        try {
            //oldPath：源文件的位置;newPath：目标目录
            File oldfile = new File(oldPath);
            File newfile = null;
            if (oldfile.exists() && !oldfile.isDirectory()) { //判断oldFile是否是一个目录;
                //判断newPath路径存在与否，不存在则创建
                File file = new File(newPath);
                if (!file.exists())
                    file.mkdirs();
                //创建新文件（组合新文件路径+新文件名，因为规定只能传入新文件路径）
                newfile = new File(file,oldPath.substring(oldPath.lastIndexOf(File.separator)));     //注意：文件名称取自源文件路径

                // The name taken above keeps its leading separator: /data/a/log.txt yields
                // /log.txt, which File joins under newPath as newPath/log.txt.
                InputStream inStream = new FileInputStream(oldfile); //读入原文件
                FileOutputStream fs = new FileOutputStream(newfile);
                byte[] buffer = new byte[1024];
                int byteread = 0;
                // Only byteread bytes are written, so the last partial chunk adds no stale bytes
                // from the buffer.
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
            return newfile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空文件夹
     */
    public static void cleanDirectory(File dir, boolean deleteSelf) {
        // Deletes depth-first, removing each folder's children before the folder itself, so the
        // folder is empty when it is deleted. With deleteSelf false, dir itself is kept. A plain
        // file passed as dir is removed only when deleteSelf is true.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();

            for (File file : files) {
                if (file.isDirectory()) {
                    cleanDirectory(file, true);
                } else {
                    file.delete();
                }
            }
        }

        if (deleteSelf) {
            dir.delete();
        }
    }

    /**
     * 获取sdcard路径
     */
    public static String getPritatixPath() {
        // Names the same folder the Pritatix save and load helpers build, joined here with
        // File.separator.
        return Environment.getExternalStorageDirectory().getPath() + File.separator + BaseConstantUtil.PRITATIX_FILE_PATH;
    }

}
