/*
 * Builds bottom popups in code: a single-choice list of strings, with or without a title, and a
 * multi-choice list of ConfigModel rows with 取消 and 确定 buttons. Every list popup is assembled from
 * panel(), listView() and show(). panel() makes the white vertical container with the optional
 * title, listView() adds the divider, and show() wraps the panel in a full-screen dimmed root
 * shown at the bottom of the activity's decor view. The multi-choice popup writes the starting
 * ticks into the ConfigModel objects themselves and hands that same list back on 确定. The overload
 * that takes an anchor view only delegates to com.solrino.utils.PopuWindowUtils.
 */
package com.solrino.goodcar.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.ConfigAdapter;
import com.solrino.goodcar.bean.ConfigModel;
import com.solrino.goodcar.bean.NameContentPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 弹出框：底部的标题列表、选配项多选，以及任意视图的弹出
 */
public class PopuWindowUtils {

    /**
     * 选配项弹框的按钮回调：确定时收到全部选配项，各项的 checked 为用户的选择
     */
    public interface CloseAndConfirmClick {
        /**
         * Receives the very list object passed to the picker, so the caller sees its items' state
         * without any copy.
         */
        void onClick(List<ConfigModel> list);
    }

    public static PopupWindow showAtLocation(View anchor, int width, int height, int gravity, int x, int y,
                                             int animStyle, int color) {
        // Passes every argument unchanged to the shared utility's method with the same signature.
        return com.solrino.utils.PopuWindowUtils.showAtLocation(anchor, width, height, gravity, x, y, animStyle, color);
    }

    /**
     * A titled list at the bottom of the screen. A tap on a row closes the popup, then calls the
     * listener with the row's TextView.
     */
    public static PopupWindow showAtLocation(Activity activity, String title, String[] items,
                                             AdapterView.OnItemClickListener listener) {
        // A null items array becomes an empty list, so the popup then shows just the title with no
        // rows.
        return showPanel(activity, title, items == null ? new ArrayList<String>() : Arrays.asList(items), listener);
    }

    /**
     * The same list, one row per pair's name.
     */
    public static PopupWindow showAtLocation(Activity activity, String title, List<NameContentPair> items,
                                             AdapterView.OnItemClickListener listener) {
        List<String> names = new ArrayList<String>();
        // items must not be null, as the loop reads it directly; row position equals the pair's
        // index, so a listener can look the pair up with items.get(position).
        for (NameContentPair pair : items) {
            names.add(pair.getName());
        }
        return showPanel(activity, title, names, listener);
    }

    /**
     * A list without a title at the bottom of the screen.
     */
    public static PopupWindow showAtBottom(Activity activity, String[] items, AdapterView.OnItemClickListener listener) {
        // A null title makes panel() skip the title view.
        return showPanel(activity, null, items == null ? new ArrayList<String>() : Arrays.asList(items), listener);
    }

    /**
     * Multiple choice of the configs: those whose id is in checkedIds start ticked. 确定 closes
     * the popup and hands the list to the callback; 取消 only closes it.
     */
    public static PopupWindow showAtLocation(Activity activity, String title, String[] checkedIds,
                                             final List<ConfigModel> list, final CloseAndConfirmClick click) {
        // A null checkedIds means nothing starts ticked.
        List<String> checked = checkedIds == null ? new ArrayList<String>() : Arrays.asList(checkedIds);
        // Every option's checked is overwritten, including any left true by an earlier popup; with
        // checkedIds {"2"} and options 1, 2 and 3, only option 2 starts ticked.
        for (ConfigModel model : list) {
            model.setChecked(checked.contains(model.getConfigid()));
        }
        LinearLayout panel = panel(activity, title);
        ListView listView = listView(activity);
        listView.setAdapter(new ConfigAdapter(list, activity));
        // The list takes a fixed half of the screen height, for example 960 px on a screen 1920 px
        // tall, so a long list scrolls inside it and the buttons stay visible below.
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().heightPixels / 2));

        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        Button confirm = new Button(activity);
        confirm.setText("确定");
        // Zero width with a weight of 1 on each splits the row evenly between the two buttons.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(buttons);

        // The window must exist before the button listeners are set, because both handlers capture
        // it to dismiss it.
        final PopupWindow window = show(activity, panel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls no callback; any change already written into the ConfigModel items
                // stays in them.
                window.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the callback runs, and with a null callback 确定 only
                // closes it.
                window.dismiss();
                if (click != null) {
                    click.onClick(list);
                }
            }
        });
        return window;
    }

    private static PopupWindow showPanel(Activity activity, String title, List<String> items,
                                         final AdapterView.OnItemClickListener listener) {
        LinearLayout panel = panel(activity, title);
        ListView listView = listView(activity);
        // This ArrayAdapter constructor needs popupwindow_list_item to have a TextView as its
        // root.
        listView.setAdapter(new ArrayAdapter<String>(activity, R.layout.popupwindow_list_item, items));
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The item listener is added after show because it needs the returned window to dismiss
        // it.
        final PopupWindow window = show(activity, panel);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismiss runs before the caller's listener, and with a null listener a tap only
                // closes the popup.
                window.dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        return window;
    }

    private static LinearLayout panel(Activity activity, String title) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Clickable, so a tap on the panel is consumed here and never reaches the root's listener,
        // which would close the popup.
        panel.setClickable(true);
        if (title != null) {
            TextView tvTitle = new TextView(activity);
            tvTitle.setText(title);
            tvTitle.setGravity(Gravity.CENTER);
            // The padding is in raw pixels, not dp, so the title's height changes with screen
            // density.
            tvTitle.setPadding(0, 24, 0, 24);
            tvTitle.setTextColor(activity.getResources().getColor(R.color.black_595959_theme));
            panel.addView(tvTitle);
        }
        return panel;
    }

    private static ListView listView(Activity activity) {
        ListView listView = new ListView(activity);
        listView.setDivider(activity.getResources().getDrawable(R.drawable.dividerline_horizontal));
        return listView;
    }

    /**
     * The panel sits at the bottom over a dimmed screen; a tap outside it or back closes it.
     */
    private static PopupWindow show(Activity activity, View panel) {
        final LinearLayout root = new LinearLayout(activity);
        // Gravity BOTTOM pins the panel to the bottom of the full-screen root, and the space above
        // it is the root itself.
        root.setGravity(Gravity.BOTTOM);
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final PopupWindow window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The semi-transparent black background dims the screen behind the panel; a non-null
        // background is also what lets outside touches and back close a PopupWindow on older
        // Android releases.
        window.setBackgroundDrawable(new ColorDrawable(0xA0000000));
        // Focusable, so the popup receives the back key and closes on it.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // The root fills the window, so a tap on the dimmed area lands here and closes the popup.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // Anchored to the activity's decor view, which must already be attached to a window, so
        // calling this before the activity is shown can fail.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return window;
    }
}
