/*
 * Shows a three-column photo grid for one car and checks that the required photos exist before
 * going on. notifyData seeds mList with 48 empty slots, then fills each slot from a file named
 * picN.jpg in the car's folder, using N as the index. checkCount finds the first empty slot among
 * the first 20, and that result sets the Next button's background. Next opens the preview screen
 * only when no required slot is empty. onActivityResult copies a picked gallery image in as
 * pic<position>.jpg, or just reloads, and then rebuilds the list the same way.
 */
package com.solrino.goodcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.CollectCarPicAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.utils.FileUtils;
import com.solrino.utils.FormatUtils;
import com.solrino.utils.ImageUtils;
import com.solrino.utils.PatternUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.ScrolltoTopHelper;
import com.solrino.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureGVActivity extends BaseActivity {
    /**
     * The first 20 list slots must all hold a path before Next proceeds; checkCount walks exactly
     * these indices.
     */
    public static final int PIC_MUST_COUNT = 20;// 20张必传
    /**
     * When the rebuilt list reaches exactly this size, notifyData tells the adapter to stop
     * offering its trailing add slot.
     */
    public static final int PIC_MAX_COUNT = 200;// 总共200张
    /**
     * Matches the 48 empty slots notifyData seeds and the 48 entries of simpleImage.
     */
    public static final int PIC_SHOULD_COUNT = 48;// 48张应传

    @EViewById private RecyclerView sv;
    @EViewById
    private ImageView to_top;

    /**
     * Indexed by photo number, not packed: an empty or null entry means that photo is missing. It
     * is shared with mAdapter and is rebuilt in place by notifyData.
     */
    private final List<String> mList = new ArrayList<>();
    private CollectCarPicAdapter mAdapter;
    /**
     * Loaded from a string-array resource in afterInjectViews and handed to the adapter together
     * with simpleImage and drawableLocation.
     */
    private String[] mPicDescribes;

    public static final String[] simpleImage = {
            "drawable://2131165803",
            "drawable://2131165814",
            "drawable://2131165825",
            "drawable://2131165836",
            "drawable://2131165846",
            "drawable://2131165847",
            "drawable://2131165848",
            "drawable://2131165849",
            "drawable://2131165850",
            "drawable://2131165804",
            "drawable://2131165805",
            "drawable://2131165806",
            "drawable://2131165807",
            "drawable://2131165808",
            "drawable://2131165809",
            "drawable://2131165810",
            "drawable://2131165811",
            "drawable://2131165812",
            "drawable://2131165813",
            "drawable://2131165815",
            "drawable://2131165816",
            "drawable://2131165817",
            "drawable://2131165818",
            "drawable://2131165819",
            "drawable://2131165820",
            "drawable://2131165821",
            "drawable://2131165822",
            "drawable://2131165823",
            "drawable://2131165824",
            "drawable://2131165826",
            "drawable://2131165827",
            "drawable://2131165828",
            "drawable://2131165829",
            "drawable://2131165830",
            "drawable://2131165831",
            "drawable://2131165832",
            "drawable://2131165833",
            "drawable://2131165834",
            "drawable://2131165835",
            "drawable://2131165837",
            "drawable://2131165838",
            "drawable://2131165839",
            "drawable://2131165840",
            "drawable://2131165841",
            "drawable://2131165842",
            "drawable://2131165843",
            "drawable://2131165844",
            "drawable://2131165845", };

    /**
     * A second per-slot table of drawable URIs, passed to the adapter right after simpleImage.
     */
    public static final String[] drawableLocation = {
            "drawable://2131165860", "drawable://2131165861",
            "drawable://2131165862", "drawable://2131165863",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165860", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165862",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861", "drawable://2131165861",
            "drawable://2131165861",};

    @EViewById private LinearLayout noData;
    @EViewById private LinearLayout noNetwork;
    @EOnClick
    @EViewById
    private Button btNext;

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        // The resource array must be loaded before the adapter is built, because the constructor
        // takes it.
        mPicDescribes = getResources().getStringArray(R.array.car_pics);
        tvTitle.setText(R.string.picturegv_title);

        // The same "carid" extra later chooses the photo folder and is forwarded to the preview
        // screen.
        String carid = getIntent().getStringExtra("carid");

        mAdapter = new CollectCarPicAdapter(this, carid, mList, true, mPicDescribes, simpleImage,
                                            drawableLocation);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                // Grid positions 0 and 21 take all 3 columns as full-width rows. Every other
                // position takes one cell, so three fit on a row.
                if (position == 0 || position == 21) {
                    return 3;
                }

                return 1;
            }
        });

        sv.setLayoutManager(layoutManager);
        sv.setAdapter(mAdapter);

        // notifyData must run before checkCount, because checkCount reads mList.get(0) through
        // get(19) and needs those slots to exist.
        notifyData();
        ScrolltoTopHelper.toTop(sv, to_top);

        // -1 means all 20 required photos are present, so the active selector background is used.
        // Otherwise the plain background shows that the step is incomplete.
        if (checkCount() == -1) {
            btNext.setBackgroundResource(R.drawable.red_ff5a37_df8a67_small_selector);
        } else {
            btNext.setBackgroundResource(R.drawable.red_df8a67_small);
        }
    }

    @Override public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btNext:
                // checkCount gives a 0-based index, and the toast adds 1. For example, if slots 0
                // to 6 are filled and slot 7 is empty, must is 7 and the message names photo 8.
                int must = checkCount();
                if (must != -1) {
                    String tip = getString(R.string.collectcar_takepic_nocomplete_start) + (must + 1)
                            + getString(R.string.collectcar_takepic_nocomplete_end);
                    Prompt.showToast(tip);
                } else {
                    Intent intent = new Intent(this, CollectCarDetailPreviewActivity.class);
                    intent.putExtra("carid", getIntent().getStringExtra("carid"));
                    startActivity(intent);
                    MobclickAgent.onEvent(this, "Release_start_photo_next");
                }
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 32 is the gallery pick. Its result carries a content URI in data.getData().
        if (requestCode == 32 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();

            if (selectedImage != null) {
                String[] filePathColumn = {
                        MediaStore.Images.Media.DATA
                };
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                try {
                    if (cursor != null) {
                        // Only the first row is read, which holds the file path from the DATA
                        // column.
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);

                        Point size = ImageUtils.getBitmapSize(picturePath);
                        // Both sides must be larger. For example, a 2000x1500 image is copied, but
                        // a 2000x1000 image is rejected because 1000 is not over 1066.
                        if (size.x > 1600 && size.y > 1066) {
                            // Saves the copy as pic<position>.jpg, where position comes from the
                            // launching intent (default 0). pictureInfo2Array later maps that
                            // number back to list slot position.
                            FileUtils.copyFile(picturePath,
                                    URLConfig.PICPath + File.separator + UserManager.getInstance().getInfoBean()
                                            .getDealerid() + File.separator + getIntent()
                                            .getStringExtra("carid") + File.separator + "pic" + getIntent()
                                            .getIntExtra("position", 0) + ".jpg", false);
                        } else {
                            Prompt.showToast("您选择图片的尺寸太小不符合要求");
                        }
                    }
                } catch (Exception e) {
                    if (selectedImage.toString().startsWith("file:///")) {
                        FileUtils.copyFile(selectedImage.getPath(),
                                URLConfig.PICPath + File.separator + UserManager.getInstance().getInfoBean()
                                        .getDealerid() + File.separator + getIntent()
                                        .getStringExtra("carid") + File.separator + "pic" + getIntent()
                                        .getIntExtra("position", 0) + ".jpg", false);
                    } else {
                        Prompt.showToast("无法读取您选择的图片");
                    }
                } finally {
                    // The cursor is closed in finally, so it is released on the normal path and on
                    // the exception path alike.
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // Runs whether or not a copy happened, so the grid and the Next background always
                // match what is on disk.
                notifyData();
                if (checkCount() == -1) {
                    btNext.setBackgroundResource(R.drawable.red_ff5a37_df8a67_small_selector);
                } else {
                    btNext.setBackgroundResource(R.drawable.red_df8a67_small);
                }
            }
        } else if (requestCode == 32768 && data != null) {
            notifyData();
            if (checkCount() == -1) {
                btNext.setBackgroundResource(R.drawable.red_ff5a37_df8a67_small_selector);
            } else {
                btNext.setBackgroundResource(R.drawable.red_df8a67_small);
            }
        }
    }

    private void notifyData() {
        // Clearing and reseeding mList each time drops photos deleted since the last load.
        mList.clear();

        // Adds 48 null entries, so slots 0 to 47 always exist before files are placed by index.
        // This is what lets checkCount read indices 0 to 19 without running out of bounds.
        mList.addAll(new ArrayList<String>(Arrays.asList((String[]) Array.newInstance(String.class, 48))));
        // Files are looked up under PICPath followed directly by the dealer id, then the car id
        // and a trailing separator. Each matched path is built as this prefix plus the file name.
        pictureInfo2Array(URLConfig.PICPath + UserManager.getInstance().getInfoBean().getDealerid() + File.separator +
                                  getIntent().getStringExtra("carid") + File.separator, mList);

        if (mList.size() == PIC_MAX_COUNT) {
            mAdapter.setAddLast(false);
        }

        // Called even when setAddLast is skipped, so the grid always redraws from the rebuilt
        // list.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 把本地图片路径按文件名中的序号放入list
     *
     * @param path 图片目录
     * @param list 存放图片路径的list
     */
    public static void pictureInfo2Array(String path, List<String> list) {
        File file = new File(path);
        // File.list returns null when the path is not a readable directory. In that case the list
        // keeps its seeded empty slots.
        String[] files = file.list();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // The number is taken from the name before the pattern test, so names that fail
                // the test are still parsed but then skipped.
                int tmp = FormatUtils.parseInt(PatternUtils.getInteger(files[i]));

                // Only names that match the pattern and give a non-negative number are placed. For
                // example, pic12.jpg goes to slot 12 and is stored as path plus "pic12.jpg". Any
                // other file in the folder is ignored.
                if (files[i].matches("pic[0-9]+.jpg") && tmp >= 0) {
                    StringUtils.setList(list, tmp, path + files[i]); // 文件名pic1.jpg，1就是添加到list的位置
                }
            }
        }
    }

    private int checkCount() {
        // Returns at the first gap, so later missing photos are reported only after earlier ones
        // are filled.
        for (int i = 0; i < PIC_MUST_COUNT; i++) {// 检查20张必传照片是否都存在
            if (TextUtils.isEmpty(mList.get(i))) {
                return i;
            }
        }

        return -1;
    }

    @Override public int getResId() {
        return R.layout.activity_picture_gv;
    }

    @Override public void finish() {
        // Every exit reports result code 1 to the caller, including the back button, since finish
        // is always reached.
        setResult(1);
        super.finish();
    }
}
