/*
 * One switch entry from the server's font or maintab list, identified by comp_id and carrying a
 * channel and a name.
 */
package gn.oversea.onlinewallpaper.bean;

/**
 * 服务器接口数据返回的字段为data->font以及data-maintab字段item项,数据实体类. </br>
 * 参考{@link ServerControlAppBean#setFont(List)}
 */
public class ServerControlAppItemBean {
	/** 渠道号 */
	private String channel;
	/** 字段id */
	private String comp_id;
	/** 字段名称 */
	private String comp_name;
	/** 控制开关值.true为开 */
	private boolean status = true;

	public String getChannel() {
		return channel;
	}

	public String getComp_id() {
		return comp_id;
	}

	public String getComp_name() {
		return comp_name;
	}

	/**
	 * status defaults to true, so an entry that never sets it is read as switched on by
	 * ServerControlAppBean.saveData.
	 */
	public boolean isStatus() {
		return status;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setComp_id(String comp_id) {
		this.comp_id = comp_id;
	}

	public void setComp_name(String comp_name) {
		this.comp_name = comp_name;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

}
