package com.pelvitec.two.zero.yun.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.bean.LoginResult;
import com.pelvitec.two.zero.yun.page.management.qiniuUpload.QiNiuUpload;
import com.pelvitec.two.zero.yun.page.management.qiniuUpload.QiNiuUploadListener;
import com.pelvitec.two.zero.yun.sdk.listener.YunRoamUploadListener;
import com.pelvitec.two.zero.yun.sdk.upload.YunRoamUpload;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import yunserver.RoamRoutes;
import yunserver.Store;
import yunserver.UploadRoutes;
import yunserver.YunServer;

/**
 * The upload paths of the tour editor's save. The save (SaveCloudThread, SaveCloudProductUtils) hands the upload
 * SDK and Qiniu only the scenes and hotspot media whose path is on the phone's /storage (audio: /data), which the
 * test machine has not, so the tests make the calls that the save makes for such a file.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadPathsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final YunServer server = AppRunner.server();

    @Test
    public void aNewLocalSceneIsUploadedAndAddedToTheSavedTour() throws Exception {
        // The tour is stored under this account, so the upload below must act as it; logIn saves
        // its token on the app.
        Store.Account account = logIn();
        JsonObject tour = JsonParser.parseString("{name:'Harbour',category:[{id:1,name:'Quay'}],scenes:["
                + "{id:11,name:'Gate',categoryId:1,sort:1,type:1,thumbUrl:'gate.jpg'}]}").getAsJsonObject();
        String tid = RoamRoutes.of(server).putTour(account, tour).get("tid").getAsString();
        File pier = picture("pier");

        List<List<HashMap<String, Integer>>> added = new ArrayList<>();
        YunRoamUpload upload = new YunRoamUpload(RuntimeEnvironment.getApplication());
        upload.setYunImageUploadListener(new YunRoamUploadListener() {
            @Override
            public void onAddSceneSuccess(List<HashMap<String, Integer>> ids, ArrayList<HashMap<String, String>> categoryIDMap) {
                added.add(ids);
            }
        });
        // The second scene of the tour is the new one (SaveCloudThread, saving a tour).
        upload.addPano(pier.getPath(), 1, "-1");
        upload.setTid(1, tid);
        // Index 0 here is the first pano added to this upload, the pier.
        upload.setSceneName(0, "Pier");
        upload.setSceneCategoryId(0, 1);
        upload.upload("Harbour", "", 0, false);
        // Polls at most 300 × 50 ms, about 15 s of idling, and stops as soon as the listener has
        // reported.
        for (int i = 0; i < 300 && added.isEmpty(); i++) {
            AppRunner.idle(50);
        }

        // Exactly one report, for the one new scene.
        assertEquals(1, added.size());
        JsonArray scenes = RoamRoutes.of(server).tour(tid).getAsJsonArray("scenes");
        // The existing Gate scene stays and the pier follows it, so two scenes.
        assertEquals(2, scenes.size());
        JsonObject scene = scenes.get(1).getAsJsonObject();
        assertEquals("Pier", scene.get("name").getAsString());
        assertEquals(1, scene.get("categoryId").getAsInt());
        // The editor learns the new scene's id for the scene at its place.
        assertEquals(scene.get("id").getAsInt(), (int) added.get(0).get(0).get("id"));
        // The reported index is the scene's place in the tour (1), not its place in the upload
        // (0).
        assertEquals(1, (int) added.get(0).get(0).get("index"));
        // The scene shows the picture that was sent for it.
        String thumb = scene.get("thumbUrl").getAsString();
        assertTrue(thumb.startsWith("yun-uploads/"));
        // Stored files are keyed without the "yun-uploads/" prefix that the tour's URL carries.
        byte[] stored = UploadRoutes.of(server).files.get(thumb.substring("yun-uploads/".length()));
        assertNotNull(stored);
        // Byte-for-byte equal: the file is sent as it is, not re-encoded.
        assertArrayEquals(Files.readAllBytes(pier.toPath()), stored);
    }

    @Test
    public void aHotspotPictureGoesThroughQiniuIntoTheMembersMedia() throws Exception {
        logIn();
        File beach = picture("beach");
        List<Object[]> uploaded = new ArrayList<>();
        // An array, because the anonymous listener can only capture an effectively final local yet
        // must set the flag.
        boolean[] finished = {false};
        // A new picture in the first image hotspot (the second hotspot) of the first scene, as the editor's save queues it.
        QiNiuUpload upload = new QiNiuUpload(RuntimeEnvironment.getApplication());
        upload.setYunImageUploadListener(new QiNiuUploadListener() {
            @Override
            public void onSuccess(String path, int mediaId, int scene, int hotspot, int image) {
                uploaded.add(new Object[] {path, mediaId, scene, hotspot, image});
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        // Scene 0, hotspot 1, image 0; onSuccess reports them back in this order.
        upload.addNormalImage(beach.getPath(), QiNiuUpload.IMAGE, 0, 1, 0);
        upload.upload();
        for (int i = 0; i < 300 && !finished[0]; i++) {
            AppRunner.idle(50);
        }

        assertTrue(finished[0]);
        assertEquals(1, uploaded.size());
        String url = (String) uploaded.get(0)[0];
        // Entries 2 to 4 of the record are the scene, hotspot and image indexes.
        assertEquals(Arrays.asList(0, 1, 0), Arrays.asList(uploaded.get(0)).subList(2, 5));
        // The member's picture library holds it, and its key the picture's bytes.
        List<JsonObject> images = RoamRoutes.of(server).medias.get("images");
        // The newest media is the last in the list.
        JsonObject media = images.get(images.size() - 1);
        assertEquals(uploaded.get(0)[1], media.get("id").getAsInt());
        assertEquals(url, media.get("url").getAsString());
        // Unlike a scene thumb, the Qiniu URL is itself the stored file's key.
        assertArrayEquals(Files.readAllBytes(beach.toPath()), UploadRoutes.of(server).files.get(url));
    }

    /** A fresh account of the server, logged in on the app as after a login. */
    private Store.Account logIn() {
        Store.Account account = server.store.createAccount("secret");
        LoginResult result = new LoginResult();
        // The token comes from the server's store, so the app's requests with it count as this
        // account.
        result.getData().setToken(server.store.issueToken(account));
        UserUtil.INSTANCE.saveUserGetResult(result, () -> null);
        return account;
    }

    private File picture(String name) throws Exception {
        File file = folder.newFile(name + ".jpg");
        // A blank 400×200 JPEG, so the file is a real, decodable image.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }
}
