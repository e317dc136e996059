/*
 * Screen holding the member's panoramas: its back button finishes it, and a MyIndexFragment in
 * PANORAMA mode goes into the child frame.
 */
package com.pelvitec.two.zero.my.panos;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.fragment.MyIndexFragment;

/** "My works" of the settings tab: the member's panoramas ({@link MyIndexFragment} PANORAMA). */
public class MyPanoramasActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_panoramas);
        ((Button) findViewById(R.id.my_panoramas_return_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // replace rather than add keeps a single list fragment in the frame if onCreate runs again
        // after the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_main_id_child_layout, new MyIndexFragment(this, 0, MyIndexFragment.PAGE_TYPE.PANORAMA))
                .commit();
    }
}
