/*
 * Describes the patches available from the server: a base download URL plus one PatchBean per
 * patch zip. DexInfoBean describes the dex inside a zip as listed by its patchinfo.txt. Except for
 * downloadOption, fields have getters only, so their values come from deserialization.
 */
package com.pritatix.sdk.bean;

import java.util.List;

/**
 * 补丁信息：下载地址和各版本补丁
 */
public class PatchInfoBean {
	private String baseUrl;
	private List<PatchBean> patches;

	public String getBaseUrl() {
		return baseUrl;
	}

	public List<PatchBean> getPatches() {
		return patches;
	}

	/**
	 * 一个补丁包（zip）
	 */
	public static class PatchBean {
		/**
		 * Apart from downloadOption, PatchBean fields have no setters; version, fileName and md5
		 * keep whatever the parsed data contained.
		 */
		private String version;
		private String fileName;
		private String md5;
		// 1 新补丁，2 损坏后重新下载
		private int downloadOption;

		public String getVersion() {
			return version;
		}

		public String getFileName() {
			return fileName;
		}

		public String getMd5() {
			return md5;
		}

		public int getDownloadOption() {
			return downloadOption;
		}

		/**
		 * This is the only setter in the file, so callers can re-mark a patch, for example from
		 * new to re-download, after it has been parsed.
		 */
		public void setDownloadOption(int downloadOption) {
			this.downloadOption = downloadOption;
		}
	}

	/**
	 * 补丁包中 patchinfo.txt 描述的dex文件
	 */
	public static class DexInfoBean {
		private String version;
		private String fileName;
		private String token;

		public String getVersion() {
			return version;
		}

		public String getFileName() {
			return fileName;
		}

		public String getToken() {
			return token;
		}
	}
}
