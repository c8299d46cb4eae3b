/*
 * Packs a file or a directory tree into a zip archive and extracts an archive into a directory.
 * zip opens the output stream and hands recursion to zipFileOrDirectory, which builds each entry
 * name from a slash-joined parent prefix. An IOException during zipping reaches the caller wrapped
 * in a RuntimeException. zipDecode reports every failure as an IOException and skips entries whose
 * resolved path falls outside the target directory.
 */
package com.solrino.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
	/**
	 * 压缩文件或目录
	 * 
	 * @param sourcePath 源路径
	 * @param targetPath 目标路径
	 */
	public static void zip(String sourcePath, String targetPath) {
		ZipOutputStream zipOut = null;
		try {
			File targetFile = new File(targetPath);
			targetFile.createNewFile();
			File file = new File(sourcePath);
			zipOut = new ZipOutputStream(new FileOutputStream(targetFile));
			// An empty prefix makes the source's own name the top level: zipping directory docs
			// holding a.txt gives the entry docs/a.txt.
			zipFileOrDirectory(zipOut, file, "");
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			if (zipOut != null)
				try {
					zipOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * 压缩指定的文件或目录
	 * 
	 * @param zipOut 输出流
	 * @param fileToZip 要压缩的文件或目录
	 * @param parent 条目名前缀
	 * @throws IOException 
	 */
	private static void zipFileOrDirectory(ZipOutputStream zipOut,
			File fileToZip, String parent) throws IOException {
		FileInputStream fis = null;
		try {
			// Files become one entry named prefix plus file name, copied in 4096-byte chunks.
			if (!fileToZip.isDirectory()) {
				byte[] buffer = new byte[4096];
				fis = new FileInputStream(fileToZip);
				ZipEntry zipEntry = new ZipEntry(parent + fileToZip.getName());
				zipOut.putNextEntry(zipEntry);
				int length;
				while ((length = fis.read(buffer)) != -1) {
					zipOut.write(buffer, 0, length);
				}
				zipOut.closeEntry();
			} else {
				// Directories add no entry of their own, so an empty directory leaves nothing in
				// the archive.
				File[] children = fileToZip.listFiles();
				for (int i = 0; i < children.length; i++) {
					zipFileOrDirectory(zipOut, children[i], parent
							+ fileToZip.getName() + "/");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * 解压缩功能. 将zipPath文件解压到dstpath目录下.
	 * 
	 * @param zipPath 压缩文件
	 * @param dstpath 解压目录
	 * @throws IOException 
	 */
	public static void zipDecode(String zipPath, String dstpath) throws IOException {
		final int BUFF_SIZE = 8192;

		try {
			byte[] buffer = new byte[BUFF_SIZE];
			// The trailing slash lets entry names be appended directly to form paths.
			if (!dstpath.endsWith("/"))
				dstpath = dstpath + "/";

			File f = new File(dstpath);
			if (!f.isDirectory()) {
				f.mkdirs();
			}
			// The separator keeps a sibling such as out2 from passing the prefix test for out.
			String dstCanonical = f.getCanonicalPath() + File.separator;

			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath), BUFF_SIZE));
			try {
				ZipEntry ze = null;
				String entryName = "";
				while ((ze = zis.getNextEntry()) != null) {
					entryName = dstpath + ze.getName();
					File entryFile = new File(entryName);
					// 跳过解压后位于目标目录之外的条目
					if (!entryFile.getCanonicalPath().startsWith(dstCanonical)) {
						continue;
					}
					if (ze.isDirectory()) {
						if (!entryFile.isDirectory()) {
							entryFile.mkdirs();
						}
					} else {
						File dir = entryFile.getParentFile();
						if (null != dir && !dir.isDirectory()) {
							dir.mkdirs();
						}
						FileOutputStream fos = null;
						BufferedOutputStream bos = null;
						try {
							fos = new FileOutputStream(entryFile, false);
							bos = new BufferedOutputStream(fos, BUFF_SIZE);
							// read returns -1 at the end of the current entry, not of the whole
							// archive.
							for (int readBytes; (readBytes = zis.read(buffer, 0, buffer.length)) != -1;) {
								bos.write(buffer, 0, readBytes);
							}
							zis.closeEntry();
						} finally {
							if (null != bos) {
								try {
									bos.flush();
								} finally {
									bos.close();
								}
							}
						}
					}
				}
			} finally {
				zis.close();
			}
		} catch (Exception e) {
			// Non-IO exceptions are wrapped so callers only need to handle IOException.
			LogUtils.e(e.toString());
			if (e instanceof IOException)
				throw (IOException) e;
			throw new IOException(e);
		}
	}
}
