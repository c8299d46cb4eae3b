/*
 * Checks that the ids written into four handwritten R classes match the ids the app's resource
 * table gives, for every field that public.xml pins. It reads public.xml as plain text, walks each
 * class's nested type classes except styleable, and compares each static int field whose type and
 * name appear together in a pin with the id looked up under the goodcar package. The count at the
 * end keeps the test from passing with nothing compared, for example if the file path or entry
 * layout stopped matching.
 */
package com.solrino.goodcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hand-written R classes hold fixed ids: each one that public.xml pins must name that resource. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedIdsTest {

    @Test
    public void handWrittenRClassesMatchTheResourceTable() throws Exception {
        Class<?>[] rs = {com.solrino.buyerphone.R.class, uxin.evaluate.R.class, com.lidroid.xutils.R.class,
                com.selvovel.android.permissionplus.R.class};
        String pins = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> r : rs) {
            for (Class<?> type : r.getDeclaredClasses()) {
                if (type.getSimpleName().equals("styleable")) continue;
                for (Field f : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                    // This is a plain substring test, so it only matches entries where type comes
                    // directly before name, separated by one space.
                    if (!pins.contains("type=\"" + type.getSimpleName() + "\" name=\"" + f.getName() + "\"")) continue;
                    int id = res.getIdentifier(f.getName(), type.getSimpleName(), "com.solrino.goodcar");
                    assertEquals(r.getName() + "." + type.getSimpleName() + "." + f.getName(), f.getInt(null), id);
                    checked++;
                }
            }
        }
        assertTrue("pinned ids checked: " + checked, checked > 500);
    }
}
