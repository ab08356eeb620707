/*
 * Extracts zip archives onto disk in two ways: one unzip flattens every entry into a single folder
 * by its last name segment, the other copies only the entries under a given name prefix and keeps
 * their relative paths. Both copy entry data through a 1024-byte buffer. Both pass each target
 * path through isInsideDir first and skip any entry that would land outside the destination
 * folder.
 */
package com.pritatix.sdk.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtil {

   /**
    * 解压文件到指定目录 解压后的文件名，和之前一致
    * 
    * @param zipfile
    *            待解压的zip文件
    * @param descDir
    *            指定目录
    */
   public static void unzip(String zipfile, String descDir) throws IOException {
      ZipFile zipFile = null;
      InputStream inputStream = null;
      ZipInputStream zin = null;
      try {
         // Entries are listed by the ZipInputStream opened below, but each entry's bytes are read
         // back through this ZipFile; the finally block closes both handles.
         zipFile = new ZipFile(zipfile);

         inputStream = new BufferedInputStream(new FileInputStream(zipfile));
         zin = new ZipInputStream(inputStream);
         ZipEntry entry;
         String descFilePath;
         if (descDir != null && !"".equals(descDir)) {
            descFilePath = descDir;
         } else {
            // With no destination given, the archive path minus its extension is used, so
            // "/sdcard/res.zip" extracts into "/sdcard/res"; the path must contain a dot, because
            // lastIndexOf returning -1 makes substring throw.
            descFilePath = zipfile.substring(0, zipfile.lastIndexOf("."));
         }

         File descFile = new File(descFilePath);
         if (!descFile.exists()) {
            // mkdir creates only the last path level, so the parent of the destination must
            // already exist.
            descFile.mkdir();
         }

         while ((entry = zin.getNextEntry()) != null) {
            String zipEntryName = entry.getName();
            // 只取文件名，全部解压到同一目录
            File file = new File(descFilePath
                  + File.separator
                  + zipEntryName.substring(zipEntryName
                        .lastIndexOf(File.separator) + 1));

            // Catches names such as "a/.." whose last segment ".." still resolves outside the
            // folder after flattening.
            if (!isInsideDir(descFile, file)) {
               continue;
            }

            // 文件
            if (!entry.isDirectory() && entry.getSize() != 0) {
               // Directories and empty entries produce no file; a size the stream does not know
               // yet (-1) is read like any other.
               OutputStream os = new BufferedOutputStream(
                     new FileOutputStream(file));
               InputStream in = zipFile.getInputStream(entry);
               int readsize;
               byte[] buffer = new byte[1024];
               while (true) {
                  readsize = in.read(buffer, 0, 1024);
                  if (readsize < 0)
                     break;
                  os.write(buffer, 0, readsize);
               }
               os.flush();
               os.close();
               in.close();
            }
         }
      } catch (IOException e) {
         throw e;
      } finally {
         if (zipFile != null)
            zipFile.close();
         if (inputStream != null)
            inputStream.close();
         if (zin != null)
            zin.close();
      }
   }

   /**
    * 解压zip，按照file名字解压对应到指定目录
    */
   public static void unzip(String fileName, String zipfile, String descDir)
         throws IOException {
      OutputStream os = null;
      InputStream is = null;
      // The archive is opened outside the try, so a failure to open propagates before the finally
      // block is reached.
      ZipFile zipFile = new ZipFile(zipfile);
      // The exact fileName must exist as an entry of its own; otherwise nothing is extracted and
      // the method returns after closing the archive.
      ZipEntry entry = zipFile.getEntry(fileName);
      if(entry == null){
    	 zipFile.close();
    	 return;
      }
      try {
         File pathFile = new File(descDir);
         if (!pathFile.exists()) {
            pathFile.mkdir();
         }
         for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries
               .hasMoreElements();) {
            entry = entries.nextElement();
            // The prefix match keeps the entry's full relative path: with fileName "assets/", the
            // entry "assets/img/a.png" becomes descDir/assets/img/a.png; with "assets" and no
            // trailing slash, "assets2/b" matches as well.
            if (entry.getName().startsWith(fileName)) {
               String zipEntryName = entry.getName();
               File f = new File(pathFile, zipEntryName);
               // Skips entry names whose ".." segments resolve outside pathFile.
               if (!isInsideDir(pathFile, f)) {
                  continue;
               }

               // 文件夹
               if (entry.isDirectory()) {
                  if (f.exists() == false) {
                     f.mkdir();
                  }
               }
               // 文件
               else if (entry.getSize() > 0) {
                  os = new BufferedOutputStream(new FileOutputStream(f));
                  is = zipFile.getInputStream(entry);
                  int readsize;
                  byte[] buffer = new byte[1024];
                  while (true) {
                     readsize = is.read(buffer, 0, 1024);
                     if (readsize < 0)
                        break;
                     os.write(buffer, 0, readsize);
                  }
                  os.flush();
                  os.close();
                  is.close();
               }
            }
         }
      } catch (IOException e) {
         throw e;
      } catch (Exception e) {
         // Exceptions other than IOException are printed and swallowed, so the caller sees a
         // normal return.
         e.printStackTrace();
      } finally {
         if (zipFile != null)
            zipFile.close();
      }
   }

   private static boolean isInsideDir(File dir, File file) throws IOException {
      String dirPath = dir.getCanonicalPath();
      String filePath = file.getCanonicalPath();
      // The separator is appended before the prefix test so that a sibling such as "/data/outfile"
      // is not taken as inside "/data/out"; the directory itself counts as inside.
      String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
      return filePath.equals(dirPath) || filePath.startsWith(prefix);
   }

}
