package com.pelvitec.two.zero.yun.works;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvitec.two.zero.yun.util.UserUtil;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.roam.RoamHost;
import com.pelvitec.two.zero.yun.page.edit.ProductEditIntroductionFragment;
import com.pelvitec.two.zero.yun.page.edit.bean.ProductEditBean;
import com.pelvitec.two.zero.yun.page.edit.bean.ScenePathBean;
import com.pelvitec.two.zero.yun.page.edit.presenter.ProductEditPresenterImpl;
import com.pelvitec.two.zero.yun.page.edit.view.IProductEditViewImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import yunserver.Store;
import yunserver.YunServer;

/** The single-panorama editor loads a work and its panorama; its introduction page edits the title and tags, and the edit is saved back to the server. */
@RunWith(RobolectricTestRunner.class)
public class ProductEditSaveTest {

    static final int CONTAINER = RoamHost.CONTAINER;

    public static class Host extends RoamHost {
    }

    @Test
    public void anEditedTitleViewAngleAndHotspotAreSavedOnTheServer() {
        YunServer server = AppRunner.server();
        Store.Account account = server.store.createAccount("secret");
        UserUtil.INSTANCE.saveToken(server.store.issueToken(account), 0);
        String pid = server.store.legacy.addProduct(server.store, account.id, "Lake", 0, "Shore");

        EditView view = new EditView(pid);
        ProductEditPresenterImpl presenter = new ProductEditPresenterImpl(view);
        presenter.getProductEditData();
        await(() -> view.data != null);
        ProductEditBean.DataBean.ScenesBean scene = view.data.getScenes().get(0);
        view.panoId = scene.getPanoId();
        presenter.getScenePathData();
        await(() -> view.scenePath != null);
        assertEquals("panos/" + pid + "/" + scene.getPanoId(), view.scenePath.getData().getPath());

        // The title is edited on the editor's introduction page, which writes into the work it shares.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.loadRootFragment(CONTAINER, new ProductEditIntroductionFragment(view.data));
        AppRunner.idle(300);
        ((EditText) host.findViewById(R.id.name_edit)).setText("Lake at dusk");
        ((EditText) host.findViewById(R.id.custom_tag_edit)).setText("sunset");
        host.findViewById(R.id.custom_tag_text).performClick();
        host.findViewById(R.id.topbar_right_complete_text).performClick();
        AppRunner.idle(300);
        scene.getView().setFov(90.0);
        scene.getView().setHlookat(45.0);
        ProductEditBean.DataBean.ScenesBean.HotspotBean hotspot = new ProductEditBean.DataBean.ScenesBean.HotspotBean();
        hotspot.setHotspotId("h_1");
        hotspot.setTitle("Boat");
        scene.setHotspot(new ArrayList<>());
        scene.getHotspot().add(hotspot);
        presenter.preserveEditProductData();
        await(() -> view.saved);

        JsonObject stored = server.store.legacy.product(pid);
        assertEquals("Lake at dusk", stored.get("name").getAsString());
        assertEquals("sunset", stored.get("keywords").getAsString());
        JsonObject storedScene = stored.getAsJsonArray("scenes").get(0).getAsJsonObject();
        assertEquals(90.0, storedScene.getAsJsonObject("view").get("fov").getAsDouble(), 0);
        assertEquals(45.0, storedScene.getAsJsonObject("view").get("hlookat").getAsDouble(), 0);
        assertEquals("Boat", storedScene.getAsJsonArray("hotspot").get(0).getAsJsonObject().get("title").getAsString());
    }

    private static void await(java.util.function.BooleanSupplier done) {
        AppRunner.await(done, 10_000);
    }

    /** Stands where ProductEditFragment stands: keeps the parsed work and hands it back as JSON to save. */
    private static final class EditView implements IProductEditViewImpl {
        final String pid;
        final Gson gson = new Gson();
        String panoId;
        ProductEditBean.DataBean data;
        ScenePathBean scenePath;
        boolean saved;

        EditView(String pid) {
            this.pid = pid;
        }

        @Override public String getData() { return gson.toJson(data); }
        @Override public String getPid() { return pid; }
        @Override public String getPanoId() { return panoId; }
        @Override public void getEditProductDataSuccess(JSONObject json) {
            data = gson.fromJson(json.toString(), ProductEditBean.DataBean.class);
        }
        @Override public void getSceneDataSuccess(ScenePathBean bean) { scenePath = bean; }
        @Override public void preserveEditProductDataSuccess() { saved = true; }
        @Override public void showLoadingView() { }
        @Override public void hideLoadingView() { }
        @Override public void showNoNetErrorMsg() { }
        @Override public void showErrorMsg() { }
        @Override public void loginFailure() { }
        @Override public void showLoading(boolean loading) { }
        @Override public void hideLoading(boolean loading) { }
        @Override public void showFailedMsg(String failedMsg) { throw new AssertionError(failedMsg); }
        @Override public void noNetHandling() { }
        @Override public void errorHandling() { }
        @Override public void serverUpgradeHandling() { }
    }
}
