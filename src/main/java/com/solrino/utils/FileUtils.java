/*
 * Static file helpers: app directories with a fallback to internal storage, recursive delete,
 * UTF-8 text, JPEG output, copying and MD5. I/O failures are logged and reported as null, false or
 * "" instead of being thrown. Each write goes through openOut, which creates parent directories
 * first. Streams are closed in finally blocks through CloseUtils.
 */
package com.solrino.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
* @describe 文件读写、目录、MD5 的工具类
**/
public class FileUtils {

	/**
	 * 外部存储的根目录
	 */
	public static String path = Environment.getExternalStorageDirectory().toString();

	/**
	 * 应用自己的目录下的子目录（优先外部存储），以分隔符结尾
	 */
	public static String getDir(Context context, String name) {
		// getExternalFilesDir returns null when external storage is unavailable, so internal files
		// are used instead.
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		File dir = new File(root, name);
		// The result of mkdirs is ignored; the path is returned even if creation failed.
		dir.mkdirs();
		String dirPath = dir.getAbsolutePath();
		// The path ends with a separator, so callers can append a file name directly, e.g.
		// ".../files/photo/".
		return dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
	}

	public static String getCacheDir(Context context) {
		// Same fallback as getDir, but no trailing separator is added here.
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir.getAbsolutePath();
	}

	public static boolean createDirs(String dirPath) {
		File dir = new File(dirPath);
		// True when the directory already exists or was just created.
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		// A file that does not exist counts as deleted.
		return !file.exists() || file.delete();
	}

	/**
	 * 删除目录及其下的全部文件
	 */
	public static void delFolder(String folderPath) {
		delete(new File(folderPath));
	}

	private static void delete(File file) {
		// listFiles returns null for plain files, which ends the recursion. Children go first
		// because a non-empty directory cannot be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	public static String readFile(String filePath) {
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			// Reads the whole file into memory and decodes it as UTF-8; null on failure.
			return new String(readAll(in), "UTF-8");
		} catch (IOException e) {
			LogUtils.e(e);
			return null;
		} finally {
			CloseUtils.close(in);
		}
	}

	/**
	 * 写入文本
	 * @param append true 追加，false 覆盖
	 */
	public static boolean writeFile(String content, String filePath, boolean append) {
		OutputStream out = null;
		try {
			out = openOut(filePath, append);
			out.write(content.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			LogUtils.e(e);
			return false;
		} finally {
			CloseUtils.close(out);
		}
	}

	/**
	 * 图片以 JPEG 写入文件
	 * @param recycle 写完后是否回收图片
	 */
	public static boolean writeFile(Bitmap bitmap, String filePath, boolean recycle) {
		OutputStream out = null;
		try {
			out = openOut(filePath, false);
			// JPEG at quality 100, returning compress's own result. When recycle is true, the
			// finally block recycles the bitmap even if writing failed.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			LogUtils.e(e);
			return false;
		} finally {
			CloseUtils.close(out);
			if (recycle) {
				bitmap.recycle();
			}
		}
	}

	public static boolean writeFile(Bitmap bitmap, String dirPath, String fileName, boolean recycle) {
		return writeFile(bitmap, new File(dirPath, fileName).getAbsolutePath(), recycle);
	}

	/**
	 * 复制文件
	 * @param append true 追加到目标文件，false 覆盖
	 */
	public static boolean copyFile(String srcPath, String destPath, boolean append) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(srcPath);
			out = openOut(destPath, append);
			// Copies in 8 KB chunks until read returns -1.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			LogUtils.e(e);
			return false;
		} finally {
			CloseUtils.close(in);
			CloseUtils.close(out);
		}
	}

	public static String getMD5ByString(String str) {
		try {
			// The digest becomes 32 lowercase hex characters; any failure gives "".
			return toHex(MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8")));
		} catch (Exception e) {
			LogUtils.e(e);
			return "";
		}
	}

	/**
	 * 文件的 MD5（小写十六进制），读取失败时为空串
	 */
	public static String getMd5ByFile(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				md5.update(buffer, 0, len);
			}
			return toHex(md5.digest());
		} catch (Exception e) {
			LogUtils.e(e);
			return "";
		} finally {
			CloseUtils.close(in);
		}
	}

	/**
	 * Parent directories are created first, then FileOutputStream creates or opens the file.
	 */
	private static OutputStream openOut(String filePath, boolean append) throws IOException {
		File file = new File(filePath);
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		return new FileOutputStream(file, append);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff keeps negative bytes to two hex digits: (byte) -1 becomes 255,
			// printed as "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
