/*
 * Each test signs in, builds a RoamBean draft with the tid "local-harbour" and stores it with
 * HawkUtil.addProduct. It then runs one of the RoamBeanExtKt delete functions, or
 * HawkUtil.deleteScene, on that draft. Finally it reads the draft back from HawkUtil by tid, so
 * the checks cover what was stored and not only the bean in memory. Category ids in the scenes
 * stand for groups and sub-groups.
 */
package com.pelvitec.two.zero.yun.roam;

import static org.junit.Assert.assertEquals;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean;
import com.pelvitec.two.zero.yun.page.roam.ext.RoamBeanExtKt;
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deleting a sub-group of a local tour draft: the only sub-group hands its scenes to the parent, any other takes them along; deleting a group takes its sub-groups' scenes along. */
@RunWith(RobolectricTestRunner.class)
public class SceneGroupRulesTest {
    /**
     * Sets only a name and a category; any other field keeps its default.
     */
    private static RoamBean.ScenesBean scene(String name, int categoryId) {
        RoamBean.ScenesBean scene = new RoamBean.ScenesBean();
        scene.setName(name);
        scene.setCategoryId(categoryId);
        return scene;
    }

    @Test
    public void theOnlySubGroupHandsItsScenesUpAndAnotherDropsThem() {
        RoamHost.signedIn(AppRunner.server());
        RoamBean draft = new RoamBean();
        draft.setTid("local-harbour");
        draft.getScenes().add(scene("Gate", 2));
        draft.getScenes().add(scene("Pier", 3));
        draft.getScenes().add(scene("Tower", 1));
        HawkUtil.INSTANCE.addProduct(draft);

        // Traced: Gate moves from 2 up to 1, Pier in 3 is dropped, and Tower stays, leaving Gate
        // (category 1) then Tower.
        RoamBeanExtKt.deleteSceondCategorySort(draft, 2, true, 1);
        RoamBeanExtKt.deleteSceondCategorySort(draft, 3, false, 1);

        // Read back by tid from storage, after both deletes.
        RoamBean stored = HawkUtil.INSTANCE.getProduct("local-harbour");
        assertEquals(2, stored.getScenes().size());
        assertEquals("Gate", stored.getScenes().get(0).getName());
        assertEquals(1, stored.getScenes().get(0).getCategoryId());
        assertEquals("Tower", stored.getScenes().get(1).getName());
    }

    @Test
    public void deletingAGroupTakesTheScenesOfItsSubGroupsAlong() {
        RoamHost.signedIn(AppRunner.server());
        RoamBean draft = new RoamBean();
        draft.setTid("local-harbour");
        // Quay (1) with its sub-groups North (2) and South (3), then Town (4).
        draft.getScenes().add(scene("Gate", 2));
        draft.getScenes().add(scene("Pier", 3));
        draft.getScenes().add(scene("Tower", 4));
        HawkUtil.INSTANCE.addProduct(draft);

        // As the group's delete does: Quay with its two sub-groups.
        RoamBeanExtKt.deleteFirstCategorySort(draft, 1, 2);

        RoamBean stored = HawkUtil.INSTANCE.getProduct("local-harbour");
        assertEquals(1, stored.getScenes().size());
        assertEquals("Tower", stored.getScenes().get(0).getName());
        assertEquals(4, stored.getScenes().get(0).getCategoryId());
    }

    @Test
    public void deletingTheDraftsOnlySceneIsStored() {
        RoamHost.signedIn(AppRunner.server());
        RoamBean draft = new RoamBean();
        draft.setTid("local-harbour");
        RoamBean.ScenesBean gate = scene("Gate", 1);
        draft.getScenes().add(gate);
        HawkUtil.INSTANCE.addProduct(draft);

        // Removing the last scene must still be written back: the read afterwards expects an empty
        // list, not the old one.
        HawkUtil.INSTANCE.deleteScene("local-harbour", gate.getId());

        assertEquals(0, HawkUtil.INSTANCE.getProduct("local-harbour").getScenes().size());
    }
}
