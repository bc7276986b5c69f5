/*
 * Shows three kinds of dialog built from app layouts: a message with cancel and confirm buttons, a
 * message with one confirm button, and a single-choice list with an optional title. Each method
 * creates an AlertDialog, inflates its layout, and wires the button or item clicks to dismiss the
 * dialog and call the caller's listener. It then shows the dialog and swaps in the inflated view.
 * Listeners may be null, and only the buttons or list rows call them, so closing the dialog by
 * touching outside it calls no listener.
 */
package com.quanemex.rendalin.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.adapter.dialog.SingleChoiceAdapter;

import java.util.List;

public class DialogUtils {
	
	public interface CancelListener {
		public void onCanceled();
	}

	public interface ConfirmListener {
		public void onConfirmed();
	}

	/**
	 * 对话框(取消、确认)提示
	 */
	public static void showConfirmCancelDialog(Context context, String message,
			final CancelListener cancelListener, final ConfirmListener confirmListener) {
		// The layout must contain tv_message, btn_cancel and btn_confirm; a missing id gives a
		// null view and a NullPointerException at its first use below.
		final Dialog dialog = new AlertDialog.Builder(context).create();
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dailog_prompt2, null);
		TextView tvMessage = (TextView) v.findViewById(R.id.tv_message);
		Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
		Button btnConfirm = (Button) v.findViewById(R.id.btn_confirm);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, so a listener that opens
				// another dialog does so after this one is gone.
				dialog.dismiss();
				if (cancelListener != null) {
					cancelListener.onCanceled();
				}
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (confirmListener != null) {
					confirmListener.onConfirmed();
				}
			}
		});
		// 内容
		tvMessage.setText(message);
		// Touching outside dismisses without calling cancelListener, because no cancel handler is
		// set on the dialog itself.
		dialog.setCanceledOnTouchOutside(true); // 在dialog外是否可以取消弹出框
		dialog.show();
		// show() creates the dialog and installs AlertDialog's own layout, so the inflated view
		// must be set afterwards to replace it; if set before show, it would be overwritten.
		dialog.setContentView(v); // 此句很重要
	}

	/**
	 * 对话框(确认)提示
	 */
	public static void showConfirmDialog(Context context, String message,
			final ConfirmListener confirmListener) {
		// Same steps as the two-button dialog, using a layout that holds only tv_message and
		// btn_confirm, so there is no cancel callback at all.
		final Dialog dialog = new AlertDialog.Builder(context).create();
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dailog_prompt1, null);
		TextView tvMessage = (TextView) v.findViewById(R.id.tv_message);
		Button btnConfirm = (Button) v.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (confirmListener != null) {
					confirmListener.onConfirmed();
				}
			}
		});
		// 内容
		tvMessage.setText(message);
		dialog.setCanceledOnTouchOutside(true); // 在dialog外是否可以取消弹出框
		dialog.show();
		dialog.setContentView(v); // 此句很重要
	}

	public interface ItemSelectListener {
		public void onItemSelected(int position);
	}

	/**
	 * 列表选择对话框
	 */
	public static void showSingleChoiceDialog(final Context context,
			String title, List list, int selection,
			final ItemSelectListener listener) {
		final Dialog dialog = new AlertDialog.Builder(context).create();
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dailog_single_choice, null);
		ListView listView = (ListView) v.findViewById(R.id.listView);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		View divider = v.findViewById(R.id.divider);
		// 标题
		if (TextUtils.isEmpty(title)) {
			tvTitle.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			tvTitle.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}

		// 内容
		SingleChoiceAdapter adapter = new SingleChoiceAdapter(context, list);
		// selection is passed to the adapter unchanged; it is not checked against the list size
		// here.
		adapter.setSelection(selection);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is the row index into list, since no header rows are added; for
				// example, tapping the third row reports 2. Unlike the other dialogs, the listener
				// runs before dismiss.
				if (listener != null) {
					listener.onItemSelected(position);
				}
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true); // 在dialog外是否可以取消弹出框
		dialog.show();
		dialog.setContentView(v); // 此句很重要
	}

}
