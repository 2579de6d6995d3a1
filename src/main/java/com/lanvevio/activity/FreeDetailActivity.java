/*
 * Shows one promotional message passed in the "data" extra: its image, title, date, content and an
 * optional action button. onCreate finishes at once if the extra is missing. Otherwise it updates
 * the read state and loads the image from an app-private file named after the message id. onClick
 * turns the action button's tag, an activity name, into a slideActivity call.
 */
package com.lanvevio.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.model.FreeMessage;
import com.lanvevio.helper.BadgeHelper;
import com.lanvevio.helper.NoticeHelper;

import java.io.File;
import java.io.FileInputStream;

/**
 * 优惠消息内容
 */
public class FreeDetailActivity extends BaseActivity implements View.OnClickListener {

    private FreeMessage detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.layout_freedetail);
        this.setTitleText("优惠信息");

        setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);

        detail = (FreeMessage) getIntent().getSerializableExtra("data");
        // Without a message there is nothing to show, so the page closes before any view is
        // touched.
        if (detail == null) {
            finish();
            return;
        }

        // Messages with a type other than -1 are marked read by id and their notification is
        // cancelled with the same id. Type -1 marks the whole username and category read instead.
        if (detail.getType() != -1) {
            // 更新已读状态
            BadgeHelper.getInstance().setReadState(detail.getId(), "1");
            NoticeHelper.cancelNotification(this, detail.getId());
        } else {
            BadgeHelper.getInstance().setReadState(detail.getUsername(), detail.getCategory(), "1");
        }

        ImageView iv_msg = (ImageView) findViewById(R.id.iv_msg);
        TextView tv_title = (TextView) findViewById(R.id.tvTitle);
        TextView tv_date = (TextView) findViewById(R.id.tvDate);
        TextView tv_content = (TextView) findViewById(R.id.tvContent);

        // The image file is "news_" plus the message id. A missing or unreadable file yields null,
        // which leaves the image view empty.
        Bitmap bitmap = loadLocalBitmap("news_" + detail.getId());
        iv_msg.setImageBitmap(bitmap);
        tv_title.setText(detail.getTitle());
        tv_date.setText("活动时间：" + detail.getDate());
        tv_content.setText(detail.getContent());

        // The button stays hidden unless the message has an action. Its tag carries the target
        // activity name for onClick.
        if (detail.hasAction()) {
            Button actionButton = ((Button) findViewById(R.id.bt_action));
            actionButton.setText(detail.getActionText());
            actionButton.setTag(detail.getTargetActivity());
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(this);
        }

    }

    /**
     * 从应用私有目录加载图片
     */
    private Bitmap loadLocalBitmap(String fileName) {
        Bitmap bitmap = null;

        try {

            File file = getFileStreamPath(fileName);
            if (!file.exists()) {
                return bitmap;
            }

            FileInputStream fis = openFileInput(fileName);

            if (fis != null) {

                // The buffer is sized from available() and filled by a single read call before
                // decoding.
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();

                bitmap = BitmapFactory.decodeByteArray(buffer, 0,
                        buffer.length);
            }

        } catch (Exception e) {
            Log.e("FreeDetailActivity", "getLocalBitmap (" + fileName
                    + ") Exception:" + e.getMessage());
        }

        return bitmap;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
        case R.id.tv_left:
            finish();
            break;
        case R.id.bt_action:
            String activity_name = (String) view.getTag();
            // "UpdateActivity" targets do nothing here.
            if("UpdateActivity".equals(activity_name))
            {
            	break;
            }
            // Recharge and shop targets both go to MainTabActivity with 2. Every other name is
            // passed to slideActivity directly with 10.
            if(activity_name.equals("RechargeActivity")||activity_name.equals("ShopActivity"))
    		{
    			slideActivity(this, "MainTabActivity" , 2);
    		}else
    		{
    			slideActivity(this, activity_name , 10);
    		}
            
        default:
            break;
        }

    }
}
