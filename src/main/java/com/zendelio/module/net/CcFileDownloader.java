/*
 * Downloads a URL into a file path, a content Uri or an open FileOutputStream, following HTTP
 * redirects and reporting progress and failures to an optional listener. The path and Uri
 * overloads only open an output stream and hand it to the stream overload, which does the network
 * work and always closes that stream. Failures from every overload go through failed(), so the
 * listener sees one onFailed message per failed call and the method returns false. cancel() may be
 * called from another thread while the copy loop runs; each new download clears the flag first.
 */
package com.zendelio.module.net;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.util.CcFileUtils;
import com.zendelio.module.util.CcStringUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class CcFileDownloader {

	/**
	 * Volatile so a cancel() made on another thread is seen by the read loop without extra
	 * locking.
	 */
	volatile boolean mIsCancel;

    CcDownloadListener mDownloadListener;

	public interface CcDownloadListener {
        /**
         * Size and total are in units of 1024 bytes, not bytes; percent is derived from those
         * rounded-down values.
         */
        public void onDownload(int size, int total, int percent);
        public void onFailed(String message);
    }

    public boolean getFile(String url) {
        String path = getFilePath(url);
        return getFile(url, path);
    }

    /**
     * The file name comes from the part of the URL cut out by CcStringUtils.cutString, placed in
     * the package "download" directory; the name returned by checkDuplicateFileName replaces it.
     */
    String getFilePath(String url) {
        String file_name = CcStringUtils.cutString(url, "/", -1, false);
        String path = CcFileUtils.getPackageDirectory("download") + '/' + file_name;
        path = CcFileUtils.checkDuplicateFileName(path);

        return path;
    }

    public boolean getFile(String url, Uri uri) {

        try {
            // Opens the Uri for writing through the application's ContentResolver; a missing
            // target or a denied permission ends in the two catches below.
            ParcelFileDescriptor pfd = CcApplication.getInstance().getContentResolver().openFileDescriptor(uri, "w");
            // AutoCloseOutputStream closes the descriptor when the stream is closed, which the
            // stream overload does in its finally block.
            FileOutputStream file = new ParcelFileDescriptor.AutoCloseOutputStream(pfd);

            return getFile(url, file);
        } catch (FileNotFoundException e) {
            failed("failed (file not found)");
            e.printStackTrace();
        } catch (SecurityException se) {
            failed("failed (require permission)");
            se.printStackTrace();
        }

        return false;
    }

    public boolean getFile(String url, String path) {

        try {
            // The file is created before it is opened for writing.
            CcFileUtils.createFile(path);

            FileOutputStream file = new FileOutputStream(path);

            return getFile(url, file);
        } catch (FileNotFoundException e) {
            failed("failed (file not found)");
            e.printStackTrace();
        }

        return false;
    }

    public boolean getFile(String url, FileOutputStream file) {

		InputStream is = null;

		boolean success = false;

		// Reset on every call so a cancel() from an earlier download does not stop this one at
		// once.
		mIsCancel = false;

		try {
            // Repeats only for 301, 302 and 303 responses, each time retrying with the Location
            // header as the new URL; any other status reads the body and leaves through the break.
            for (;;) {
                HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                int httpStatus = con.getResponseCode();
                if (httpStatus == HttpURLConnection.HTTP_MOVED_TEMP || httpStatus == HttpURLConnection.HTTP_MOVED_PERM || httpStatus == HttpURLConnection.HTTP_SEE_OTHER) {
                    url = con.getHeaderField("Location");
                    CcLog.d(this, "redirect: " + url);
                } else {
                    is = con.getInputStream();

                    if (is == null)
                        return false;

                    byte[] buffer = new byte[1024];

                    int downSize = 0;
                    int readcnt = 0;
                    int percent = 0;

                    int realDownsize = 0;
                    int realTotalsize = 0;

                    long contentLength = con.getContentLength();

                    try {
                        // The read happens before the cancel check, so the chunk read when cancel
                        // is noticed is not written; a cancelled copy leaves the loop normally and
                        // still sets success to true.
                        while ((readcnt = is.read(buffer)) != -1 && !mIsCancel) {
                            file.write(buffer, 0, readcnt);

                            downSize += readcnt;

                            realDownsize = downSize / 1024;
                            // When the server sends no length, getContentLength gives -1 and -1 /
                            // 1024 is 0, so percent stays 0.
                            realTotalsize = (int) (contentLength / 1024);

                            // Publish the progress....
                            percent = 0;
                            // Example: 5120 bytes read of 10240 gives 5 of 10 units and percent
                            // 50.
                            if (realTotalsize != 0)
                                percent = (int) (100F * realDownsize) / realTotalsize;

                            if (mDownloadListener != null)
                                mDownloadListener.onDownload(realDownsize, realTotalsize, percent);
                        }

                        success = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (mDownloadListener != null) {
                            String message = e.getMessage();
                            // Disk-full errors are told apart only by the exception message text.
                            if (message != null && (message.contains("ENOSPC") || message.contains("No space left on device"))) {
                                failed("not enough space");
                            } else {
                                failed("failed");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        failed("failed");
                    }

                    CcLog.i(this, url + " File");

                    break;
                }
            }
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			failed("failed (file not found)");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            failed("failed (malformed url)");
		} catch (UnknownHostException e) {
			e.printStackTrace();
			failed("failed (unknown host)");
		} catch (IOException e) {
			e.printStackTrace();
			failed("failed");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			failed("failed (argument error)");
		} catch (Exception e) {
			e.printStackTrace();
			failed("failed");
		} finally {
            // Runs on success, failure and cancel alike, so the caller's stream is always flushed
            // and closed here.
            try {
                if (file != null) {
                    file.flush();
                    file.close();
                }
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

		return success;
	}

    void failed(String message) {
        if (mDownloadListener != null)
            mDownloadListener.onFailed(message);
    }

	public void cancel() {
		mIsCancel = true;
	}

    public void setDownloadListener(CcDownloadListener downloadListener) {
        mDownloadListener = downloadListener;
    }

}
