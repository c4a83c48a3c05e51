/*
 * Holds one banner's id, sequence, name, description, banner URL and three ad image fields, all as
 * strings. The class has no accessors; only toString reads these fields.
 */
package gn.oversea.onlinewallpaper.bean;

public class MitoBannerItemBean {
    private String id;
    private String sequence;
    private String name;
    private String description;
    private String url_banner;
    private String ad_image;
    private String ad_jump_image;
    private String ad_jump_image_link;

    @Override
    public String toString() {
        return "MitoBannerBean [id=" + id + ", sequence=" + sequence
                + ", name=" + name + ", description=" + description
                + ", url_banner=" + url_banner + ", ad_image=" + ad_image
                + ", ad_jump_image=" + ad_jump_image
                + ", ad_jump_image_link=" + ad_jump_image_link + "]";
    }

}
