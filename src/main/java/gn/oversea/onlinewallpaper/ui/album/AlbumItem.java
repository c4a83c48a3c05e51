/*
 * Holds one album entry, made of an id, path, name and cover, plus a flag that marks a placeholder
 * entry.
 */
package gn.oversea.onlinewallpaper.ui.album;

import android.text.TextUtils;

public class AlbumItem {

    public String id;
    public String path;
    public String name;
    public String cover;
    public boolean placeholder;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isPlaceholder(){
        return placeholder;
    }

    /**
     * Equality compares ids only. An item with a null or empty id equals no AlbumItem, itself
     * included. Arguments that are not AlbumItem fall back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AlbumItem) {
            AlbumItem media = (AlbumItem) obj;
            return !TextUtils.isEmpty(id) && id.equals(media.id);
        } else {
            return super.equals(obj);
        }
    }
}
