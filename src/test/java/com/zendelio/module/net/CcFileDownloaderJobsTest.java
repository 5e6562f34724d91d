/*
 * Downloads a 10 KiB body from a local test server into a temporary file and checks the bytes and
 * the progress reports. It then cancels a download from inside a progress callback and checks the
 * failure report for a path the server does not serve. All three requests write to the same file
 * path and share one failure list.
 */
package com.zendelio.module.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CcFileDownloaderJobsTest {

    /**
     * The body is 10 240 bytes; the listener reports this total as 10, so totals count 1024-byte
     * units.
     */
    static final byte[] DATA = new byte[10 * 1024];

    @BeforeClass
    public static void startServer() throws Exception {
        // Each byte is its index cut to 8 bits, so the pattern repeats every 256 bytes and any
        // misplaced chunk shows up in the comparison.
        for (int i = 0; i < DATA.length; i++) DATA[i] = (byte) i;
        ShopServer.start();
        ShopServer.handle("/file.bin", ex -> ShopServer.reply(ex, 200, "application/octet-stream", DATA));
    }

    @AfterClass
    public static void stopServer() {
        ShopServer.stop();
    }

    @Test
    public void downloadsWithProgressAndStopsOnCancel() throws Exception {
        File file = File.createTempFile("download", ".bin");
        List<Integer> percents = new ArrayList<>();
        List<String> failures = new ArrayList<>();
        CcFileDownloader downloader = new CcFileDownloader();
        downloader.setDownloadListener(new CcFileDownloader.CcDownloadListener() {
            @Override public void onDownload(int size, int total, int percent) {
                assertEquals(10, total);
                percents.add(percent);
            }

            @Override public void onFailed(String message) {
                failures.add(message);
            }
        });
        // getFile returns only when the download ends, so the file can be read right after.
        assertTrue(downloader.getFile("http://www.shop.example/file.bin", file.getPath()));
        assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));
        // The last progress report is 100 once the whole body is written.
        assertEquals(100, (int) percents.get(percents.size() - 1));

        // Cancelled after the first chunk: the download ends there.
        CcFileDownloader cancelled = new CcFileDownloader();
        cancelled.setDownloadListener(new CcFileDownloader.CcDownloadListener() {
            @Override public void onDownload(int size, int total, int percent) {
                cancelled.cancel();
            }

            @Override public void onFailed(String message) {
                failures.add(message);
            }
        });
        // A cancelled download still returns true; only the shorter file shows that it stopped.
        assertTrue(cancelled.getFile("http://www.shop.example/file.bin", file.getPath()));
        assertTrue(file.length() < DATA.length);

        assertFalse(downloader.getFile("http://www.shop.example/none.bin", file.getPath()));
        // There is exactly one failure in all, since the two downloads above added none.
        assertEquals(List.of("failed (file not found)"), failures);
    }
}
