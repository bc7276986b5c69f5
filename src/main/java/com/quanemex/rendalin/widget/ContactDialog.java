/*
 * Activity shown as a contact box: when it is created it copies the text of its et_contact view to
 * the system clipboard, and it closes when the OK button is tapped.
 */
package com.quanemex.rendalin.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quanemex.rendalin.R;

public class ContactDialog extends Activity {
	Context context;
	TextView et_contact;
	ImageButton ib_ok_contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_layout);
		et_contact = (TextView) findViewById(R.id.et_contact);
		ib_ok_contact = (ImageButton) findViewById(R.id.ib_ok_contact);

		// Uses the older android.text ClipboardManager; the copy happens on every onCreate, with
		// no tap needed.
		@SuppressWarnings("deprecation")
		ClipboardManager cmb = (ClipboardManager) this
				.getSystemService(CLIPBOARD_SERVICE);
		cmb.setText(et_contact.getText());

		ib_ok_contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ContactDialog.this.finish();

			}
		});

	}
}
