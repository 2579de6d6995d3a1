// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the two-tab screen that the
// shop and the purchase records share (layout wjt_tabs).
package com.wjt.extralib.actvity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lanvevio.R;

abstract class TabScreen extends Activity {
    private TextView[] tabs;
    private String[] contents;

    /** Shows the layout with the title and two tabs (labels and the text each shows); the first is selected. */
    final void setUp(String title, String[] labels, String[] contents) {
        setContentView(R.layout.wjt_tabs);
        ((TextView) findViewById(R.id.wjt_title)).setText(title);
        this.contents = contents;
        tabs = new TextView[]{(TextView) findViewById(R.id.wjt_tab_first), (TextView) findViewById(R.id.wjt_tab_second)};
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            tabs[i].setText(labels[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(tab);
                }
            });
        }
        mark(0);
    }

    /** Selects a tab; the subclass hears it through onTabScrolled(tab, 0, 0). */
    public void setCurrentTab(int tab) {
        mark(tab);
        onTabScrolled(tab, 0f, 0);
    }

    /** The tab strip moved: position, fraction towards the next tab and pixels (the subclasses move their cursor). */
    public void onTabScrolled(int position, float offset, int offsetPixels) {
    }

    private void mark(int tab) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == tab ? Color.rgb(0x2F, 0x77, 0xF1) : Color.rgb(0x66, 0x66, 0x66));
        }
        ((TextView) findViewById(R.id.wjt_content)).setText(contents[tab]);
    }
}
