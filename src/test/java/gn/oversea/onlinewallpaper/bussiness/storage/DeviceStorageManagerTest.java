/*
 * Checks how DeviceStorageManager picks its storage root from the volumes StorageManager lists,
 * and how it rebuilds its app folders when a media broadcast arrives. Robolectric's
 * ShadowStorageManager is given two mounted volumes and ShadowStatFs equal space for each. After
 * MEDIA_MOUNTED, the paths and folders are expected under the SD card volume. After the SD card is
 * listed as unmounted and MEDIA_UNMOUNTED is sent, they are expected under the phone volume.
 */
package gn.oversea.onlinewallpaper.bussiness.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowStorageManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceStorageManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowStorageManager volumes = shadowOf(app.getSystemService(StorageManager.class));

    /**
     * Builds a StorageVolume through its full constructor. The file's name is the id, the same
     * file is passed as both path arguments, and the state string decides whether the volume reads
     * as mounted.
     */
    private static StorageVolume volume(File path, String description, String state) {
        return new StorageVolume(path.getName(), path, path, description, false, true, false, false, false, 0,
                Process.myUserHandle(), null, null, state);
    }

    /**
     * Sends the action with a file: URI of the volume, then idles the main looper so that
     * registered receivers run before the next assertions.
     */
    private void broadcast(String action, File path) {
        app.sendBroadcast(new Intent(action, Uri.fromFile(path)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMediaBroadcastMakesItPickTheRootAgainAndMakeTheAppFolders() throws Exception {
        File sdCard = new File(app.getFilesDir(), "sdcard1");
        File phone = new File(app.getFilesDir(), "sdcard0");
        sdCard.mkdirs();
        phone.mkdirs();
        // Both volumes get the same stats (100000 blocks, 50000 free and 50000 available), so free
        // space does not tell them apart.
        ShadowStatFs.registerStats(sdCard, 100000, 50000, 50000);
        ShadowStatFs.registerStats(phone, 100000, 50000, 50000);
        StorageVolume phoneVolume = volume(phone, "Phone storage", Environment.MEDIA_MOUNTED);

        // The list is reset first so the shadow holds exactly the two volumes of this step.
        volumes.resetStorageVolumeList();
        volumes.addStorageVolume(volume(sdCard, "SD card", Environment.MEDIA_MOUNTED));
        volumes.addStorageVolume(phoneVolume);
        broadcast(Intent.ACTION_MEDIA_MOUNTED, sdCard);

        DeviceStorageManager storage = DeviceStorageManager.getInstance();
        // The source path is the root plus /AmigoPaper/cache/images/source/, ending in a slash.
        assertEquals(sdCard.getPath() + "/AmigoPaper/cache/images/source/", storage.getSourcePath());
        assertTrue(new File(sdCard, "AmigoPaper/cache/datacache").isDirectory());
        assertTrue(new File(sdCard, "AmigoPaper/upgrade").isDirectory());
        // .nomedia, the marker Android's media scanner honours, must exist as a file inside the
        // thumb folder.
        assertTrue(new File(sdCard, "AmigoPaper/cache/images/thumb/.nomedia").isFile());

        volumes.resetStorageVolumeList();
        volumes.addStorageVolume(volume(sdCard, "SD card", Environment.MEDIA_UNMOUNTED));
        volumes.addStorageVolume(phoneVolume);
        broadcast(Intent.ACTION_MEDIA_UNMOUNTED, sdCard);

        // With the SD card unmounted, the manager's paths now start at the phone root, and the app
        // folders are created there as well.
        assertEquals(phone.getPath() + "/AmigoPaper/cache/images/Moodcard-wallpaper/", storage.getMoodcardPath());
        assertTrue(new File(phone, "AmigoPaper/cache/images/sample").isDirectory());
    }
}
