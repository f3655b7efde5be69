package net.mivorio.dev24266.app229164;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/** The PDF page: a button opens the document in a PDF viewer, or offers one from the store. */
public final class Pdf8101 extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final FrameLayout page = new FrameLayout(getActivity());
		final Button open = new Button(getActivity());
		open.setText(R.string.open_pdf);
		open.setOnClickListener(this);
		page.addView(open, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return page;
	}

	@Override
	public void onClick(View view) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(
					Uri.parse(getArguments().getString(MainActivity.URL)), "application/pdf"));
		} catch (ActivityNotFoundException ex) {
			new AlertDialog.Builder(getActivity()).setMessage(R.string.pdf_viewer_missing)
					.setPositiveButton(R.string.install_viewer, new OpenStoreClickListener(this, getActivity()))
					.setNegativeButton(android.R.string.cancel, new CancelClickListener(this)).show();
		}
	}
}
