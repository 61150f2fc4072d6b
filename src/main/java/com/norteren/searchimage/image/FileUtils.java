/*
 * Manages files under a jksearchimage directory on external storage. getRootDir creates that root,
 * and the other directory getters create named subdirectories beneath it. The read, write and
 * download helpers take a parent directory and a file name, read whole files into byte arrays in
 * 1024-byte chunks, and write from streams, byte arrays, downloads or JPEG-compressed Bitmaps.
 * Most failures are caught and turned into null, false or negative return codes instead of
 * exceptions. downloadFile relies on HttpUtils for the proxy decision and the shared User-Agent,
 * and reports progress to an Android Handler.
 */
package com.norteren.searchimage.image;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public final class FileUtils {
	
	/**
	 * Returns null when the directory is missing and mkdirs fails, or when any exception is
	 * caught, so every caller must handle a null root.
	 */
	private static File getRootDir() {
		File path = null;
		try {
			
			File sdcard = Environment.getExternalStorageDirectory();
			path = new File(sdcard, "jksearchimage");
			if (!path.exists()) {
				if(!path.mkdirs())
					path = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			path = null;
		}
		return path;
	}
	
	/**
	 * 得到 jksearchimage/cache 路径
	 */
	public static File getCacheDir() {
		File cache = null;
		try {
			// The result of mkdirs below is not checked, so the returned File may not exist on
			// disk.
			File path = getRootDir();
			cache = new File(path, "cache");
			if (!cache.exists()) {
				cache.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cache;
	}

	/**
	 * 得到 jksearchimage/apks 路径
	 */
	public static File getApksDir() {
		File apks = null;
		try {
			File path = getRootDir();
			apks = new File(path, "apks");
			if (!apks.exists()) {
				apks.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apks;
	}
	
	/**
	 * 得到 jksearchimage/wall_paper 路径
	 */
	public static File getWallpaperDir() {
		File wall_paper = null;
		try {
			File path = getRootDir();
			wall_paper = new File(path, "wall_paper");
			if (!wall_paper.exists()) {
				wall_paper.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wall_paper;
	}

	/**
	 * True only when parent is an existing directory and the named child exists, whether that
	 * child is a file or a directory; a null or non-directory parent is logged and gives false.
	 */
	public static boolean isFileExist(File parent, String fileName) {
		boolean exist = false;
		if (parent != null && parent.exists()) {
			if (parent.isDirectory()) {
				File file = new File(parent, fileName);
				if (file.exists()) {
					exist = true;
				}
			} else {
				Log.e("FileUtils", "isFileExist parent is not a directory");
			}
		} else {
			Log.e("FileUtils", "isFileExist parent is null");
		}
		return exist;
	}
	
	/**
	 * Returns a File only for an existing entry and null otherwise, which lets readFileBytes treat
	 * null as not found.
	 */
	public static File getFile(File parent, String fileName) {
		File ret = null;
		Log.d("FileUtils", "getFile fileName = " + fileName);
		if (fileName != null) {
			if(isFileExist(parent, fileName)) {
				ret = new File(parent, fileName);
			} else {
				Log.d("FileUtils", "getFile file is not exist");
			}
		} else {
			Log.d("FileUtils", "getFile fileName is null");
		}
		return ret;
	}
	
	public static File createFile(File parent, String fileName) {
		File ret = null;
		if(fileName != null) {
			ret = new File(parent, fileName);
			// Deleting first means the following createNewFile starts from an empty file; a failed
			// create is only logged, so the returned File may not exist.
			if (ret.exists()) {
				// 已存在，删除该文件
				ret.delete();
			}
			try {
				ret.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	public static byte[] readFileBytes(File parent, String fileName) {
		byte[] ret = null;
		File file = getFile(parent, fileName);
		if(file != null) {
			// 文件已存在
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			try {
				FileInputStream inStream = new FileInputStream(file);
				byte[] b = new byte[1024];
				int len = 0;
				// Copies 1024 bytes per pass until read returns -1; any caught exception leaves
				// ret null.
				while((len=inStream.read(b)) != -1) {
					outStream.write(b, 0, len);
				}
				inStream.close();
				ret = outStream.toByteArray();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Same chunked read as readFileBytes, but takes a full path and skips the existence check, so
	 * a missing file ends in FileNotFoundException and null.
	 */
	public static byte[] readFileBytesFromPath(String path) {
		File file = new File(path);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			FileInputStream inStream = new FileInputStream(file);
			byte[] b = new byte[1024];
			int len = 0;
			while ((len = inStream.read(b)) != -1) {
				outStream.write(b, 0, len);
			}
			inStream.close();
			return outStream.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Returns an open FileInputStream that the caller must close, or null when the path does not
	 * exist or cannot be opened.
	 */
	public static InputStream openInputStream(String path) {
		File file = new File(path);
		if(file.exists()) {
			InputStream input = null;
			try {
				input = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			return input;
		}
		return null;
	}

	/**
	 * Return codes: 0 means written, -2 means the file already existed and nothing was read, and
	 * -1 means any other outcome, including a null stream or a caught exception.
	 */
	public static int writeStreamToFile(File parent, String fileName, InputStream in) {
		int ret = -1;
		try {
			File file = new File(parent, fileName);
			if (isFileExist(parent, fileName)) {
				ret = -2;
			} else {
				if (file.exists() ||
						file.createNewFile()) {
					if (in != null) {
						OutputStream out = new FileOutputStream(file);
						try {
							byte buffer[] = new byte[1024];
							int read = 0;
							while ((read = in.read(buffer)) != -1) {
								out.write(buffer, 0, read);
							}
							// The caller's input stream is closed here after a successful copy, so
							// it cannot be read again.
							in.close();
							out.flush();
						} finally {
							out.close();
						}
						ret = 0;
					}
				}
			}
		} catch(Exception e) {
			// Error
		}
		return ret;
	}
	
	/**
	 * 下载文件并写入SD卡
	 * @param fileName 文件名
	 * @param url 下载地址
	 * @param proHandler 下载进度监听
	 * @return 错误码 0 下载成功，-1 下载失败
	 * 
	 */
	public static int downloadFile(File parent, String fileName, String url, Handler proHandler) {
		// Returns 0 once the body is fully saved, and -1 when the reported content length is 0 or
		// any exception is caught.
		int ret = -1;
		try {
			URL urls = new URL(url);
			HttpURLConnection conn;
			// A fixed HTTP proxy on port 80 is used only when the active network is mobile and has
			// a system proxy configured.
			if(HttpUtils.isMobileProxyAvailable()) {
				Proxy proxy = new Proxy(
						Proxy.Type.HTTP,
						new InetSocketAddress("10.0.0.172", 80));
				conn = (HttpURLConnection) urls.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) urls.openConnection();
			}
			conn.setRequestProperty("User-Agent", HttpUtils.userAgent);

			if (conn != null && conn.getContentLength() != 0) {

				File file = new File(parent, fileName);
				// An existing file is deleted and recreated, so a download replaces old content
				// rather than appending to it.
				if (isFileExist(parent, fileName)) {
					file.delete();
				}
				file.createNewFile();
				OutputStream save = new FileOutputStream(file);
				byte buffer[] = new byte[1024];
				int read = 0;
				int lastProgress = 0; // 上次通知的进度
				int progress = 0;	// 已下载字节数
				int tempProgress = 0; // 临时保存的进度值
				int total = conn.getContentLength();
				InputStream in = conn.getInputStream();
				while ((read = in.read(buffer)) != -1) {
					save.write(buffer, 0, read);
					progress += read;
					// Percent of the total received so far; for example, 600 of 2000 bytes gives
					// 30.
					tempProgress = progress * 100 / total;
					// Sends what=1 with arg1=percent only after a rise of at least 3 points since
					// the last message, or at 100. For example, after 30 was sent, 31 and 32 are
					// skipped and 33 is sent.
					if (proHandler != null && (tempProgress >= lastProgress + 3 || tempProgress == 100)) {
						proHandler.obtainMessage(1, tempProgress, 0).sendToTarget();
						lastProgress = tempProgress;
					}
				}
				in.close();
				save.flush();
				save.close();
				ret = 0;
			} else {
				Log.d("FileUtils", "Content = 0");
			}
		} catch(Exception e) {
			ret = -1;
		}
		return ret;
	}

	/**
	 * Overwrites an existing file or creates a new one. Null bytes are logged and give false, as
	 * does any caught exception.
	 */
	public static boolean saveBytesToFile(File parent, String fileName, byte[] bytes) {
		boolean ret = false;
		if (bytes == null) {
			Log.w("FileUtils", "saveByte2File data is null");
		} else {
			try {
				File file = new File(parent, fileName);
				if (file.exists() || 
						// 文件不存在，尝试新建文件
						file.createNewFile()) {
					OutputStream save = new FileOutputStream(file);
					save.write(bytes, 0, bytes.length);						
					save.close();
					ret = true;
				}
			} catch(Exception e) {
				// Error
			}
		}
		return ret;
	}

	/**
	 * 将Bytes数组写到Cache文件夹中
	 */
	public static boolean saveBytesToCache(String fileName, byte[] bytes) {
		boolean ret = true;
		File file = new File(getCacheDir(), fileName);
		// An existing cache file is left untouched and still reports true, so only the first write
		// for a name takes effect.
		if(!file.exists()) {
			try {
				if(!file.createNewFile()) { return false; }
				OutputStream outStream = new FileOutputStream(file);
				outStream.write(bytes, 0, bytes.length);
				outStream.close();
			} catch(Exception e) {
				ret = false;
			}
		}
		return ret;
	}
	
	public static boolean saveBitmapToCache(Bitmap bitmap, String fileName) {
		boolean ret = true;
		File file = new File(getCacheDir(), fileName);
		// Same write-if-absent rule as saveBytesToCache. A null or recycled bitmap still leaves an
		// empty file and returns true.
		if(!file.exists()) {
			try {
				if(!file.createNewFile()) {
					return false;
				}
				FileOutputStream output = new FileOutputStream(file);
				if (bitmap != null && !bitmap.isRecycled()) {
					// Compresses as JPEG at the maximum quality of 100.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);					
				}
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * 获取收藏夹目录
	 */
	public static File getFavoriteDir() {
		File favorite = null;
		File path = getRootDir();
		File dir = new File(path, "favorite");
		if (dir.exists() || dir.mkdirs()) {
			favorite = dir;
		}
		return favorite;
	}

	/**
	 * 
	 * @param file
	 *            要删除的File对象
	 */
	public static synchronized void deleteFile(File file) {
		// Plain files are deleted directly, and anything else goes to deleteRecursively. The
		// method is synchronized on the class, so concurrent calls run one at a time.
		if (file.isFile()) {
			file.delete();
		} else {
			deleteRecursively(file);
		}
	}

	/**
	 * 删除一个指定的文件或者其中的外部文件集
	 * 
	 * @param file
	 *            要删除的File对象
	 */
	private static void deleteRecursively(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file != null) {
			// listFiles returns null for a path that is not a listable directory, and then nothing
			// is deleted. Otherwise children are removed first, so the directory is empty when it
			// is deleted.
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					deleteRecursively(f);
				}
				file.delete();
			}
		}

	}
}
