/*
 * Helpers for files and app-bundled text: creating, writing and clearing files, mapping URLs to
 * extensions and MIME types, finding an unused file name, reading files, assets and raw resources
 * into strings, resolving media content URIs to paths, and locating storage directories. The
 * reading and writing helpers catch I/O failures, log them and return false or an empty string
 * instead of throwing. All text readers go through streamToString. The application context comes
 * from CcApplication.getInstance(), so it must exist before most of these are called.
 */
package com.zendelio.module.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.webkit.MimeTypeMap;

import com.zendelio.module.R;
import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CcFileUtils {

	public static boolean createFile(String filePath) {
		File file = new File(filePath);
		
		// Returns true only when a new file is actually made; an existing file or an IOException
		// gives false.
		if (!file.isFile()) {
			try {
				return file.createNewFile();
			} catch (IOException e) {
				CcLog.printStackTrace(e);
			}
		}
		return false;
	}

	@Deprecated
	public static boolean createFile(String filePath, String fileString) {
		return writeFile(filePath, fileString, false);
	}

	public static boolean writeFile(String filePath, String fileString, boolean append) {
		BufferedWriter writer = null;
		boolean result = false;
		try {
			writer = new BufferedWriter(new FileWriter(filePath, append));
			writer.write(fileString);
			writer.flush();
			
			// Existence is checked only after the flush succeeds, so any exception leaves the
			// result false; append false replaces the old content.
			result = new File(filePath).exists();
		} catch (FileNotFoundException e) {
			CcLog.printStackTrace(e);
		} catch (IOException e) {
			CcLog.printStackTrace(e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					CcLog.printStackTrace(e);
				}
			}
		}
		
		return result;
	}

	public static void removeAllFiles(String path) {
		removeAllFiles(path, false);
	}

	public static void removeAllFiles(String path, boolean logicOnly) {
		if (path != null) {
			try {
				// A path that is not a listable directory makes listFiles return null; the
				// resulting exception is logged and the delete-failed toast is shown.
				File[] files = new File(path).listFiles();
				int fileLength = files.length;
				
				for (int i = 0; i < fileLength; i ++) {
					// With logicOnly false, every entry is deleted directly and non-empty
					// subdirectories stay. With logicOnly true, files are deleted and
					// subdirectories are emptied recursively but kept. In both cases the directory
					// at path itself is kept.
					if (logicOnly == false || files[i].isDirectory() == false) {
						files[i].delete();
					} else {
						removeAllFiles(files[i].getAbsolutePath(), logicOnly);
					}
				}
			} catch (Exception e) {
				CcLog.printStackTrace(e);
				CcUtils.toast(R.string.cc_file_delete_failed_msg);
			}
		}
	}

	public static String getFileExtension(String url) {
		return MimeTypeMap.getFileExtensionFromUrl(url);
	}

	public static String getMimeType(String url) {
		String ext = getFileExtension(url).toLowerCase();
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		// An unknown or absent extension yields an empty string rather than null.
		return mimeType == null ? "" : mimeType;
	}

	// Appends "[0]" to the file name, or increments an existing "[n]" suffix, until the path is free
	public static String checkDuplicateFileName(String filePath) {
		while (true) {
			File file = new File(filePath);
			boolean duplicate = file.exists();
			
			if (duplicate) {
				String[] token = CcStringUtils.split(filePath, "/");

				String[] filenameToken = CcStringUtils.split(token[token.length - 1], ".");
				// The suffix is matched on the name part before the first dot: an existing
				// "report.pdf" becomes "report[0].pdf", and an existing "report[2].pdf" parses 2
				// and becomes "report[3].pdf"; the loop repeats until the path does not exist.
				Pattern pattern = Pattern.compile("(.*)\\[(\\d*)\\]$");
				Matcher matcher = pattern.matcher(filenameToken[0]);

				if (matcher.matches()) {
					int num = CcUtils.parseInt(matcher.group(2));
					filenameToken[0] = matcher.group(1) + "[" + (num + 1) + "]";
				} else {
					filenameToken[0] += "[0]";
				}

				token[token.length - 1] = CcStringUtils.join(filenameToken, ".");
				filePath = CcStringUtils.join(token, "/");
			} else {
				break;
			}
		}

		return filePath;
	}

	public static String getFileString(String path) {
		InputStream inputStream = null;
		String result = "";

		try {
			inputStream = new FileInputStream(path);
			// A missing file leaves the result empty; the stream is closed in finally whether or
			// not reading succeeded.
			result = streamToString(inputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	@NonNull
	public static String getAssetString(String assetPath) {
		String result = "";
		InputStream inputStream = null;

		try {
			inputStream = CcApplication.getInstance().getAssets().open(assetPath);
			result = streamToString(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	@NonNull
	public static String getRawString(int resId) {
		// streamToString closes its reader, and closing the reader also closes this raw resource
		// stream.
		return streamToString(CcApplication.getInstance().getResources().openRawResource(resId));
	}

	@NonNull
	static String streamToString(InputStream inputStream) {
		String result = "";

		if (inputStream != null) {
			StringBuffer stringBuffer = new StringBuffer();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

			String string;
			try {
				// Each line gets the system line separator appended, so the result always ends
				// with one, and any original line endings are normalized; bytes are decoded with
				// the default charset. A read error keeps the lines gathered so far.
				while ( (string = bufferedReader.readLine()) != null) {
					stringBuffer.append(string).append(System.getProperty("line.separator"));
				}
			} catch (IOException e) {
				CcLog.printStackTrace(e);
			} finally {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					CcLog.printStackTrace(e);
				}
			}

			result = stringBuffer.toString();
		}

		return result;
	}

	public static String getMediaPath(Uri contentUri) {
		String result = null;

		if (contentUri != null) {
			ContentResolver contentResolver = CcApplication.getInstance().getContentResolver();
			Cursor cursor = contentResolver.query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);

			if (cursor != null) {
				try {
					// Only the first row's DATA column is read; a null Uri gives null, a null or
					// empty cursor gives "".
					if (cursor.moveToFirst()) {
						result = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					} else {
						result = "";
					}
				} finally {
					cursor.close();
				}
			} else {
				result = "";
			}
		}

		return result;
	}

	public static String getPackageDirectory() {
		return getPackageDirectory(null);
	}

	public static String getPackageDirectory(String subDirectory) {
		String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String[] token = CcStringUtils.split(CcApplication.getInstance().getPackageName(), ".");
		// Only the last package segment is used: for the package com.example.notes, the path
		// becomes root + "/notes" or root + "/notes/" + subDirectory.
		String packagePath = token[token.length - 1];

		String path = rootPath + "/" + packagePath + (subDirectory == null ? "" : ("/" + subDirectory));

		File file = new File(path);
		if (file.isDirectory() == false) {
			// The path is returned whether or not mkdirs succeeds.
			file.mkdirs();
		}

		return path;
	}

	public static String getAndroidDirectory() {
		return getAndroidDirectory(null);
	}

	public static String getAndroidDirectory(String subDirectory) {
		File[] fileList = ContextCompat.getExternalFilesDirs(CcApplication.getInstance(), subDirectory);
		String path = null;

		// Only the first app-specific external files directory is used; if none is available, the
		// method returns null.
		if (fileList.length > 0 && fileList[0] != null) {
			path = fileList[0].getPath();

			File file = new File(path);
			if (file.isDirectory() == false) {
				file.mkdirs();
			}
		}

		return path;
	}

}
