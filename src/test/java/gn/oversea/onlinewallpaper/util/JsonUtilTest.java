package gn.oversea.onlinewallpaper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.reflect.TypeToken;

import gn.oversea.onlinewallpaper.bean.ServerControlAppItemBean;
import gn.oversea.onlinewallpaper.bean.TotalServerControlAppBean;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonUtilTest {
    private final Type type = new TypeToken<TotalServerControlAppBean>() {}.getType();

    @Test
    public void serverReplyParsesIntoItsBeanAndBadRepliesGiveNull() throws Exception {
        StandInServer server = StandInServer.start();
        String reply;
        try (InputStream in = new URL(server.baseUrl() + "/wallpaper/Clientconf?channel=gp").openStream()) {
            reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            server.stop();
        }

        TotalServerControlAppBean bean = JsonUtil.fromJson(reply, type);
        assertTrue(bean.isSuccess());
        ServerControlAppItemBean font = bean.getData().getFont().get(0);
        assertEquals("gp", font.getChannel());

        assertNull(JsonUtil.fromJson("<html>502 Bad Gateway</html>", type));
        assertNull(JsonUtil.fromJson("{\"errorCode\":0,\"data\":\"none\"}", type));
    }
}
