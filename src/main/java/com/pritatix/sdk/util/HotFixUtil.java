/*
 * Downloads, checks and loads code patches at runtime. applyPatchOnLaunch must run first: it sets
 * the SDK version and patch folder, reads the stored patch version and reloads each listed patch
 * whose token still verifies. checkPatchInfo then fetches a version-specific JSON list on a
 * background thread and marks patches that are newer or were found broken. getPatch downloads,
 * MD5-checks, unzips and token-checks each marked patch, and applyPatch loads the new ones through
 * reflection and records them. All of this state lives in static fields shared by these calls.
 */
package com.pritatix.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritatix.sdk.bean.PatchInfoBean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class HotFixUtil {

    /**
     * This is only a default; checkPatchInfo replaces it on each run with the value from
     * getPatchInfoUrl.
     */
    private static String patchInfoUrl = "http://patch-config.example/androidpatch/";
    /**
     * Appended to a file's MD5 before DES encryption in getFileToken.
     */
    private static final String MOBILE_KEY = "YOUR_TOKEN_SALT";
    /**
     * Holds one JSON DexInfoBean per line for each recorded patch. A token of the whole file is
     * kept in SharedPreferences so it can be checked at launch.
     */
    private static final String DEX_INFO_FILE = "patchesList.txt";


    public static final int STATE_CHECK_COMPLETELY = 0;
    public static final int STATE_DOWNLOAD_COMPLETELY = 1;

    private static final String DES_KEY = "YOUR_DES_KEY";

    /**
     * Cleared once the loader rejects a patch or a stored patch fails its check. After that no
     * more patches are loaded in this process, though their records are still saved.
     */
    private static boolean isSaveToLoad = true;

    /**
     * The latest fetched patch list, written by the check thread and read by getPatch.
     */
    private static PatchInfoBean mPatchInfo = null;
    private static String  mPatchPath = null;
    /**
     * The highest patch version in place, as a decimal string. It falls back to mSdkVersionCode
     * when no valid record exists.
     */
    private static String mPatchVersion = null;
    /**
     * mSdkVersion is the hotfixVersion property, for example 1.2.3, and mSdkVersionCode is its
     * last segment, 3.
     */
    private static String mSdkVersion = null;
    private static String mSdkVersionCode = null;
    //待加载的新补丁信息列表
    private static List<String> mDexList = new ArrayList<String>();
    //验证校验码失败的补丁列表，检查更新时重新下载
    private static List<String> mBrokenPatchList = new ArrayList<String>();

    /**
     * Needs applyPatchOnLaunch to have set mSdkVersion, mPatchVersion and mPatchPath. The request
     * and any download run on a new thread, so this method returns at once.
     */
    public static void checkPatchInfo(final Context context) {
        patchInfoUrl = getPatchInfoUrl(context);
        // Drops the last segment: 1.2.3 gives 1.2, so the list is fetched from base +
        // patchinfo_v1.2.json.
        final String mainVersion = mSdkVersion.substring(0, mSdkVersion.lastIndexOf("."));
        if(!TextUtils.isEmpty(mainVersion)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    StringBuffer sb = new StringBuffer();
                    sb.append(patchInfoUrl).append("patchinfo_v").append(mainVersion).append(".json");
                    mPatchInfo = HttpUtil.httpGetJson(PatchInfoBean.class,sb.toString(),BaseConstantUtil.TIMEOUT_DEFAULT);
                    if(mPatchInfo != null) {
                        boolean bNeedDownload = false;
                        for (PatchInfoBean.PatchBean patch : mPatchInfo.getPatches()) {
                            // Versions compare as integers. With mPatchVersion 3, patch 4 gets
                            // option 1 (new). Patch 3 is skipped unless it is in mBrokenPatchList,
                            // in which case it gets option 2 (download again).
                            if (mPatchVersion == null || Integer.parseInt(patch.getVersion()) > Integer.parseInt(mPatchVersion)) {
                                patch.setDownloadOption(1);
                                bNeedDownload = true;
                            } else {
                                //重新添加验证校验码失败的补丁
                                if (mBrokenPatchList.contains(patch.getVersion())) {
                                    patch.setDownloadOption(2);
                                    bNeedDownload = true;
                                }
                            }
                        }
                        if(bNeedDownload) {
                            // Runs on this background thread, so the downloads and applyPatch
                            // happen off the caller's thread.
                            getPatch(context);
                        }
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Downloads each marked patch in list order into a tempPatch folder beside the patch folder
     * and stops at the first download, MD5 or token failure. It then deletes the temporary folder
     * and calls applyPatch for whatever was queued.
     */
    public static void getPatch(Context context) {
        File file = new File(mPatchPath);
        if(!file.exists()) {
            file.mkdirs();
        } else {
            // A version still equal to the SDK code means no patch is on record, so leftover files
            // in the patch folder are removed before new ones arrive.
            if(mPatchVersion.equals(mSdkVersionCode)){
                //首次加载补丁，如果已有补丁文件夹，将删除当前文件夹下的所有文件
                cleanDirectory(file, false);
            }
        }
        File zipDir = new File(file.getParent() + File.separator + "tempPatch");
        if(!zipDir.exists()) {
            zipDir.mkdir();
        }
        for(PatchInfoBean.PatchBean patch : mPatchInfo.getPatches()) {
            if(patch.getDownloadOption() != 1 && patch.getDownloadOption() != 2) {
                continue;
            }
            StringBuffer sb = new StringBuffer();
            // The file is fetched from baseUrl/fileName and saved under the same name in
            // tempPatch.
            sb.append(mPatchInfo.getBaseUrl()).append("/").append(patch.getFileName());
            File zipFile = HttpUtil.httpGetFile(zipDir.getPath() + File.separator + patch.getFileName(), sb.toString(), BaseConstantUtil.TIMEOUT_DEFAULT);
            if(zipFile != null) {
                if(validateFile(zipFile, patch.getMd5())) {
                    String zipPath = zipFile.getPath();
                    // The unzip target is the zip path without its extension, so tempPatch/p4.zip
                    // unpacks into tempPatch/p4. An unzip error is only printed, and
                    // verifyAndSavePatch then decides whether the patch is accepted.
                    String desPath = zipFile.getPath().substring(0, zipFile.getPath().lastIndexOf("."));
                    try {
                        ZipUtil.unzip(zipPath, desPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(verifyAndSavePatch(desPath, patch.getDownloadOption())) {
                        // mPatchVersion only ever rises, so a re-downloaded older patch leaves it
                        // unchanged.
                        if (mPatchVersion == null || Integer.parseInt(patch.getVersion()) > Integer.parseInt(mPatchVersion)) {
                            mPatchVersion = patch.getVersion();
                        }
                    } else {
                        //补丁校验失败，停止下载剩余补丁
                        break;
                    }
                } else {
                    //文件MD5校验失败，停止下载剩余补丁
                    break;
                }
            } else {
                //下载失败，停止下载剩余补丁
                break;
            }
        }

        //清理补丁下载的临时目录
        cleanDirectory(zipDir, true);
        applyPatch(context);
    }

    /**
     * Reads the first line of patchinfo.txt in the unzipped folder as a DexInfoBean, checks the
     * named dex against its token and moves it into mPatchPath. Only option 1 patches are queued
     * in mDexList; option 2 just restores the file, whose record is already in the list file.
     * Returns false for a missing or empty info line, a token mismatch or any exception.
     */
    private static boolean verifyAndSavePatch(String dirPath, int downloadStatus) {
        boolean bOk = false;
        Gson gson = new Gson();
        PatchInfoBean.DexInfoBean dexInfo;
        File patchDir = new File(mPatchPath);
        if(!patchDir.exists()) {
            patchDir.mkdir();
        }
        try {
            FileInputStream dexInfoIs = new FileInputStream(dirPath + File.separator + "patchinfo.txt");
            InputStreamReader is = new InputStreamReader(dexInfoIs);
            BufferedReader br = new BufferedReader(is);
            String strDexInfo = br.readLine();
            if(strDexInfo != null && !"".equals(strDexInfo)) {
                dexInfo = gson.fromJson(strDexInfo,PatchInfoBean.DexInfoBean.class);
                File dexFile = new File(dirPath + File.separator + dexInfo.getFileName());
                if(verifyFile(dexFile,dexInfo.getToken())) {
                    File desFile = new File(mPatchPath + File.separator + dexInfo.getFileName());
                    // The dex is moved rather than copied, so the unzipped folder no longer holds
                    // it.
                    dexFile.renameTo(desFile);
                    if(downloadStatus == 1) {
                        mDexList.add(strDexInfo);
                    }
                    bOk = true;
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bOk;
    }


    /**
     * Loads each queued patch through the reflected HotFix class and appends each record to the
     * list file, whether or not it was loaded. It then stores mPatchVersion and a fresh token of
     * the whole list file in the PatchInfo preferences.
     */
    public static void applyPatch(Context context) {
        if(mDexList != null && mDexList.size() != 0) {
            Gson gson = new Gson();
            PatchInfoBean.DexInfoBean dexInfo;
            File dexInfoFile = new File(mPatchPath + File.separator + DEX_INFO_FILE);
            try {
                if(!dexInfoFile.exists()){
                    dexInfoFile.createNewFile();
                }
                // If the class or either method can't be found, the exception ends this method
                // before the preferences are written.
                Class<?> hotFix = Class.forName("com.pritatix.hotfix.HotFix");
                Method isSavetoLoadMethod = hotFix.getMethod("isSavetoLoad", Context.class,String.class);
                Method applyPatchMethod = hotFix.getMethod("applyPatch",Context.class,String.class);

                // Each pass also saves the record through savePatchInfo, so the list file grows by
                // one line for every queued patch.
                for (int i = 0; i < mDexList.size(); i++) {
                    if (isSaveToLoad) {
                        dexInfo = gson.fromJson(mDexList.get(i), PatchInfoBean.DexInfoBean.class);
                        File dexFile = new File(mPatchPath + File.separator + dexInfo.getFileName());
                        // isSavetoLoad is asked about each dex path. A false or null answer stops
                        // loading for the rest of this loop and for later calls.
                        Boolean result = (Boolean) isSavetoLoadMethod.invoke(null, context, dexFile.getPath());
                        if (result != null) {
                            if (result) {
                                applyPatchMethod.invoke(null,context,dexFile.getPath());
                            } else {
                                isSaveToLoad = false;
                            }
                        } else {
                            isSaveToLoad = false;
                        }
                    }
                    //保存补丁dex文件信息
                    savePatchInfo(dexInfoFile,mDexList.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //更新patch文件校验码并更新patch文件版本
            String token = getFileToken(dexInfoFile);
            // The token is computed after all appends, so applyPatchOnLaunch can check the
            // complete list file on the next start.
            SharedPreferences preference = context.getSharedPreferences("PatchInfo",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            editor.putString("version", mPatchVersion);
            editor.putString("token", token);
            editor.commit();
        }
    }

    //进入应用加载补丁文件
    public static void applyPatchOnLaunch(Context context) {
        // Sets the paths and versions that the other methods read. For an SDK version of 1.2.3,
        // the code is 3.
        mSdkVersion = getSdkVersion(context);
        mSdkVersionCode = mSdkVersion.substring(mSdkVersion.lastIndexOf(".")+1);
        // Patches are kept in app-private storage under filesDir/<folder>/hotfix/patch.
        String pathName = context.getFilesDir() + File.separator + BaseConstantUtil.PRITATIX_FILE_PATH;
        File parentFile = new File(pathName,"hotfix");
        mPatchPath = parentFile.getPath() + File.separator + "patch";
        SharedPreferences preference = context.getSharedPreferences("PatchInfo",Context.MODE_PRIVATE);
        mPatchVersion = preference.getString("version", null);
        // Falls back to the SDK code, meaning no patch is in place, when there is no stored
        // version, no list file, or the list file no longer matches its stored token.
        if(mPatchVersion == null) {
            mPatchVersion = mSdkVersionCode;
        } else {
            File dexInfoFile = new File(mPatchPath + File.separator + DEX_INFO_FILE);
            if (!dexInfoFile.exists()) {
                mPatchVersion = mSdkVersionCode;
            } else {
                String token = preference.getString("token", null);
                boolean bOk = verifyFile(dexInfoFile, token);
                if (!bOk) {
                    mPatchVersion = mSdkVersionCode;
                } else {
                    Gson gson = new Gson();
                    PatchInfoBean.DexInfoBean dexInfo;
                    String tempVersion = mSdkVersionCode;

                    try {
                        FileInputStream dexInfoFis = new FileInputStream(mPatchPath + File.separator + DEX_INFO_FILE);
                        InputStreamReader dexInfoIs = new InputStreamReader(dexInfoFis);
                        BufferedReader br = new BufferedReader(dexInfoIs);
                        String strDexInfo;
                        Class<?> hotFix = Class.forName("com.pritatix.hotfix.HotFix");
                        Method applyPatchMethod = hotFix.getMethod("applyPatch",Context.class,String.class);
                        // Reading stops at the end of the file or at the first blank line.
                        while ((strDexInfo = br.readLine()) != null && !"".equals(strDexInfo)) {
                            dexInfo = gson.fromJson(strDexInfo, PatchInfoBean.DexInfoBean.class);
                            File dexFile = new File(mPatchPath + File.separator + dexInfo.getFileName());
                            bOk = verifyFile(dexFile, dexInfo.getToken());
                            if(bOk) {
                                // Only patches newer than the SDK code are loaded: with code 3,
                                // patch 4 is loaded and patch 3 is not. A failed check stops
                                // further loading for this run, deletes the dex and queues its
                                // version to be downloaded again.
                                if(isSaveToLoad && Integer.parseInt(dexInfo.getVersion()) > Integer.parseInt(tempVersion)) {
                                    applyPatchMethod.invoke(null,context,dexFile.getPath());
                                }
                            } else {
                                isSaveToLoad = false;
                                if (dexFile.exists()) {
                                    dexFile.delete();
                                }
                                //将补丁版本存入mBrokenPatchList，下次检查更新时重新下载
                                mBrokenPatchList.add(dexInfo.getVersion());
                            }
                        }
                        br.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 清空文件夹
     */
    private static void cleanDirectory(File dir, boolean deleteSelf) {
        // Does the same depth-first delete as FileUtil.cleanDirectory.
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
     * Appends one record line. Errors are printed and not rethrown, so a failed append doesn't end
     * applyPatch's loop.
     */
    private static void savePatchInfo(File file, String info) {
        try {
            FileOutputStream fOs = new FileOutputStream(file, true);
            OutputStreamWriter os = new OutputStreamWriter(fOs);
            BufferedWriter br = new BufferedWriter(os);
            br.write(info);
            br.newLine();
            br.flush();
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A plain MD5 comparison, used on the downloaded zip. A null expected value always fails.
     */
    private static boolean validateFile(File file, String verifyToken) {
        boolean bOk = false;
        if (verifyToken != null) {
            String fileMD5 = MD5Util.getMD5(file);
            if (verifyToken.equals(fileMD5)) {
                bOk = true;
            }
        }
        return bOk;
    }

    /**
     * Compares against the salted, encrypted token from getFileToken. A null token fails, which
     * covers a missing stored token at launch.
     */
    private static boolean verifyFile(File file, String verifyToken) {
        boolean bOk = false;
        if (verifyToken != null) {
            String fileToken = getFileToken(file);
            if (verifyToken.equals(fileToken)) {
                bOk = true;
            }
        }
        return bOk;
    }

    /**
     * The token is DES of MD5(file) followed by MOBILE_KEY, under DES_KEY, so a match needs the
     * same bytes and the same keys.
     */
    private static String getFileToken(File file) {
        String fileMD5 = MD5Util.getMD5(file);
        StringBuffer sb = new StringBuffer();
        sb.append(fileMD5).append(MOBILE_KEY);
        String fileToken = DesUtil.encrypt(sb.toString(),DES_KEY);
        return fileToken;
    }

    /**
     * Reads hotfixVersion from assets/sdkConfig.properties. A missing file or empty value falls
     * back to 9.9.9, which makes 9 the SDK code.
     */
    public static String getSdkVersion(Context context) {
        String sdkVersion = "9.9.9";
        Properties properties = new Properties();
        try {
            properties.load(context.getAssets().open("sdkConfig.properties"));
            String property = properties.getProperty("hotfixVersion");
            if(!TextUtils.isEmpty(property)) {
                return property;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkVersion;
    }

    /**
     * Reads patchInfoUrl from assets/pritatix.properties, or else keeps the current value. The
     * value must end with a slash, since checkPatchInfo appends the file name directly.
     */
    public static String getPatchInfoUrl(Context context) {
        String url = patchInfoUrl;
        Properties properties = new Properties();
        try {
            properties.load(context.getAssets().open("pritatix.properties"));
            String property = properties.getProperty("patchInfoUrl");
            if(!TextUtils.isEmpty(property)) {
                return property;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
