/*
 * Shows a panel of on/off switches for the settings of a panorama being edited, and reports each
 * change to the hosting EditPanoActivity through its messageHandler. loadData parses saved JSON
 * into int fields, and refreshSwitches copies them onto the SwitchCompat widgets while
 * listenersMuted is set, so only later taps reach the send path. Each change handler stores 1 or 0
 * (2 for an unpublished status), then sendSwitchUpdate locks every switch and posts a "preserve"
 * message. The switches stay locked until enableSwitches() is called from outside. The return
 * button posts a "close" message on the same handler.
 */
package com.pelvitec.two.zero.yun.view.page.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jsonMaster.JsonObjectWrapper;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.view.activity.edit.EditPanoActivity;
import com.pelvitec.two.zero.yun.view.page.base.EditPage;

/**
 * getView, reset and loadData are its EditPage methods; the SwitchCompat fields below stay null
 * until ButterKnife.bind in initView has run.
 */
public class SwitchPage implements EditPage {

    /**
     * Inflated once in the constructor and handed out by getView; nothing in this class replaces
     * it afterwards.
     */
    private View rootView;

    @BindView(R.id.asteroid_switch)
    SwitchCompat asteroidSwitch;

    @BindView(R.id.gyroscope_switch)
    SwitchCompat gyroscopeSwitch;

    @BindView(R.id.vr_glasses_switch)
    SwitchCompat vrGlassesSwitch;

    @BindView(R.id.automatic_tour_switch)
    SwitchCompat automaticTourSwitch;

    @BindView(R.id.scene_choose_switch)
    SwitchCompat sceneChooseSwitch;

    @BindView(R.id.talk_content_switch)
    SwitchCompat talkContentSwitch;

    @BindView(R.id.talk_switch)
    SwitchCompat talkSwitch;

    @BindView(R.id.author_switch)
    SwitchCompat authorSwitch;

    @BindView(R.id.footprint_switch)
    SwitchCompat footprintSwitch;

    @BindView(R.id.browse_count_switch)
    SwitchCompat browseCountSwitch;

    @BindView(R.id.like_switch)
    SwitchCompat likeSwitch;

    @BindView(R.id.share_switch)
    SwitchCompat shareSwitch;

    @BindView(R.id.publish_switch)
    SwitchCompat publishSwitch;

    /**
     * Each flag holds 1 for on and 0 for off. These defaults are what the switches show if
     * loadData gets null or empty data. Gyroscope is the only flag that starts off.
     */
    private int asteroidEnabled = 1;

    private int gyroscopeEnabled = 0;

    private int vrEnabled = 1;

    private int autoTourEnabled = 1;

    private int sceneMenuEnabled = 1;

    private int commentContentEnabled = 1;

    private int commentEnabled = 1;

    private int authorEnabled = 1;

    private int mapEnabled = 1;

    private int pvEnabled = 1;

    private int likeEnabled = 1;

    private int shareEnabled = 1;

    // 1 = published, 2 = not published
    private int statusValue = 1;

    // while true, switch changes are not sent (e.g. while switches are refreshed from loaded data)
    private boolean listenersMuted = true;

    /**
     * Must be an EditPanoActivity, because clickReturn and sendSwitchUpdate cast it to reach
     * messageHandler; any other Context throws ClassCastException on the first tap that sends.
     */
    private Context context;

    /**
     * Inflates and binds at once, so the switches exist right after construction, but they keep
     * their layout-defined checked state until loadData calls refreshSwitches.
     */
    public SwitchPage(Context context){
        this.context = context;
        initView();
    }

    @OnClick(R.id.return_image)
    void clickReturn(){
        // Only a "type" of "close" is sent here. Unlike sendSwitchUpdate, this does not lock the
        // switches.
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("type", "close");
        message.setData(bundle);
        ((EditPanoActivity)context).messageHandler.sendMessage(message);
    }

    /**
     * The field is updated even while muted, so a refresh that flips a switch rewrites it as a
     * plain 0 or 1. For example, a loaded star_view of 2 shows as unchecked; if the switch was
     * checked before, this handler sets asteroidEnabled to 0.
     */
    @OnCheckedChanged(R.id.asteroid_switch)
    void asteroidChanged(boolean isChecked){
        if(isChecked)
            asteroidEnabled = 1;
        else
            asteroidEnabled = 0;

        // listenersMuted starts true and is set again during refreshSwitches, so neither taps
        // before the first load nor the load itself send anything.
        if(!listenersMuted){
            sendSwitchUpdate("star_view", asteroidEnabled);
        }
    }

    @OnCheckedChanged(R.id.gyroscope_switch)
    void gyroscopeChanged(boolean isChecked){
        if(isChecked)
            gyroscopeEnabled = 1;
        else
            gyroscopeEnabled = 0;

        if(!listenersMuted){
            sendSwitchUpdate("gyroscope", gyroscopeEnabled);
        }
    }

    @OnCheckedChanged(R.id.vr_glasses_switch)
    void vrGlassesChanged(boolean isChecked){
        if(isChecked)
            vrEnabled = 1;
        else
            vrEnabled = 0;

        if(!listenersMuted){
            sendSwitchUpdate("enable_vr", vrEnabled);
        }
    }

    /**
     * Sent under the key "auto_play", although loadData reads this flag from the first scene's
     * autoplay object rather than from "flag".
     */
    @OnCheckedChanged(R.id.automatic_tour_switch)
    void automaticTourChanged(boolean isChecked){
        if(isChecked)
            autoTourEnabled = 1;
        else
            autoTourEnabled = 0;

        if(!listenersMuted){
            sendSwitchUpdate("auto_play", autoTourEnabled);
        }
    }

    @OnCheckedChanged(R.id.scene_choose_switch)
    void sceneChooseChanged(boolean isChecked){
        if(isChecked)
            sceneMenuEnabled = 1;
        else
            sceneMenuEnabled = 0;

        if(!listenersMuted){
            sendSwitchUpdate("show_menu", sceneMenuEnabled);
        }
    }

    @OnCheckedChanged(R.id.talk_content_switch)
    void talkContentChanged(boolean isChecked){
        if(isChecked)
            commentContentEnabled = 1;
        else
            commentContentEnabled = 0;

        if(!listenersMuted){
            sendSwitchUpdate("show_comment", commentContentEnabled);
        }
    }

    @OnCheckedChanged(R.id.talk_switch)
    void talkChanged(boolean isChecked){
        if(isChecked)
            commentEnabled = 1;
        else
            commentEnabled = 0;

        if(!listenersMuted){
            sendSwitchUpdate("enable_comment", commentEnabled);
        }
    }

    @OnCheckedChanged(R.id.author_switch)
    void authorChanged(boolean isChecked){
        if(isChecked)
            authorEnabled = 1;
        else
            authorEnabled = 0;

        if(!listenersMuted){
            sendSwitchUpdate("show_author", authorEnabled);
        }
    }

    @OnCheckedChanged(R.id.footprint_switch)
    void footprintChanged(boolean isChecked){
        if(isChecked)
            mapEnabled = 1;
        else
            mapEnabled = 0;

        if(!listenersMuted){
            sendSwitchUpdate("use_map", mapEnabled);
        }
    }

    @OnCheckedChanged(R.id.browse_count_switch)
    void browseCountChanged(boolean isChecked){
        if(isChecked)
            pvEnabled = 1;
        else
            pvEnabled = 0;

        if(!listenersMuted){
            sendSwitchUpdate("enable_pv", pvEnabled);
        }
    }

    @OnCheckedChanged(R.id.like_switch)
    void likeChanged(boolean isChecked){
        if(isChecked)
            likeEnabled = 1;
        else
            likeEnabled = 0;

        if(!listenersMuted){
            sendSwitchUpdate("enable_like", likeEnabled);
        }
    }

    @OnCheckedChanged(R.id.share_switch)
    void shareChanged(boolean isChecked){
        if(isChecked)
            shareEnabled = 1;
        else
            shareEnabled = 0;

        if(!listenersMuted){
            sendSwitchUpdate("enable_share", shareEnabled);
        }
    }

    /**
     * Off maps to 2 here rather than 0, which keeps statusValue in its 1/2 range; the other
     * switches use 0.
     */
    @OnCheckedChanged(R.id.publish_switch)
    void publishChanged(boolean isChecked){
        if(isChecked)
            statusValue = 1;
        else
            statusValue = 2;

        if(!listenersMuted){
            sendSwitchUpdate("status", statusValue);
        }
    }


    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Left empty, so field values and switch states carry over across a reset.
     */
    @Override
    public void reset() {

    }

    /**
     * With null or empty data the parse is skipped and the current field values are applied again.
     * Otherwise the flags come from the "flag" object, and status comes from the top level of
     * data.
     */
    @Override
    public void loadData(String data) {
        if(data != null && !data.equals("")){
            JsonObjectWrapper baseObject = new JsonObjectWrapper(data);
            JsonObjectWrapper flagObject = baseObject.getJsonObject("flag");

            asteroidEnabled = flagObject.getInt("star_view");
            gyroscopeEnabled = flagObject.getInt("gyroscope");
            vrEnabled = flagObject.getInt("enable_vr");
            sceneMenuEnabled = flagObject.getInt("show_menu");
            commentContentEnabled = flagObject.getInt("show_comment");
            commentEnabled = flagObject.getInt("enable_comment");
            authorEnabled = flagObject.getInt("show_author");
            mapEnabled = flagObject.getInt("use_map");
            pvEnabled = flagObject.getInt("enable_pv");
            likeEnabled = flagObject.getInt("enable_like");
            shareEnabled = flagObject.getInt("enable_share");
            statusValue = baseObject.getInt("status");

            // auto play setting is read from the first scene
            JsonObjectWrapper tempObject = baseObject.getJsonArray("scenes").getJsonObject(0);
            tempObject = tempObject.getJsonObject("autoplay");
            autoTourEnabled = tempObject.getInt("enabled");

        }

        // The page is muted again here because refreshSwitches ends by unmuting. Without this, a
        // second loadData would send a save for each switch whose state changes.
        listenersMuted = true;
        refreshSwitches();
    }

    private void initView(){
        // Inflated with no parent, so the root's layout params from the XML are not applied at
        // this point.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_edit_switch_page, null);
        // Binding must follow inflation, because it looks up every switch and the return image
        // inside rootView and attaches their listeners.
        ButterKnife.bind(this, rootView);
    }

    /**
     * Any value other than 1 shows as unchecked; for example, statusValue 2 turns publishSwitch
     * off. setChecked calls the change handler only when the checked state actually changes, so a
     * switch whose state is unchanged keeps its field exactly as loaded.
     */
    private void refreshSwitches(){
        if(asteroidEnabled == 1)
            asteroidSwitch.setChecked(true);
        else
            asteroidSwitch.setChecked(false);

        if(gyroscopeEnabled == 1)
            gyroscopeSwitch.setChecked(true);
        else
            gyroscopeSwitch.setChecked(false);

        if(vrEnabled == 1)
            vrGlassesSwitch.setChecked(true);
        else
            vrGlassesSwitch.setChecked(false);

        if(autoTourEnabled == 1)
            automaticTourSwitch.setChecked(true);
        else
            automaticTourSwitch.setChecked(false);

        if(sceneMenuEnabled == 1)
            sceneChooseSwitch.setChecked(true);
        else
            sceneChooseSwitch.setChecked(false);

        if(commentContentEnabled == 1)
            talkContentSwitch.setChecked(true);
        else
            talkContentSwitch.setChecked(false);

        if(commentEnabled == 1)
            talkSwitch.setChecked(true);
        else
            talkSwitch.setChecked(false);

        if(authorEnabled == 1)
            authorSwitch.setChecked(true);
        else
            authorSwitch.setChecked(false);

        if(mapEnabled == 1)
            footprintSwitch.setChecked(true);
        else
            footprintSwitch.setChecked(false);

        if(pvEnabled == 1)
            browseCountSwitch.setChecked(true);
        else
            browseCountSwitch.setChecked(false);

        if(likeEnabled == 1)
            likeSwitch.setChecked(true);
        else
            likeSwitch.setChecked(false);

        if(shareEnabled == 1)
            shareSwitch.setChecked(true);
        else
            shareSwitch.setChecked(false);

        if(statusValue == 1)
            publishSwitch.setChecked(true);
        else
            publishSwitch.setChecked(false);

        // Unmuting comes last, so only changes made after the refresh are sent.
        listenersMuted = false;
    }

    // switches stay locked until enableSwitches() is called after the save
    private void sendSwitchUpdate(String key, int value){
        // Locked before posting, so no other switch can be tapped while this save is pending.
        // Calls to setChecked from code still work on a switch that is not clickable.
        disableSwitches();
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("type", "preserve");
        bundle.putString("preserve_type", "switch");
        // The payload is {"type": key, "enabled": value}. For example, turning likes off sends
        // {"type":"enable_like","enabled":0}, and the publish switch sends "status" with 1 or 2.
        JsonObjectWrapper dataObject = new JsonObjectWrapper();
        dataObject.putString("type", key);
        dataObject.putInt("enabled", value);
        bundle.putString("data", dataObject.toString());
        message.setData(bundle);
        ((EditPanoActivity)context).messageHandler.sendMessage(message);
    }

    /**
     * Clears clickable on all thirteen switches; the return image stays active.
     */
    private void disableSwitches(){
        asteroidSwitch.setClickable(false);
        gyroscopeSwitch.setClickable(false);
        vrGlassesSwitch.setClickable(false);
        automaticTourSwitch.setClickable(false);
        sceneChooseSwitch.setClickable(false);
        talkContentSwitch.setClickable(false);
        talkSwitch.setClickable(false);
        authorSwitch.setClickable(false);
        footprintSwitch.setClickable(false);
        browseCountSwitch.setClickable(false);
        likeSwitch.setClickable(false);
        shareSwitch.setClickable(false);
        publishSwitch.setClickable(false);
    }

    /**
     * Public so the lock can be released once the save completes. It restores all thirteen
     * switches without touching their checked state.
     */
    public void enableSwitches(){
        asteroidSwitch.setClickable(true);
        gyroscopeSwitch.setClickable(true);
        vrGlassesSwitch.setClickable(true);
        automaticTourSwitch.setClickable(true);
        sceneChooseSwitch.setClickable(true);
        talkContentSwitch.setClickable(true);
        talkSwitch.setClickable(true);
        authorSwitch.setClickable(true);
        footprintSwitch.setClickable(true);
        browseCountSwitch.setClickable(true);
        likeSwitch.setClickable(true);
        shareSwitch.setClickable(true);
        publishSwitch.setClickable(true);
    }
}
