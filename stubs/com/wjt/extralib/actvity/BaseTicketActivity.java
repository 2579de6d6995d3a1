// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the train-ticket hotline
// screen: the user may enter an area code and dials the hotline.
package com.wjt.extralib.actvity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanvevio.R;

/** Layout wjt_ticket; the subclass dials. */
public abstract class BaseTicketActivity extends Activity {
    /** Dials the hotline under the area code the user entered ("" when none). */
    public abstract void dialTicketHotline(String areaCode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wjt_ticket);
        final EditText areaCode = (EditText) findViewById(R.id.wjt_area_code);
        findViewById(R.id.wjt_dial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialTicketHotline(areaCode.getText().toString().trim());
            }
        });
    }
}
