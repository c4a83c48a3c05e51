/*
 * Download, save and set states, looked up by exact constant name through fromName.
 */
package gn.oversea.onlinewallpaper.view;

public enum DownloadState {
  DOWNLOAD,
  DOWNLOADING,
  SAVE,
  SET,
  SAVE_WORDS,
  SAVING_WORDS;

  public static DownloadState fromName(String value) {
    return Enum.valueOf(DownloadState.class, value);
  }
}
