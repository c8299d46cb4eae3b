/*
 * Shows the outcome of a credit verification passed in through Intent extras, then sends the user
 * on when they confirm. setVerifyResult chooses the result image and button label from the
 * credit_status extra, and doConfirm routes on the same status. Status -1, 1 to 4 and 9 leave
 * through HomeActivity. The other statuses open NewCarVinActivity or WebViewActivity and forward
 * every incoming extra. For statuses 6 and 7, and for 5 and 6 in doConfirm, the choice also
 * depends on whether the user's dealer_new flag is "1".
 */
package com.solrino.goodcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.base.ActivityManager;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.utils.ImageUtils;

/**
 * 显示认证结果的页面
 */
public class MemberVerifyActivity extends BaseActivity {
	@EViewById
	private ImageView ivPerson;
	/**
	 * 认证结果信息
	 */
	@EViewById
	private TextView tvVertifyResult;
	@EOnClick
	@EViewById
	private Button buttonConfirm;
	/**
	 * 实名认证状态
	 */
	private String creditStatus;
	/**
	 * 实名认证回调信息
	 */
	private String mMsg;
	/**
	 * 保存的用户名
	 */
	private String buyerName;

	/**
	 * All state comes from the starting Intent; creditStatus must be set before setVerifyResult
	 * runs, and doConfirm reads it later.
	 */
	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText(getResources().getString(R.string.credit_introduce));
		creditStatus = this.getIntent().getStringExtra("credit_status");
		buyerName = this.getIntent().getStringExtra("buyername");
		mMsg = this.getIntent().getStringExtra("msg");
		setVerifyResult();
	}

	/**
	 * 根据认证的状态信息, 显示相应的图片及文字
	 */
	private void setVerifyResult() {
		// A switch on a String throws NullPointerException when credit_status is missing. A status
		// with no case leaves the image and button text as the layout sets them.
		switch (creditStatus) {
        case "100":
            tvVertifyResult.setText(mMsg);
            ivPerson.setImageBitmap(ImageUtils.res2Bitmap(getThis(), R.drawable.img_credit_success));
		    buttonConfirm.setText("下一步");
		    break;
        case "-1":
            tvVertifyResult.setText(mMsg);
            ivPerson.setImageBitmap(ImageUtils.res2Bitmap(getThis(), R.drawable.img_credit_failed));
            buttonConfirm.setText(getString(R.string.halfprice_member_phone_confirm));
            break;
        case "1":
            tvVertifyResult.setText(mMsg);
            ivPerson.setImageBitmap(ImageUtils.res2Bitmap(getThis(), R.drawable.img_credit_success));
            buttonConfirm.setText(getString(R.string.halfprice_member_phone_confirm));
            break;
        case "2":
            tvVertifyResult.setText(mMsg);
            ivPerson.setImageBitmap(ImageUtils.res2Bitmap(getThis(), R.drawable.img_credit_failed));
            buttonConfirm.setText(getString(R.string.halfprice_member_phone_confirm));
            break;
        case "3":
            tvVertifyResult.setText(mMsg);
            ivPerson.setImageBitmap(ImageUtils.res2Bitmap(getThis(), R.drawable.img_credit_failed));
            buttonConfirm.setText(getString(R.string.halfprice_member_phone_confirm));
            break;
        case "4":
            tvVertifyResult.setText(mMsg);
            ivPerson.setImageBitmap(ImageUtils.res2Bitmap(getThis(), R.drawable.img_credit_failed));
            buttonConfirm.setText(getString(R.string.halfprice_member_phone_confirm));
            break;
        case "5":
            tvVertifyResult.setText(mMsg);
            ivPerson.setImageBitmap(ImageUtils.res2Bitmap(getThis(), R.drawable.img_credit_success));
            buttonConfirm.setText("确认车辆VIN及价格");
            break;
        case "6":
            tvVertifyResult.setText(mMsg);
            ivPerson.setImageBitmap(ImageUtils.res2Bitmap(getThis(), R.drawable.img_credit_success));
            // Uses the same dealer_new test as doConfirm, so the label matches where the button
            // leads.
            if ("1".equals(UserManager.getInstance().getInfoBean().getDealer_new())) {
                buttonConfirm.setText("确认车辆VIN及价格");
            } else {
                buttonConfirm.setText(getString(R.string.halfprice_member_vertify_sign));
            }
            break;
        case "7":
            tvVertifyResult.setText(mMsg);
            ivPerson.setImageBitmap(ImageUtils.res2Bitmap(getThis(), R.drawable.img_credit_success));
            if ("1".equals(UserManager.getInstance().getInfoBean().getDealer_new())) {
                buttonConfirm.setText("选择金融产品");
            } else {
                buttonConfirm.setText(getString(R.string.halfprice_member_vertify_sign));
            }
            break;
        case "9":
            tvVertifyResult.setText(mMsg);
            ivPerson.setImageBitmap(ImageUtils.res2Bitmap(getThis(), R.drawable.img_credit_failed));
            buttonConfirm.setText("返回");
            break;
        case "51":
            tvVertifyResult.setText(mMsg);
            ivPerson.setImageBitmap(ImageUtils.res2Bitmap(getThis(), R.drawable.img_credit_success));
            buttonConfirm.setText("下一步");
            break;
    }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		    onBackPressed();
		    break;
		case R.id.buttonConfirm: //确认按钮
			doConfirm();
			break;
		}
		
	}

	/**
     * 点击确认按钮
     */
    private void doConfirm() {
        // Read when the button is tapped, not stored; it is null when the extra is missing.
        String capitalId = this.getIntent().getStringExtra("capitalId");
        switch (creditStatus) {
        case "-1":
        case "1":
        case "2":
        case "3":
        case "4":
        case "9":
            // Failure statuses share this exit path, including "1", even though it shows the
            // success image.
            ActivityManager.getInstance().clearTop(HomeActivity.class);
            onBackPressed();
            break;
        case "5":
        case "6":
        	 // Dealers flagged "1" go to VIN confirmation; the others open the financing web page.
        	 if ("1".equals(UserManager.getInstance().getInfoBean().getDealer_new())) {
        		 skip2Activity(NewCarVinActivity.class, capitalId);
        	} else {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtras(this.getIntent());
                UserInfoBean.WapBean bean = UserManager.getInstance().getInfoBean().getWapUrls().get("jinrong");
                // Falls back to URLConfig.urlHalfTypes() when there is no "jinrong" entry or that
                // entry has no url.
                String url = (null != bean && null != bean.url) ? bean.url : URLConfig.urlHalfTypes();
                intent.putExtra("url", url);
        		startActivity(intent);
        	}

            break;
        case "7":
            Intent intent = new Intent(this, WebViewActivity.class);
            UserInfoBean.WapBean bean = UserManager.getInstance().getInfoBean().getWapUrls().get("jinrong");
            String url1 = (null != bean && null != bean.url) ? bean.url : URLConfig.urlHalfTypes();
            intent.putExtra("url", url1);
            // Order matters here. putExtras replaces keys that already exist, so a "url" extra in
            // the incoming Intent overrides the one set above. capitalId and show are put
            // afterwards, so those two always take these values.
            intent.putExtras(this.getIntent());
            intent.putExtra("capitalId", capitalId);
            intent.putExtra("show", true);
            startActivity(intent);
            break;
        case "100":
            // Only the incoming extras are forwarded, so any page URL for the web view has to come
            // from them.
            Intent intentexpire = new Intent(this, WebViewActivity.class);
            intentexpire.putExtras(this.getIntent());
            startActivity(intentexpire);
            break;
        case "51":
            Intent intentexmine = new Intent(this, WebViewActivity.class);
            intentexmine.putExtras(this.getIntent());
            intentexmine.putExtra("capitalId", capitalId);
            startActivity(intentexmine);
            break;
        }
    }
	
	/**
	 * 跳转到后一个activity
	 * @param target 目标activity
	 * @param capitalId 资金方id
	 */
	private void skip2Activity(Class<? extends Activity> target,
			String capitalId) {
		
		// The incoming extras are copied first, then capitalId and show=true, which replace any
		// incoming values under those keys.
		Intent intent = new Intent(this, target);
		intent.putExtras(this.getIntent());
		intent.putExtra("capitalId", capitalId);
		intent.putExtra("show", true);
		startActivity(intent);
	}

	@Override
	public int getResId() {
		// Layout that holds the views injected above.
		return R.layout.activity_member_verify;
	}

}
