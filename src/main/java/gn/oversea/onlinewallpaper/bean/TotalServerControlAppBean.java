package gn.oversea.onlinewallpaper.bean;

/**
 * 服务器控制high light tab在客户端显示,字体是否对客户端可见的json数据映射的顶层实体类
 */
public class TotalServerControlAppBean extends BaseToatalBean<ServerControlAppBean> {
}
