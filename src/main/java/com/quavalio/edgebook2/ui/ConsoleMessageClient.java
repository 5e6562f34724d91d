/*
 * Chrome client that watches the page's console output and, on an exact marker message, asks the
 * activity to load the next script from the shared message list.
 */
package com.quavalio.edgebook2.ui;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import java.util.LinkedList;

final class ConsoleMessageClient extends WebChromeClient {

    private WebViewActivity activity;
    private LinkedList<String> messages;

    ConsoleMessageClient(final WebViewActivity activity, final LinkedList<String> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        // Only an exact, case-sensitive match triggers the next script, and every message,
        // including the marker, still goes to the default handler through super.
        if (consoleMessage.message().equals("@EDGEBOOK@")) {
            activity.loadNextScript(messages);
        }
        return super.onConsoleMessage(consoleMessage);
    }
}
