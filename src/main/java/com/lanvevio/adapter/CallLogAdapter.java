/*
 * Binds CallLogItem rows for a ListView: setData hands over the list, getCount and getView read
 * it, and each getView reuses or inflates a row and rebinds every child. The constructor used
 * fixes the mode for good, since selectedNumbers is null only in normal mode and getView tests
 * that to show either the detail arrow or the check box.
 */
package com.lanvevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.wjt.lib.model.CallLogItem;

import java.util.List;

/**
 * The keypad's call log, one row per number (its latest call: kind, name or number, place, time,
 * and the count of its calls). Normal mode: a tap and the detail arrow go to the item listener, a
 * long press to the long-press listener, the hidden delete button to the delete listener. Edit
 * mode: a check box per row, checked for the numbers in the selected list.
 */
public class CallLogAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Null marks normal mode; in edit mode it is read on each bind, so changes to the list show
	 * once the rows are redrawn.
	 */
	private final List<String> selectedNumbers;
	private final View.OnClickListener checkListener;
	private final View.OnClickListener deleteListener;
	private final View.OnClickListener itemClickListener;
	private final View.OnLongClickListener itemLongClickListener;
	private List<CallLogItem> data;

	/** Edit mode. */
	public CallLogAdapter(Context context, List<String> selectedNumbers, View.OnClickListener checkListener,
			View.OnClickListener itemClickListener) {
		this.context = context;
		this.selectedNumbers = selectedNumbers;
		this.checkListener = checkListener;
		this.deleteListener = null;
		this.itemClickListener = itemClickListener;
		this.itemLongClickListener = null;
	}

	/** Normal mode. */
	public CallLogAdapter(Context context, View.OnClickListener deleteListener, View.OnClickListener itemClickListener,
			View.OnLongClickListener itemLongClickListener) {
		this.context = context;
		this.selectedNumbers = null;
		this.checkListener = null;
		this.deleteListener = deleteListener;
		this.itemClickListener = itemClickListener;
		this.itemLongClickListener = itemLongClickListener;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must, or the list keeps showing the old rows.
	 */
	public void setData(List<CallLogItem> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// No data set yet gives an empty list instead of a failure.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.list_item_calllog, parent, false);
		CallLogItem item = data.get(position);
		// Type 1 shows laidian, 2 qudian, and any other value weijie.
		int type = item.getType().type;
		((ImageView) view.findViewById(R.id.ivType)).setImageResource(
				type == 1 ? R.drawable.laidian : type == 2 ? R.drawable.qudian : R.drawable.weijie);
		// Without a name the formatted number is shown; with three entries a name X reads "X (3)",
		// while a single entry shows no count.
		String name = item.name != null ? item.name : AppUtils.formatNumber(item.getNumber());
		((TextView) view.findViewById(R.id.tvName)).setText(
				item.entries.size() > 1 ? name + " (" + item.entries.size() + ")" : name);
		((TextView) view.findViewById(R.id.tvArea)).setText(item.getArea());
		TextView time = (TextView) view.findViewById(R.id.tvTime);
		time.setText(AppUtils.formatTime(item.getTime()));
		time.setVisibility(View.VISIBLE);
		View delete = view.findViewById(R.id.btnDelete);
		// Reset on every bind so a recycled row never keeps another row's delete button showing.
		delete.setVisibility(View.GONE);
		// Listeners read the row's CallLogItem back from the tag of the clicked view.
		delete.setTag(item);
		delete.setOnClickListener(deleteListener);
		View detail = view.findViewById(R.id.tvDetail);
		detail.setTag(item);
		detail.setOnClickListener(itemClickListener);
		detail.setVisibility(selectedNumbers == null ? View.VISIBLE : View.GONE);
		CheckBox box = (CheckBox) view.findViewById(R.id.cbSelect);
		box.setVisibility(selectedNumbers == null ? View.GONE : View.VISIBLE);
		// The box carries the number, the same kind of string kept in selectedNumbers, so the
		// check listener gets a value that matches that list's entries.
		box.setTag(item.getNumber());
		box.setChecked(selectedNumbers != null && selectedNumbers.contains(item.getNumber()));
		box.setOnClickListener(checkListener);
		view.setTag(item);
		view.setOnClickListener(itemClickListener);
		view.setOnLongClickListener(itemLongClickListener);
		return view;
	}
}
