package com.solrino.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.gallerywidget.GalleryViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import uxin.evaluate.R;

/** The photo viewer: pages through the paths, retakes one, returns the edited list. */
@RunWith(RobolectricTestRunner.class)
public class BigImageActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private File front, back;
    private String[] paths;

    @Before
    public void photos() throws Exception {
        front = dir.newFile("pic0.jpg");
        back = dir.newFile("pic1.jpg");
        Files.write(front.toPath(), "front".getBytes());
        Files.write(back.toPath(), "back".getBytes());
        paths = new String[] {"file:///" + front.getPath(), "file:///" + back.getPath(), null};
    }

    private BigImageActivity open() {
        Intent intent = new Intent().putExtra("path", paths).putExtra("position", 0).putExtra("show", true);
        return Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
    }

    @Test
    public void retakingAPhotoReplacesItsFile() throws Exception {
        BigImageActivity activity = open();
        GalleryViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The counter is the 1-based page over all slots, the null one included.
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.tag)).getText().toString());

        activity.findViewById(R.id.btReTake).performClick();
        ViewGroup choices = ShadowDialog.getLatestDialog().findViewById(com.lidroid.xutils.R.id.alertdialog_body_list);
        // The first entry in the choice list is the one that starts the camera, as the next
        // assertions check.
        choices.getChildAt(0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(1, camera.intent.getIntExtra("position", -1));

        File taken = dir.newFile("new.jpg");
        Files.write(taken.toPath(), "retaken".getBytes());
        // Works on a copy of the array the camera was sent, putting the new file in slot 1.
        String[] returned = camera.intent.getStringArrayExtra("path").clone();
        returned[1] = taken.getPath();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("path", returned));

        assertTrue(activity.isFinishing());
        // The old file at the same path now holds the retaken bytes, which is why the path list at
        // the next check is unchanged.
        assertEquals("retaken", new String(Files.readAllBytes(back.toPath())));
        assertArrayEquals(paths, shadowOf(activity).getResultIntent().getStringArrayExtra("path"));
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void pagingOntoAnEmptySlotTakesItsPhoto() throws Exception {
        BigImageActivity activity = open();
        GalleryViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(2, camera.intent.getIntExtra("position", -1));

        String[] returned = camera.intent.getStringArrayExtra("path").clone();
        returned[2] = "/sdcard/pic2.jpg";
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("path", returned));

        String[] edited = shadowOf(activity).getResultIntent().getStringArrayExtra("path");
        assertEquals(paths[0], edited[0]);
        assertEquals("file:////sdcard/pic2.jpg", edited[2]);
    }
}
