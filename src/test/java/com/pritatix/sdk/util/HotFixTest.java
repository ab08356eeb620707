package com.pritatix.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritatix.sdk.PritatixApplication;
import com.pritatix.standin.SdkServer;
import com.pritatix.testsupport.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HotFixTest {
    private static final byte[] DEX = "dex\n035\0 patched classes".getBytes();

    /** A patch as the patch server ships it: the dex file and patchinfo.txt naming it with its token. */
    private static SdkServer.Patch patch(String token) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bos);
        // deflated entries, as zip tools write them: their sizes follow the data, not the local headers
        add(zip, "patch1.dex", DEX);
        add(zip, "patchinfo.txt", ("{\"version\":\"1\",\"fileName\":\"patch1.dex\",\"token\":\"" + token + "\"}\n").getBytes());
        zip.close();
        SdkServer.Patch patch = new SdkServer.Patch();
        patch.version = "1";
        patch.fileName = "patch_v1.zip";
        patch.zip = bos.toByteArray();
        return patch;
    }

    private static void add(ZipOutputStream zip, String name, byte[] data) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
    }

    private static String dexToken() throws Exception {
        String md5 = MD5Util.encodeHex(MessageDigest.getInstance("MD5").digest(DEX));
        return DesUtil.encrypt(md5 + "YOUR_TOKEN_SALT", "YOUR_DES_KEY");
    }

    /** The process starts again: Android makes PritatixApplication, which checks the patch server. */
    private static SharedPreferences launchAndWait() throws Exception {
        Device.server.requests.clear();
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        PritatixApplication app = new PritatixApplication();
        Method attach = PritatixApplication.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, base);
        SharedPreferences info = base.getSharedPreferences("PatchInfo", Context.MODE_PRIVATE);
        // the check runs on its own thread: wait for the zip download, then for the patch to be saved
        for (int i = 0; i < 100 && !Device.server.requests.toString().contains("/androidpatch/files/"); i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 30 && info.getString("version", null) == null; i++) {
            Thread.sleep(50);
        }
        return info;
    }

    private static File patchDir() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "pritatixSdk/hotfix/patch");
    }

    @Test
    public void newerPatchIsDownloadedCheckedAndSaved() throws Exception {
        Device.start();
        Device.server.patches.add(patch(dexToken()));
        SharedPreferences info = launchAndWait();
        assertTrue(Device.server.requests.get(0).startsWith("/androidpatch/patchinfo_v1.0.json"));
        assertEquals("1", info.getString("version", null));
        assertTrue(new File(patchDir(), "patch1.dex").isFile());
        assertTrue(new File(patchDir(), "patchesList.txt").isFile());
    }

    @Test
    public void patchWithAnotherMd5StopsTheDownload() throws Exception {
        Device.start();
        SdkServer.Patch patch = patch(dexToken());
        patch.md5 = "0123456789abcdef0123456789abcdef";
        Device.server.patches.add(patch);
        SharedPreferences info = launchAndWait();
        assertTrue(Device.server.requests.toString().contains("/androidpatch/files/patch_v1.zip"));
        assertNull(info.getString("version", null));
        assertFalse(new File(patchDir(), "patch1.dex").exists());
    }

    @Test
    public void dexWithAWrongTokenIsNotSaved() throws Exception {
        Device.start();
        Device.server.patches.add(patch("forged"));
        SharedPreferences info = launchAndWait();
        assertTrue(Device.server.requests.toString().contains("/androidpatch/files/patch_v1.zip"));
        assertNull(info.getString("version", null));
        assertFalse(new File(patchDir(), "patch1.dex").exists());
    }
}
