/*
 * Holds one int like count, read and set through its getter and setter.
 */
package gn.oversea.onlinewallpaper.bean;

public class InfoWpLikeItemBean {
    private int likecount;

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }
}
