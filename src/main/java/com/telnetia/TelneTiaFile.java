/*
 * Serializable record of one font from the service: text fields copied from its JSON, plus the
 * sample and font File locations that FontServiceClient.parseFont fills in. The File getters log
 * an error when the file is unset or absent on disk but still return the stored value. Callers
 * must check for null or existence themselves.
 */
package com.telnetia;

import android.util.Log;

import java.io.File;
import java.io.Serializable;

public class TelneTiaFile implements Serializable {
    private static final long serialVersionUID = -4479867031544052332L;
    private String realName;
    private String fileName;
    private String version;
    private String filePath;
    private String samplePath;
    private String md5;
    private String fileSize;
    private String region;
    private File sampleFile;
    private File fontFile;

    public String getRealName() {
        return this.realName;
    }

    /**
     * parseFont sets this to <fontDir><md5>/sub/<fileName>.
     */
    public void setSampleFile(File readFile) {
        this.sampleFile = readFile;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFontFile(File fontFile) {
        this.fontFile = fontFile;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSamplePath() {
        return this.samplePath;
    }

    public void setSamplePath(String samplePath) {
        this.samplePath = samplePath;
    }

    public String getMd5() {
        return this.md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public File getSampleFile() {
        if (this.sampleFile == null || !this.sampleFile.exists()) {
            Log.e("TelneTia", "file(" + this.realName + ") does not exist");
        }
        return this.sampleFile;
    }

    public File getFontFile() {
        if (this.fontFile == null || !this.fontFile.exists()) {
            Log.e("TelneTia", "font does not exist");
        }
        return this.fontFile;
    }

    /**
     * Needs fontFile to be set; on a font built without one this throws NullPointerException.
     */
    public boolean fontExists() {
        return this.fontFile.exists();
    }

    /**
     * Deletes only an existing font file and leaves the sample file alone; the result of delete is
     * not checked.
     */
    public void deleteFont() {
        if (fontExists()) {
            this.fontFile.delete();
        }
    }
}
