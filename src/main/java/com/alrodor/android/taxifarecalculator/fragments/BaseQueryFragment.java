/*
 * Base for fragments that run a two-step network query and then put the result screen in their own
 * container. ServiceHandler takes the first response, reads a plate and a service type from it,
 * formats the plate and sends it with the app's version code to a plate search, whose reply goes
 * to ResultHandler. ResultHandler, and a failure of the first call, end in showResult. On success
 * it replaces this fragment with a ResultFragment that holds the raw response under "RESPONSE";
 * otherwise it shows a centered network-error toast. A progress layout is the only view while this
 * runs.
 */
package com.alrodor.android.taxifarecalculator.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.consultataxi.api.TaxiService;
import com.alrodor.android.taxifarecalculator.util.UiUtils;

import java.io.UnsupportedEncodingException;

public abstract class BaseQueryFragment extends Fragment {

	protected ResultHandler resultHandler;
	protected ServiceHandler serviceHandler;

	protected class ResultHandler extends AsyncHttpResponseHandler {

		private String response;

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {

			try {
				// A failed call may come with no body, so null is passed on instead of decoding
				// it; showResult does not use the text on failure.
				response = responseBody != null ? new String(responseBody, "UTF-8") : null;
				showResult(false, response);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {

			try {
				this.response = new String(response, "UTF-8");
				showResult(true, this.response);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
	}

	protected class ServiceHandler extends AsyncHttpResponseHandler {

		private String response;

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// No plate to search: the chain ends with the network error toast.
			showResult(false, null);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] result) {

			try {
				this.response = new String(result, "UTF-8");
				String[] plateAndServiceType = TaxiService
						.parsePlateAndType(this.response);

				// Only the first parsed value, the plate, is used; the service type is not read.
				String plate = TaxiService.formatPlate(plateAndServiceType[0]);

				// If the package lookup fails, the version code stays null and the search is still
				// sent.
				String versionCode = null;
				try {
					versionCode = String.valueOf(BaseQueryFragment.this.r()
							.getPackageManager()
							.getPackageInfo(
									BaseQueryFragment.this.r().getPackageName(), 0).versionCode);
				} catch (PackageManager.NameNotFoundException nameNotFountEx) {
				}

				// The search reply goes to resultHandler, which onCreate creates along with this
				// handler.
				TaxiService.searchPlate(plate,versionCode, resultHandler);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
	}

	private void showResult(boolean showFragment, String response) {
		final Fragment fragment;
		if (showFragment) {
			fragment = new ResultFragment();
			Bundle arguments = new Bundle();
			arguments.putString("RESPONSE", response);
			fragment.t1(arguments);
		} else {
			// Returns before any transaction, so this fragment and its progress layout stay on
			// screen after a failure.
			UiUtils.showCenteredToast(r(), getString(R.string.network_error), true);
			return;
		}

		FragmentTransaction transaction = D().beginTransaction();
		// Replacing by this fragment's own id puts the result in whichever container holds this
		// fragment.
		transaction.replace(getId(), fragment);
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		transaction.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		z1(true);
		// Both handlers exist once super.onCreate returns, so subclasses can pass them to requests right
		// after that call.
		this.serviceHandler = new ServiceHandler();
		this.resultHandler = new ResultHandler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.progress_dialog, container, false);
		return view;
	}
}
