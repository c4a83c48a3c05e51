/*
 * Lists the editing modes, which are parsed by exact constant name.
 */
package gn.oversea.onlinewallpaper.activity;

/**
 * DESC：编辑模式<br/>
 */
public enum EditMode {
    NORMAL,//普通
    EDITOR;//编辑器

    /**
     * Enum.valueOf matches names exactly, so "editor" throws IllegalArgumentException and null
     * throws NullPointerException.
     */
    public static EditMode parse(String value) {
        return EditMode.valueOf(EditMode.class, value);
    }
}
