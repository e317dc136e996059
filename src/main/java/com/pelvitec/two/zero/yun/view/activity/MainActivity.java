package com.pelvitec.two.zero.yun.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.jpush.JPushActivity;
import com.pelvitec.two.zero.yun.view.activity.base.BaseActivity;
import com.pelvitec.two.zero.yun.view.page.base.EditPage;
import com.pelvitec.two.zero.yun.view.page.home.PanoPage;
import com.pelvitec.two.zero.yun.view.page.home.UploadPage;
import com.pelvitec.two.zero.yun.view.page.home.UploadResultPage;

/**
 * Home of the 1.x app: the "my panoramas" page and the upload page under two tabs. The upload
 * pages talk back through {@link #handler}: "upload" (with "clean") opens the upload page,
 * "upload_result" (with "result") shows the outcome of an upload.
 */
public class MainActivity extends BaseActivity {

    private static final int REQUEST_PICK = 1;    // pano page: album filter; upload page: an image
    private static final int REQUEST_ALBUM = 2;   // upload page: the album to upload into

    private RelativeLayout contentLayout;
    private TextView panoTab;
    private TextView uploadTab;

    private PanoPage panoPage;
    private UploadPage uploadPage;
    private UploadResultPage uploadResultPage;
    private EditPage currentPage;

    /**
     * Bound to the main looper, so messages sent from any thread are handled where views may
     * change.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            // A message without a type is ignored.
            String type = data.getString("type", "");
            if (type.equals("upload")) {
                showUploadPage();
                // clean must be exactly the string "true"; the page is shown first and reset
                // after.
                if ("true".equals(data.getString("clean"))) {
                    uploadPage.reset();
                }
            } else if (type.equals("upload_result")) {
                // Built on the first result and reused; each later result replaces its data.
                if (uploadResultPage == null) {
                    uploadResultPage = new UploadResultPage(MainActivity.this);
                }
                uploadResultPage.loadData(data.getString("result"));
                showPage(uploadResultPage);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yun_main);
        setStatusBarMode(true);

        contentLayout = findViewById(R.id.main_content_layout);
        panoTab = findViewById(R.id.main_tab_pano);
        uploadTab = findViewById(R.id.main_tab_upload);
        panoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanoPage();
            }
        });
        uploadTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadPage();
            }
        });
        showPanoPage();

        // Opened from a push while the app was not running: the message is shown over the home.
        if (getIntent().getBooleanExtra("no_current_task", false)) {
            Intent intent = new Intent(this, JPushActivity.class);
            intent.putExtra("title", getIntent().getStringExtra("title"));
            intent.putExtra("message", getIntent().getStringExtra("message"));
            startActivity(intent);
        }
    }

    private void showPanoPage() {
        // The first show builds the page. Coming back from another page refreshes it; tapping the
        // current tab again does not.
        if (panoPage == null) {
            panoPage = new PanoPage(this);
        } else if (currentPage != panoPage) {
            panoPage.refresh();
        }
        selectTab(panoTab, uploadTab);
        showPage(panoPage);
    }

    /**
     * Never refreshed on a switch, so a picked image and album survive tab changes.
     */
    private void showUploadPage() {
        if (uploadPage == null) {
            uploadPage = new UploadPage(this);
        }
        selectTab(uploadTab, panoTab);
        showPage(uploadPage);
    }

    private void selectTab(TextView selected, TextView other) {
        selected.setSelected(true);
        selected.setTextColor(ContextCompat.getColor(this, R.color.white));
        other.setSelected(false);
        other.setTextColor(ContextCompat.getColor(this, R.color.sixty_percent_transparent));
    }

    private void showPage(EditPage page) {
        // Only one page sits in the layout; showing the current page again does nothing, so its
        // view is never added twice.
        if (currentPage != page) {
            contentLayout.removeAllViews();
            contentLayout.addView(page.getView(), new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            currentPage = page;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without an intent are dropped.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // REQUEST_PICK means different things per page, so the current page decides. A result that
        // arrives after a tab switch matches no branch and is dropped.
        if (requestCode == REQUEST_PICK && currentPage == panoPage) {
            // albumId is 0 when the extra is missing.
            panoPage.setAlbum(data.getIntExtra("albumId", 0), data.getStringExtra("albumName"));
        } else if (requestCode == REQUEST_PICK && currentPage == uploadPage && data.getData() != null) {
            uploadPage.loadData(imagePath(data.getData()));
        } else if (requestCode == REQUEST_ALBUM && currentPage == uploadPage) {
            uploadPage.setAlbumFolder(data.getIntExtra("albumId", 0), data.getStringExtra("albumName"));
        }
    }

    /** The file path of a picked image: the media store's path, or the uri's own for a file. */
    private String imagePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Reads the MediaStore DATA column. A null cursor is allowed in try-with-resources, which
        // closes the cursor otherwise.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Used when the query fails or finds no row: the Uri's own path.
        return uri.getPath();
    }

    @Override
    protected void onDestroy() {
        if (uploadPage != null) {
            // The upload page is passed the string "destroy" before super.onDestroy().
            uploadPage.loadData("destroy");
        }
        super.onDestroy();
    }
}
