/*
 * Shows one of four review or signing states chosen by an integer code passed in the intent: under
 * review, approved, rejected with a reason, or signing completed. The static startInstance methods
 * put the code, and optionally the rejection reason, into the intent; onCreate binds the views
 * through initView and then setView dispatches to the init method for that state. Each state sets
 * the title, status text and icon, and the approved, rejected and signed states also show a button
 * that opens the next screen and finishes this one. Leaving by back or the toolbar's up button
 * also starts HomeActivity.
 */
package com.solrino.goodcar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.goodcar.R;

/**
 * 视频审核
 */

public class VideoConfirmActivity extends AppCompatActivity{

    /**
     * Intent extra keys shared by startInstance and onCreate.
     */
    private static final String VIDEO_CONFIRM_CODE = "video_confirm_code";
    private static final String AUDITREASON = "auditReason_resoan";
    /**
     * Codes 1 to 4 select the state in setView; any other code, including the default 0, matches
     * no case and leaves the layout's own texts and images.
     */
    public static final int VIDEO_CONFIRMING = 1;

    public static final int VIDEO_CONFIRM_PASS = 2;
    public static final int VIDEO_CONFIRM_FAILURE = 3;
    public static final int SIGN_SUCCESS = 4;
    private Toolbar toolbar;
    private TextView title;
    private TextView confirm_status;
    private TextView tips;
    private ImageView confirm_icon;
    private Button confirm_next;
    private String auditReason;

    public static void startInstance(Context context, int confirmCode){
        Intent intent = new Intent(context, VideoConfirmActivity.class);
        intent.putExtra(VIDEO_CONFIRM_CODE, confirmCode);
        context.startActivity(intent);
    }
    /**
     * Used for the rejected state, whose screen shows this reason under a fixed prefix.
     */
    public static void startInstance(Context context, int confirmCode, String reson){
        Log.i("TAGG",confirmCode+"d");
        Intent intent = new Intent(context, VideoConfirmActivity.class);
        intent.putExtra(VIDEO_CONFIRM_CODE, confirmCode);
        intent.putExtra(AUDITREASON, reson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_confirm);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        initView();
        Intent intent = getIntent();
        // String concatenation turns a missing extra into the text "null" instead of a null
        // reference, so later string building never sees null.
        auditReason = ""+intent.getStringExtra(AUDITREASON);
        int videoCode = intent.getIntExtra(VIDEO_CONFIRM_CODE, 0);
        setView(videoCode);

    }

    private void setView(int code) {
        Log.i("TAG",code+"g");
        switch (code) {
            case VIDEO_CONFIRMING:
                Log.i("TAG",code+"VIDEO_CONFIRMING");
                initConfirm();
                break;

            case VIDEO_CONFIRM_PASS:
                Log.i("TAG",code+"VIDEO_CONFIRM_PASS");
                initConfirmPass();
                break;
            case VIDEO_CONFIRM_FAILURE:
                Log.i("TAG",code+"VIDEO_CONFIRM_FAILURE");
                initConfirmFailure();
                break;
            case SIGN_SUCCESS:
                Log.i("TAG",code+"SIGN_SUCCESS");
                initSignSuccess();
                break;
        }
    }

    private void initView() {
        toolbar = ((Toolbar) findViewById(R.id.toolbar));
        title = ((TextView) findViewById(R.id.title));
        confirm_status = ((TextView) findViewById(R.id.confirm_status));
        tips = ((TextView) findViewById(R.id.tips));
        confirm_icon = ((ImageView) findViewById(R.id.confirm_icon));
        confirm_next = ((Button) findViewById(R.id.confirm_next));



        // The toolbar becomes the support action bar with the up arrow enabled, so its navigation
        // tap arrives in onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.backup);
        toolbar.setBackgroundColor(Color.WHITE);
    }

    private void initConfirmFailure() {
        title.setTextColor(Color.BLACK);
        title.setText("审核结果");
        confirm_status.setText("对不起，您的视频审核未通过");
        tips.setVisibility(View.VISIBLE);
        // The color span starts after the prefix: "驳回原因:\n" is 6 characters, so with reason "ab"
        // the span covers indexes 6 to 8, only the reason text.
        SpannableString spannableString = new SpannableString("驳回原因:\n"+auditReason);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                getResources().getColor(R.color.black_000000));
        spannableString
                .setSpan(colorSpan,
                        "驳回原因:\n".length(),
                        spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips.setText(spannableString);
        confirm_next.setVisibility(View.VISIBLE);
        confirm_icon.setImageResource(R.drawable.video_confirm_no_pass);
        confirm_next.setText("重新拍摄上传");
        confirm_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing after starting RecordActivity removes this screen, so going back from
                // the recording screen does not return here.
                startActivity(new Intent(VideoConfirmActivity.this, RecordActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        });
    }

    private void initConfirmPass() {
        title.setText("审核结果");
        title.setTextColor(Color.BLACK);
        confirm_status.setText("恭喜您！您的视频审核已通过");
        confirm_next.setVisibility(View.VISIBLE);
        confirm_next.setText("查看合同");
        confirm_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VideoConfirmActivity.this, ContractListActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        });
        confirm_icon.setImageResource(R.drawable.video_confirm_pass);
    }

    /**
     * Unlike the other states, this one does not touch confirm_next, so its visibility comes from
     * the layout.
     */
    private void initConfirm() {
        title.setText("视频审核");
        title.setTextColor(Color.BLACK);
        confirm_status.setText("您的视频正在审核中,请耐心等待");
        tips.setVisibility(View.GONE);
        confirm_icon.setImageResource(R.drawable.checking);
    }

    private void initSignSuccess() {
        title.setText("签约成功");
        title.setTextColor(Color.BLACK);
        confirm_status.setText("签约完成");
        confirm_icon.setImageResource(R.drawable.sign_suscess);
        confirm_next.setVisibility(View.VISIBLE);
        confirm_next.setText("进入工作台");
        confirm_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VideoConfirmActivity.this, HomeActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button starts HomeActivity and then calls onBackPressed, which starts
        // HomeActivity again before finishing.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, HomeActivity.class));
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Every back press opens HomeActivity with the reverse slide animation before the default
        // handling finishes this activity.
        startActivity(new Intent(this, HomeActivity.class));
        overridePendingTransition(R.anim.left_in,R.anim.right_out);
        super.onBackPressed();
    }
}
