/*
 * One start-up item from the start-up report response: an id, a support type, a forward value, and
 * the image, link and title strings, all reached through plain getters and setters.
 */
package gn.oversea.onlinewallpaper.bean;

/**
 * 启动上报数据item实体类.
 */
public class StartUpItemBean {

	/**
	 * forward is only stored, exposed through its accessors and printed by toString.
	 */
	private int forward;
	/** 广告id */
	private String id;
	/** 广告类型 */
	private int support_type;
	/** 启动图 or 启动页 图片路径 */
	private String url_image;
	/** 广告详情页面 路径 */
	private String url_link;

	/**描述启动图的描述 */
	private String url_title;

	public int getForward() {
		return forward;
	}

	public String getId() {
		return id;
	}

	public int getSupport_type() {
		return support_type;
	}

	public String getUrl_image() {
		return url_image;
	}

	public String getUrl_link() {
		return url_link;
	}

	public String getUrl_title() {
		return url_title;
	}

	public void setForward(int forward) {
		this.forward = forward;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSupport_type(int support_type) {
		this.support_type = support_type;
	}

	public void setUrl_image(String url_image) {
		this.url_image = url_image;
	}

	public void setUrl_link(String url_link) {
		this.url_link = url_link;
	}

	public void setUrl_title(String url_title) {
		this.url_title = url_title;
	}

	@Override
	public String toString() {
		// The id is left out of this text, and the image field is printed under the label url_img.
		return "StartUpItemBean [support_type=" + support_type + ", forward=" + forward + ", url_img=" + url_image
				+ ", url_link=" + url_link + ", url_title=" + url_title + "]";
	}

}
