/*
 * Creates empty files in a works folder under the cache and checks how WorkUtils.getAllLocalWorks
 * groups them. Of the six names, four are media files of two shots, and one hidden file and one
 * text file are expected to be ignored, so exactly two works come back. Their order in the list is
 * not relied on: the video work is picked by its three URLs.
 */
package com.melsatra.sdkmedia.work;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melsatra.sdkmedia.InstaMediaSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * Local works from a folder: the files of one shot (both lenses and its low-res preview) become
 * one work, lens 00 first; hidden and non-media files are left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalWorksTest {

    @Test
    public void filesOfOneShotBecomeOneWork() throws Exception {
        InstaMediaSDK.init(RuntimeEnvironment.getApplication());
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "works");
        dir.mkdirs();
        // names[0] and names[2] are lenses 10 and 00 of shot 007, and names[1] is that shot's LRV
        // file. names[3] is a separate photo, 008.
        String[] names = {"VID_20240101_120000_10_007.insv", "LRV_20240101_120000_01_007.insv",
                "VID_20240101_120000_00_007.insv", "IMG_20240102_090000_00_008.insp", ".hidden.insp", "notes.txt"};
        for (String name : names) {
            new File(dir, name).createNewFile();
        }

        List<WorkWrapper> works = WorkUtils.getAllLocalWorks(dir.getPath());

        assertEquals(2, works.size());
        // The list order is not assumed; the work with three files is taken as the video.
        WorkWrapper video = works.get(0).getAllUrls().length == 3 ? works.get(0) : works.get(1);
        WorkWrapper photo = video == works.get(0) ? works.get(1) : works.get(0);
        // Lens 00 comes first, then lens 10, then the LRV file, whatever the creation order was.
        assertArrayEquals(new String[]{new File(dir, names[2]).getPath(), new File(dir, names[0]).getPath(),
                new File(dir, names[1]).getPath()}, video.getAllUrls());
        // The LRV file is also kept as the video's lrvWork.
        assertArrayEquals(new String[]{new File(dir, names[1]).getPath()}, video.lrvWork.getUrls());
        assertArrayEquals(new String[]{new File(dir, names[3]).getPath()}, photo.getAllUrls());
    }
}
