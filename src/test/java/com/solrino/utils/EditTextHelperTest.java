/*
 * Builds a bare EditText with the price limits and types into it. The watcher undoes a change that
 * pushes the value over 999999.99, and the filter refuses a third decimal; each shows its own
 * message as a toast.
 */
package com.solrino.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The price field of the re-shelf dialog (SellListAdapter, CarDetailsActivity): at most
 * 999999.99 and two decimals, each limit with its own message.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTextHelperTest {

    private EditText priceField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText adjust = new EditText(activity);
        adjust.addTextChangedListener(new EditTextHelper.MaxNumberWatcher(999999.99d, "最多六位整数"));
        adjust.setFilters(new InputFilter[]{new EditTextHelper.InputFilterDecimalCount(2, "最多两位小数")});
        return adjust;
    }

    @Test
    public void aThirdDecimalIsRefused() {
        EditText adjust = priceField();
        adjust.setText("12.3");
        // 12.3 plus 4 has two decimals and is kept. Adding 5 would make three decimals, so the
        // filter drops it and the text stays 12.34.
        adjust.append("4");
        assertEquals("12.34", adjust.getText().toString());
        adjust.append("5");
        assertEquals("12.34", adjust.getText().toString());
        assertEquals("最多两位小数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNumberOverTheMaximumIsUndone() {
        EditText adjust = priceField();
        adjust.setText("100000");
        // Appending 0 gives 1000000, which is above 999999.99, so the watcher restores 100000.
        adjust.append("0");
        assertEquals("100000", adjust.getText().toString());
        assertEquals("最多六位整数", ShadowToast.getTextOfLatestToast());
    }
}
