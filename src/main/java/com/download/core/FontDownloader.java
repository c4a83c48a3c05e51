package com.download.core;

import android.net.Uri;

import com.telnetia.DownloadListener;
import com.telnetia.DownloadManager;
import com.telnetia.DownloadRequest;
import com.telnetia.TelneTiaFile;

/**
 * Queues a font file, or its sample file, on the SDK's download engine.
 */
public final class FontDownloader {
    /** The state the engine gives for an id that is neither queued nor running. */
    private static final int NOT_FOUND = 64;

    private FontDownloader() {
    }

    /**
     * True only when the engine reports the id as neither queued nor running, so a new request for
     * it may be queued.
     */
    public static boolean canStart(int downloadId) {
        return DownloadManager.getInstance().getConcurrency(downloadId) == NOT_FOUND;
    }

    /**
     * Queues the font file itself, saved to getFontFile; returns the engine's id, the value
     * canStart takes.
     */
    public static int download(TelneTiaFile font, DownloadListener listener) {
        return DownloadManager.getInstance().add(new DownloadRequest(Uri.parse(font.getFilePath()))
                .setDestination(Uri.fromFile(font.getFontFile())).setListener(listener));
    }

    /**
     * Same as download, for the sample file; the id is not handed back.
     */
    public static void downloadSimpleFile(TelneTiaFile font, DownloadListener listener) {
        DownloadManager.getInstance().add(new DownloadRequest(Uri.parse(font.getSamplePath()))
                .setDestination(Uri.fromFile(font.getSampleFile())).setListener(listener));
    }
}
