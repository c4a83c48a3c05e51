/*
 * Fetches the client configuration from the rule's server with HttpUtil and parses the body with
 * JsonUtil into TotalServerControlAppBean, using the Type that ServerControlAppCallback reports.
 * It then checks that a non-JSON body, and a JSON body whose data is a string rather than an
 * object, both parse to null.
 */
package gn.oversea.onlinewallpaper.activity.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.e.a.b.callback.HttpCallback;
import com.e.a.util.HttpUtil;

import gn.oversea.onlinewallpaper.Screens;
import gn.oversea.onlinewallpaper.bean.ServerControlAppItemBean;
import gn.oversea.onlinewallpaper.bean.TotalServerControlAppBean;
import gn.oversea.onlinewallpaper.util.JsonUtil;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerReplyParseTest {
    @Rule
    public final Screens.Online online = new Screens.Online();
    /**
     * The callback is built with a null argument and only asked for getType, so the test parses
     * into exactly the type that callback reports.
     */
    private final Type type = new ServerControlAppCallback(null).getType();

    @Test
    public void replyFetchedByHttpUtilParsesIntoItsBeanAndBadRepliesGiveNull() {
        // A one-slot array lets the anonymous callback hand the body back, since captured locals
        // must be effectively final. Reading reply[0] right after executeRequest relies on the
        // callback having run by the time that call returns.
        final String[] reply = new String[1];
        // httpclient under Robolectric, beside android-all's own org.apache.http classes
        HttpUtil.executeRequest(new HttpGet(online.server.baseUrl() + "/wallpaper/Clientconf?channel=gp"), new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                try {
                    reply[0] = new String(HttpUtil.readStream(HttpUtil.getResponseStream(response)), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    // Read failures inside the callback are rethrown as AssertionError so that
                    // they fail the test.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });

        TotalServerControlAppBean bean = JsonUtil.fromJson(reply[0], type);
        assertTrue(bean.isSuccess());
        ServerControlAppItemBean font = bean.getData().getFont().get(0);
        assertEquals("gp", font.getChannel());

        assertNull(JsonUtil.fromJson("<html>502 Bad Gateway</html>", type));
        // Well-formed JSON of the wrong shape also gives null, not a partly filled bean.
        assertNull(JsonUtil.fromJson("{\"errorCode\":0,\"data\":\"none\"}", type));
    }
}
